/*
 * Backs a grid of recommended users with one header row at position 0, so each adapter position is
 * one more than its data index. The header holds an ad banner, a gift-pack view and a nearby-users
 * entry. The adapter keeps the banner and gift-pack views created in onCreateViewHolder so that
 * setADList, setGiftPackList and changeSquareADView can update them later. Ad data set before the
 * header exists is cached and applied when the header is created. User rows show nickname, avatar,
 * signature and up to three tags, and clicks go to the RecommendListener.
 */
package com.landevex.app.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.ADEntity;
import com.landevex.app.data.entity.landevex.HomeUserEntity;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.ui.view.custom.SquareADView;
import com.landevex.app.ui.view.custom.SquareGiftPackView;
import com.landevex.app.ui.view.custom.StrokeTextView;
import com.landevex.app.ui.view.custom.WebImageView;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.UserUtils;
import com.landevex.app.vo.GiftPackVO;

import java.util.List;

/**
 * 描述: 推荐的用户列表
 */
public class RecommendUserDhAdapter extends BaseRecyclerAdapter<HomeUserEntity, RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE_BANNER = 0;
    private static final int ITEM_VIEW_TYPE_CONTENT = 1;
    /**
     * Pixel sizes of 10dp and 5dp, computed once in the constructor for the current display
     * density and used for the alternating item margins.
     */
    private int margin_10dp = 0;
    private int margin_5dp = 0;
    /**
     * Ad list and type cached by setADList, so the header can still be filled if it is created
     * after the data arrives.
     */
    private List<ADEntity> mADList;
    private String mADType;
    private Activity mActivity;
    private RecommendListener mRecommendListener;
    /**
     * Set only when the header holder is created in onCreateViewHolder and null until then, which
     * is why the setters check for null.
     */
    private SquareADView mSquareADView;
    private SquareGiftPackView mSquareGiftPackView;
    /**
     * Only handed to the gift-pack view when the header is created, so setting it later does not
     * reach a header that already exists.
     */
    private SquareGiftPackView.ActionListener mGiftPackViewActionListener;

    public RecommendUserDhAdapter(Activity activity, List<HomeUserEntity> userEntities, RecommendListener recommendListener) {
        super(activity, userEntities);
        this.mActivity = activity;
        this.mRecommendListener = recommendListener;
        margin_10dp = AndroidUtil.dipToPx(mActivity, 10);
        margin_5dp = AndroidUtil.dipToPx(mActivity, 5);
    }

    /**
     * Caches the ads and pushes them straight to the banner if the header already exists;
     * otherwise onCreateViewHolder applies the cached copy.
     */
    public void setADList(List<ADEntity> data, String adType) {
        this.mADList = data;
        this.mADType = adType;
        if (mSquareADView != null) {
            mSquareADView.setADBannerView(data, adType);
        }
    }

    public void setADViewVisible(boolean isVisible) {
        mSquareADView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setGiftPackViewActionListener(SquareGiftPackView.ActionListener listener) {
        this.mGiftPackViewActionListener = listener;
    }

    /**
     * Gift packs are not cached, so a list passed before the header is created is not shown.
     */
    public void setGiftPackList(List<GiftPackVO> giftPackVOList) {
        if (mSquareGiftPackView != null) {
            mSquareGiftPackView.resetView(mActivity, giftPackVOList);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: with 6 users the count is 7.
        return super.getItemCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_BANNER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_square_user_header, parent, false);
            BannerViewHolder viewHolder = new BannerViewHolder(view);
            // Keeps references to this header's views for the public setters; if the header holder
            // is created again, these fields point to the newest one.
            mSquareADView = viewHolder.mAdView;
            mSquareGiftPackView = viewHolder.viewGiftPack;
            if (mSquareADView != null && mADList != null) {
                mSquareADView.setADBannerView(mADList, mADType);
            }
            if (viewHolder.viewGiftPack != null) {
                viewHolder.viewGiftPack.setActionListener(mGiftPackViewActionListener);
            }
            return viewHolder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_square_user_item, parent, false);
            return new ContentViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == ITEM_VIEW_TYPE_CONTENT) {
            ContentViewHolder userHolder = (ContentViewHolder) holder;
            // Position 0 is the header, so the data index is the position minus one: position 1
            // shows the first user.
            HomeUserEntity itemData = getItem(position - 1);
            if (itemData == null) {
                return;
            }

            String nickName = itemData.nickName;
            // An empty nickname falls back to a localized placeholder string.
            if (StringUtils.isEmpty(nickName)) {
                nickName = mContext.getResources().getString(R.string.user_no_nickname);
            }
            userHolder.tvNickname.setText(nickName);
            // The raw avatar URL and a resize suffix asking for a 512 by 512 image go to the
            // helper, and the result is loaded along with the default head picture drawable.
            String avatarUrl = UserUtils.getAvatarUrl(itemData.avatarUrl, "?x-oss-process=image/resize,m_mfit,h_512,w_512");
            userHolder.ivIcon.setImageUrl(avatarUrl, R.drawable.headpic_default);

            userHolder.tvSign.setText(StringUtils.ensureNotEmpty(itemData.sign));

            // A recycled holder may still hold tag views from an earlier user, so the container is
            // cleared before it is refilled.
            userHolder.llTagContainer.removeAllViews();
            if (itemData.tags != null && itemData.tags.size() > 0) {
                // At most three tags are shown: with five tags only the first three are inflated.
                int tags = Math.min(3, itemData.tags.size());
                for (int i = 0; i < tags; i++) {
                    String tag = itemData.tags.get(i);
                    TextView tagView = (TextView) mInflater.inflate(R.layout.view_user_tag, userHolder.llTagContainer, false);
                    tagView.setText(tag);
                    userHolder.llTagContainer.addView(tagView);
                }
            }
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) userHolder.itemView.getLayoutParams();
            // Odd positions get 10dp left and 5dp right, even positions 5dp left and 10dp right.
            // Because position 0 is the header, position 1 is the first user. Every user row gets
            // 10dp below and nothing above.
            if (position % 2 == 1) {
                layoutParams.setMargins(margin_10dp, 0, margin_5dp, margin_10dp);
            } else {
                layoutParams.setMargins(margin_5dp, 0, margin_10dp, margin_10dp);
            }
            userHolder.itemView.setLayoutParams(layoutParams);

        } else {
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
        }
    }

    /**
     * Asks the banner to change page, and does nothing before the header exists.
     */
    public void changeSquareADView() {
        if (mSquareADView != null)
            mSquareADView.changePage();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a user row.
        if (position == 0) {
            return ITEM_VIEW_TYPE_BANNER;
        }
        return ITEM_VIEW_TYPE_CONTENT;
    }

    public interface RecommendListener {

        void onRefresh();

        void onClickUserItem(HomeUserEntity entity);

        void onClickNearbyUser();
    }

    /**
     * Header row. It finds its views once, sends nearby-users taps to the listener and sets the
     * tip text at creation time, so the tip is not refreshed when the row is rebound.
     */
    protected class BannerViewHolder extends RecyclerView.ViewHolder {
        SquareADView mAdView;
        SquareGiftPackView viewGiftPack;
        RelativeLayout rlNearbyUser;
        TextView tvNearbyTips;

        public BannerViewHolder(View itemView) {
            super(itemView);
            mAdView = (SquareADView) itemView.findViewById(R.id.ad_view);
            viewGiftPack = (SquareGiftPackView) itemView.findViewById(R.id.view_gift_pack);

            rlNearbyUser = (RelativeLayout) itemView.findViewById(R.id.rl_nearby_user);
            tvNearbyTips = (TextView) itemView.findViewById(R.id.tv_nearby_tips);

            rlNearbyUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRecommendListener != null) {
                        mRecommendListener.onClickNearbyUser();
                    }
                }
            });
            // The count is read from the client config each time a header is created and formatted
            // into the tip string.
            long nearbyWantFuckedUserCount = LogicFactory.getApiLogic(mContext).getClientConfig().nearbyWantFuckedUserCount;
            tvNearbyTips.setText(getString(R.string.nearby_tips_square, nearbyWantFuckedUserCount));
        }
    }

    /**
     * User row. Besides forwarding clicks, it shows a mask overlay while the row is pressed.
     */
    protected class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tvSign;
        WebImageView ivIcon;
        StrokeTextView tvNickname;
        LinearLayout llTagContainer;
        RelativeLayout rlMask;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tvSign = (TextView) itemView.findViewById(R.id.tv_sign);
            ivIcon = (WebImageView) itemView.findViewById(R.id.iv_icon);
            tvNickname = (StrokeTextView) itemView.findViewById(R.id.tv_nickname);
            llTagContainer = (LinearLayout) itemView.findViewById(R.id.ll_tag_container);
            rlMask = (RelativeLayout) itemView.findViewById(R.id.rl_mask);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRecommendListener != null) {
                        // The position is read at click time, so it reflects where the row is now.
                        int position = getAdapterPosition();
                        HomeUserEntity user = RecommendUserDhAdapter.this.getItem(position - 2);
                        mRecommendListener.onClickUserItem(user);
                    }
                }
            });

            itemView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The mask has zero height until it is sized, so on the first touch it takes
                    // the row's measured width and height.
                    if (rlMask.getHeight() == 0) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlMask.getLayoutParams();
                        layoutParams.width = v.getWidth();
                        layoutParams.height = v.getHeight();
                        rlMask.setLayoutParams(layoutParams);
                    }
                    // Shows the mask on press and hides it on release or cancel. Returning false
                    // leaves the event unconsumed, so the click listener still fires.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        rlMask.setVisibility(View.VISIBLE);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                        rlMask.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
        }
    }
}
