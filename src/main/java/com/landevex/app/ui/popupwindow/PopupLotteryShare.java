/*
 * Shows a full-screen share popup for a lottery activity, with a horizontal row of two fixed share
 * targets. The constructor inflates and binds the layout, wraps it in a CommonPopupWindow and
 * builds the list adapter. Each call to show sets the title and whether the award image and name
 * appear, depending on whether an activity entity is passed, then displays the window over the
 * activity's content view. Tapping a target passes its SHARE_MEDIA to the ActionListener if one is
 * set, and also sends a report event. Tapping the backdrop or the close icon dismisses the popup.
 */
package com.landevex.app.ui.popupwindow;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.lottery.LotteryActEntity;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.CommonPopupWindow;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.image.ImageViewUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class PopupLotteryShare {
    private Activity mActivity;
    private View mContentView;
    private CommonPopupWindow popupWindow;
    private ActionListener mActionListener;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_award_name)
    TextView tvAwardName;
    @BindView(R.id.tv_award_img)
    ImageView ivAwardImg;
    @BindView(R.id.rv_share_list)
    RecyclerView rvShareList;

    private ShareAdapter mShareAdapter;
    private List<ShareItem> shareItemList;


    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public PopupLotteryShare(Activity activity) {
        mActivity = activity;
        // Inflating with a null parent drops the root's XML layout params. The window's
        // MATCH_PARENT size decides how big the popup is.
        mContentView = LayoutInflater.from(activity).inflate(R.layout.popup_lottery_share, null);
        // Binding has to happen before rvShareList is used below, because the field is null until
        // then.
        ButterKnife.bind(this, mContentView);
        popupWindow = new CommonPopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvShareList.setLayoutManager(linearLayoutManager);
        // The adapter shows this same list instance, so shareItemList and the adapter's data stay
        // the same object.
        shareItemList = getShareItemList();
        mShareAdapter = new ShareAdapter(shareItemList);
        mShareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the adapter index. With the list from getShareItemList, position 0
                // gives WEIXIN and position 1 gives WEIXIN_CIRCLE.
                ShareItem shareItem = mShareAdapter.getItem(position);
                if (mActionListener != null){
                    mActionListener.onShare(shareItem.shareMedia);
                }
                // The report is sent on every tap, whether or not a listener is set.
                ReportUtil.reportEventAndSrc(mActivity,"share","grade_share");
            }
        });
        rvShareList.setAdapter(mShareAdapter);
    }

    /**
     * Bound to both the full-screen container and the close icon, so a tap on either one closes
     * the popup.
     */
    @OnClick({R.id.vg_main, R.id.iv_close})
    public void hide() {
        popupWindow.dismiss();
    }

    public void show(Activity activity, LotteryActEntity lotteryActEntity) {
        // A null entity is the no-award case. It gets the other title, and the award image and
        // name are set to GONE so they take no space. Both branches set visibility explicitly,
        // because the same instance can be shown again with a different entity.
        if (lotteryActEntity != null) {
            tvTitle.setText("分享答案，有钱拿");
            ivAwardImg.setVisibility(View.VISIBLE);
            tvAwardName.setVisibility(View.VISIBLE);
            ImageViewUtils.displayImg(lotteryActEntity.awardUrl, ivAwardImg);
            String awardName = StringUtils.ensureNotEmpty(lotteryActEntity.award);
            tvAwardName.setText("今日奖品: " + awardName);
        } else {
            tvTitle.setText("分享答案，赢大奖");
            ivAwardImg.setVisibility(View.GONE);
            tvAwardName.setVisibility(View.GONE);
        }
        // No gravity and offset 0,0 place the MATCH_PARENT window at the top-left of the
        // activity's content view.
        popupWindow.showAtLocation(AndroidUtil.getContentView(activity), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Each row uses the item layout and binds only the icon resource. The label is not set here.
     */
    public class ShareAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {

        public ShareAdapter(List<ShareItem> shareItemList) {
            super(R.layout.popup_lottery_share_item, shareItemList);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ShareItem item) {
            viewHolder.setImageResource(R.id.iv_image, item.resourceId);
        }
    }


    public interface ActionListener {
        void onShare(SHARE_MEDIA shareMedia);
    }

    /**
     * Returns a new mutable list on each call, in display order: WEIXIN first, then WEIXIN_CIRCLE.
     */
    public static List<ShareItem> getShareItemList() {
        List<ShareItem> shareItemList = new ArrayList<>();
        shareItemList.add(new ShareItem(SHARE_MEDIA.WEIXIN, R.drawable.share_wechat, "微信好友"));
        shareItemList.add(new ShareItem(SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.share_wechat_circle, "分享到朋友圈"));
        return shareItemList;
    }
}
