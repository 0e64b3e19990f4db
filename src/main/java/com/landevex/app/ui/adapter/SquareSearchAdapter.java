/*
 * Shows user search results through a quick adapter, one row per user with nickname, signature,
 * avatar and a follow icon. The follow icon is registered as a child click target, so taps on it
 * go to the base adapter's child click handling rather than the row click.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.List;

public class SquareSearchAdapter extends BaseQuickAdapter<UserInfoEntity, BaseViewHolder> {

    public SquareSearchAdapter(Context mContext,List<UserInfoEntity> userEntities) {
        super(R.layout.layout_square_search_item,userEntities);
        // mContext is a field of the base adapter and is set here from the argument.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoEntity item) {
        // A relationship of 0 shows the follow icon; any other value shows the followed icon.
        helper.setText(R.id.tv_nickname, item.nickName)
                .setText(R.id.tv_sign, item.sign)
                .addOnClickListener(R.id.iv_follow)
                .setImageResource(R.id.iv_follow, item.relationship == 0 ?
                        R.drawable.search_follow : R.drawable.search_followed);
        ImageViewUtils.displayAvatra80(item.avatarUrl, (ImageView)helper.getView(R.id.iv_avatar));
    }

    public class HeadViewHolder {
        @BindView(R.id.ll_head)
        ViewGroup viewGroupHead;
    }
}
