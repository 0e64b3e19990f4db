/*
 * A DialogFragment that shows a horizontal row of share icons and reports which one is tapped.
 * show(activity, list, listener) only stores the list and the listener, then gives the fragment to
 * the support fragment manager. onCreateView runs later: it inflates and binds the layout and
 * builds the adapter from the stored list, or from getShareItem's three defaults when no list was
 * stored. onResume sets the window animation and centres the dialog each time it resumes.
 */
package com.landevex.app.ui.popupwindow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class PopupMissionFinishShare extends DialogFragment {

    @BindView(R.id.rv_share_list)
    RecyclerView recyclerView;

    private ShareAdapter shareAdapter;


    @BindView(R.id.tv_title)
    TextView textViewTitle;

    public ActionListener mListener;

    private List<ShareItem> shareMediaList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must run before the dialog's content is set, which happens after onCreateView
        // returns. Requesting a window feature after that throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.popup_mission_finish_share, container);
        ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A null list, from show being passed null or from a new instance that show never filled,
        // falls back to the three default targets.
        if (shareMediaList == null) {
            shareMediaList = getShareItem();
        }
        // The adapter wraps the stored list object itself, so a list passed to show is displayed
        // exactly as given.
        shareAdapter = new ShareAdapter(shareMediaList);
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShareItem item = shareAdapter.getItem(position);
                // A listener is supplied through show(activity, list, listener). When none is set,
                // for example after the fragment is recreated, the tap is ignored.
                if (mListener != null) {
                    mListener.onShare(item.shareMedia);
                }
            }
        });
        recyclerView.setAdapter(shareAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getWindow may return null. In that case the animation and centring are skipped.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setWindowAnimations(R.style.animationBottomInOut);
            // Centre gravity with zero margins puts the dialog in the middle. setAttributes is
            // what applies the edited params to the window.
            params.gravity = Gravity.CENTER;
            params.horizontalMargin = 0;
            params.verticalMargin = 0;
            window.setAttributes(params);
        }
    }

    public void show(FragmentActivity activity, List<ShareItem> shareMediaList, ActionListener actionListener) {
        this.shareMediaList = shareMediaList;
        mListener = actionListener;
        // The fragment is added under the tag "show". The transaction is committed, not run at
        // once, so onCreateView is called after this method returns.
        show(activity.getSupportFragmentManager(), "show");
    }

    /**
     * Returns a new list of three targets in display order: WEIXIN, QQ, SINA.
     */
    public static List<ShareItem> getShareItem() {
        List<ShareItem> shareMediaList = new ArrayList<>();
        shareMediaList.add(new ShareItem(SHARE_MEDIA.WEIXIN, R.drawable.share_wechat, "分享到微信"));
        shareMediaList.add(new ShareItem(SHARE_MEDIA.QQ, R.drawable.share_qq, "分享到QQ"));
        shareMediaList.add(new ShareItem(SHARE_MEDIA.SINA, R.drawable.share_weibo, "分享到微博"));
        return shareMediaList;
    }

    public interface ActionListener {
        void onShare(SHARE_MEDIA shareMedia);
    }

    public class ShareAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {
        public ShareAdapter(List<ShareItem> shareMediaList) {
            super(R.layout.popup_share_item, shareMediaList);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ShareItem item) {
            // The name TextView is hidden, so each row shows only its icon, even though a label
            // string is passed when each ShareItem is built.
            viewHolder.setImageResource(R.id.iv_image, item.resourceId)
                    .setVisible(R.id.tv_name, false);
        }
    }

}
