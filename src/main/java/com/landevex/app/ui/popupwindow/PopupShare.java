/*
 * Bottom popup that shows a horizontal row of share targets and reports the chosen SHARE_MEDIA to
 * an ActionListener. The constructor inflates and binds the layout, configures the window, and
 * displays the caller's list through ShareAdapter, while the static factories build the two preset
 * lists. updateRoomFavoured rewrites the displayed list in place for the room variant and hides
 * the title. Cancel only dismisses; picking an item calls onShare and leaves the popup open.
 */
package com.landevex.app.ui.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupShare.java
 * 分享.
 */
public class PopupShare extends PopupWindow {
    private ActionListener mListener;
    private Activity mActivity;
    private View mView;

    private List<ShareItem> shareMediaList;
    private ShareAdapter shareAdapter;

    @BindView(R.id.rv_share_list)
    RecyclerView recyclerView;

    @BindView(R.id.tv_title)
    TextView textViewTitle;



    public PopupShare(Activity context, List<ShareItem> shareMedias, ActionListener listener) {
        super(context);
        this.mListener = listener;
        this.mActivity = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popup_share, null);
        ButterKnife.bind(this, mView);

        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnim);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The caller's list object is kept and shown as is. updateRoomFavoured later clears and
        // refills this same list, so for that call it must be non-null and mutable.
        this.shareMediaList = shareMedias;
        shareAdapter = new ShareAdapter(this.shareMediaList);
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter's data at the tapped position. mListener is
                // called without a null check, so a listener must be supplied.
                ShareItem sm = shareAdapter.getItem(position);
                mListener.onShare(sm.shareMedia);
            }
        });
        recyclerView.setAdapter(shareAdapter);
    }

    @OnClick(R.id.rl_cancel)
    void doCancel() {
        dismiss();
    }

    public static List<ShareItem> getShareItemForRoom(boolean favoured) {
        List<ShareItem> shareMedias = new ArrayList<>();

        // The first entry carries SHARE_MEDIA.DINGTALK as its key for the favourite action and the
        // second carries MORE for the QR code, so the listener receives those constants for them.
        // favoured chooses the icon and label.
        shareMedias.add(new ShareItem(SHARE_MEDIA.DINGTALK, favoured ? R.drawable.room_favoured : R.drawable.room_favour, favoured ? "已收藏" : "收藏房间"));
        shareMedias.add(new ShareItem(SHARE_MEDIA.MORE, R.drawable.share_qrcode, "二维码分享"));
        shareMedias.add(new ShareItem(SHARE_MEDIA.WEIXIN, R.drawable.share_wechat, "分享到微信"));
        shareMedias.add(new ShareItem(SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.share_wechat_circle, "分享到朋友圈"));
        shareMedias.add(new ShareItem(SHARE_MEDIA.QQ, R.drawable.share_qq, "分享到QQ"));
        shareMedias.add(new ShareItem(SHARE_MEDIA.QZONE, R.drawable.share_qzone, "分享到QQ空间"));
        shareMedias.add(new ShareItem(SHARE_MEDIA.SINA, R.drawable.share_weibo, "分享到微博"));

        return shareMedias;
    }

    public void updateRoomFavoured(boolean favoured) {
        shareMediaList.clear();
        // The result is always the seven room entries, whatever the list held before; favoured =
        // true, for example, makes the first entry show room_favoured with "已收藏".
        shareMediaList.addAll(getShareItemForRoom(favoured));
        shareAdapter.notifyDataSetChanged();
        // The title is hidden on every call, and nothing here makes it visible again.
        textViewTitle.setVisibility(View.GONE);
    }

    /**
     * Builds five entries in a fixed order, without the favourite and QR code actions of the room
     * list.
     */
    public static List<ShareItem> getShareItemForSaleQrCode() {
        List<ShareItem> shareMedias = new ArrayList<>();

        shareMedias.add(new ShareItem(SHARE_MEDIA.WEIXIN, R.drawable.share_wechat, "微信好友"));
        shareMedias.add(new ShareItem(SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.share_wechat_circle, "朋友圈"));
        shareMedias.add(new ShareItem(SHARE_MEDIA.QQ, R.drawable.share_qq, "QQ"));
        shareMedias.add(new ShareItem(SHARE_MEDIA.QZONE, R.drawable.share_qzone, "QQ空间"));
        shareMedias.add(new ShareItem(SHARE_MEDIA.SINA, R.drawable.share_weibo, "微博"));

        return shareMedias;
    }

    public class ShareAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {
        public ShareAdapter(List<ShareItem> data) {
            super(R.layout.popup_share_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareItem item) {
            // Each cell shows the item's drawable resource and its name.
            helper.setImageResource(R.id.iv_image, item.resourceId)
                    .setText(R.id.tv_name, item.name);
        }
    }

    /**
     * 弹出窗口的回调.
     */
    public interface ActionListener {
        // 点击分享到.
        void onShare(SHARE_MEDIA media);

    }
}
