/*
 * Abstract screen for composing a channel post from an image, text, an optional unlock price and a
 * choice of where to sync the post. onCreate reads the intent extras and seeds the price list with
 * a free entry. It then asks the presenter for unlock prices, which arrive through mViewCallback
 * and refill the spinner, and it lays out the form for a task, a mission or a plain post. The
 * publish button is throttled. onClickPublish gathers the text, the chosen price and the sync
 * choices into PostExtraParams and hands them to the subclass's pubContent. Subclasses supply the
 * image click handling and the actual upload.
 */
package com.landevex.app.ui.activity.channel;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.live.CoupleTaskEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.data.entity.mission.MissionEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.presenter.ChannelPostPresenter;
import com.landevex.app.service.LiveService;
import com.landevex.app.service.PostExtraParams;
import com.landevex.app.ui.adapter.PostRoomListAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageUtil;
import com.landevex.app.util.rx.BaseSubscriber;
import com.landevex.app.view.IChannelPostView;
import com.landevex.app.vo.PriceItemVO;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 频道内容发布界面
 */
public abstract class PostActivity extends BaseToolbarSwipBackActivity {
    /**
     * Intent keys read in onCreate; the mission entity is read under a separate literal key that
     * is not one of these.
     */
    public static final String EXTRA_KEY_CHANNEL_ID = "channel_id";
    public static final String EXTRA_KEY_IMAGE_PATH = "image_path";
    public static final String EXTRA_KEY_TYPE = "type";
    public static final String EXTRA_KEY_TASK_INFO = "task_info";
    public static final String EXTRA_KEY_ROOM_ID = "room_id";
    public static final String EXTRA_KEY_ANONYMOUS = "anonymous";

    /**
     * Only TYPE_LIVE is compared in initView; every other value takes the room-list branch there.
     */
    public static final int TYPE_USER = 0;
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_MISSION = 2;
    /**
     * Price of the free entry; unlockPrice starts at the same -1 and returns to it when nothing is
     * selected, so -1 means no price.
     */
    private static final int DEFAULT_UNLOCK_PRICE = -1;

    /**
     * Created once by resetData and reused as the first entry each time onGetUnlockPrices rebuilds
     * the list.
     */
    private PriceItemVO defaultPrice;

    /**
     * Parallel lists: spinner position i shows tipsList[i] and maps to the price in dataList[i],
     * so both must be rebuilt together.
     */
    private List<PriceItemVO> dataList = new ArrayList<>();
    private List<String> tipsList = new ArrayList<>();

    protected @BindView(R.id.image_flag) ImageView mImageFlagView;
    protected @BindView(R.id.image) RoundedImageView mImageView;
    @BindView(R.id.et_content) EditText etContent;
    @BindView(R.id.sp_price) Spinner spPrice;
    @BindView(R.id.tv_price_tip) TextView tvPriceTip;

    @BindView(R.id.tv_task_desc) TextView tvTaskDesc;
    @BindView(R.id.tv_task_title) TextView tvTaskTitle;
    @BindView(R.id.vg_task_info) ViewGroup vgTaskInfo;
    @BindView(R.id.vg_check) ViewGroup vgCheck;
    @BindView(R.id.iv_check_flag) ImageView ivCheckFlag;
    @BindView(R.id.vg_anonymous) ViewGroup vgAnonymous;
    @BindView(R.id.iv_anonymous_flag) ImageView ivAnonymousFlag;

    @BindView(R.id.vg_room_list) ViewGroup vgRoomList;
    @BindView(R.id.gv_room_list) GridView gvRoomList;
    @BindView(R.id.tv_publish) TextView tvPublish;

    /**
     * Set in onCreate before resetData, which needs it to load the free-price label.
     */
    protected Activity mActivity;
    protected ChannelPostPresenter mPresenter;
    protected String mImagePath;
    protected long mChannelId;
    protected int mType;
    protected CoupleTaskEntity mTaskInfo;
    protected MissionEntity mMissionEntity;
    protected long mRoomId;
    protected MaterialDialog mProgressDialog;

    public boolean mAnonymous = false;
    // 要同步发送到的房间列表
    public Set<Long> syncPost2RoomIds = new HashSet<>();
    // 要同步发送到用户主页
    public int syncPost2PersonalPage = 0;
    /**
     * Stays null unless initView takes the non-live branch and the user's room list is non-empty;
     * onClickPublish checks for null.
     */
    private PostRoomListAdapter mRoomListAdapter = null;

    /**
     * Created only by initView, so for task and mission posts it stays null and price updates
     * never reach a spinner.
     */
    private ArrayAdapter<String> priceListAdapter;
    private int unlockPrice = -1;

    /**
     * 创建进度对话框
     */
    private MaterialDialog createProgressDialog() {
        // Non-cancelable determinate dialog with a maximum of 100. Back presses go to
        // checkAndCloseDialog, and returning false leaves the key event unconsumed.
        return new MaterialDialog.Builder(this)
                .title(R.string.group_message_dialog_progress_wait)
                .cancelable(false)
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Acts only on ACTION_DOWN, so one back press runs a single check rather
                        // than one for the down event and one for the up event.
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                            checkAndCloseDialog();
                        }
                        return false;
                    }
                })
                .progress(false, 100, true)
                .build();
    }

    /**
     * Dismisses only once the progress has reached 100; below that, for example at 40, it shows
     * the wait toast and the dialog stays open.
     */
    private void checkAndCloseDialog() {
        int progress = mProgressDialog.getCurrentProgress();
        if (progress < 100) {
            ToastUtils.showToast(mActivity, R.string.group_message_dialog_progress_wait);
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_post);

        mActivity = this;
        // Missing extras fall back to channel 0, TYPE_USER, room 0 and not anonymous.
        mChannelId = getIntent().getLongExtra(EXTRA_KEY_CHANNEL_ID, 0);
        mImagePath = getIntent().getStringExtra(EXTRA_KEY_IMAGE_PATH);
        mType = getIntent().getIntExtra(EXTRA_KEY_TYPE, TYPE_USER);
        mTaskInfo = (CoupleTaskEntity) getIntent().getSerializableExtra(EXTRA_KEY_TASK_INFO);
        mRoomId = getIntent().getLongExtra(EXTRA_KEY_ROOM_ID, 0);
        mMissionEntity = (MissionEntity) getIntent().getSerializableExtra("extra_mission_entity");
        mAnonymous = getIntent().getBooleanExtra(EXTRA_KEY_ANONYMOUS, false);

        // Must run before the price request so that defaultPrice exists when onGetUnlockPrices
        // reuses it.
        resetData();

        mPresenter = PresenterFactory.createChannelPostPresenter(mViewCallback);
        // The prices are delivered to onGetUnlockPrices on the mViewCallback passed in above.
        mPresenter.executeGetMessageUnlockPrices();

        mProgressDialog = createProgressDialog();

        // With a null path this only shows the add icon.
        updateImageView(mImagePath);

        // 限制字数输入
        etContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(1000)});

        // A task takes precedence over a mission when both extras are present.
        if (mTaskInfo != null) {
            initViewForTask();
        } else if (mMissionEntity != null) {
            initViewForMission();
        } else {
            initView();
        }

        // 防止重复提交
        RxView.clicks(tvPublish)
            .throttleFirst(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(new BaseSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    onClickPublish();
                }
            });
    }

    /**
     * Prefills the text with the task title as a hashtag, for example "#Title ", and hides
     * anonymity, the personal-page check and the room list. The spinner gets no adapter and no
     * room adapter is made, so only rooms already in syncPost2RoomIds are synced.
     */
    private void initViewForTask() {
        vgTaskInfo.setVisibility(View.VISIBLE);
        if (mTaskInfo != null) {
            tvTaskTitle.setText(StringUtils.ensureNotEmpty(mTaskInfo.title));
            tvTaskDesc.setText(StringUtils.ensureNotEmpty(mTaskInfo.description));
            etContent.setText("#" + StringUtils.ensureNotEmpty(mTaskInfo.title) + " ");
        }
        etContent.setVisibility(View.VISIBLE);
        vgAnonymous.setVisibility(View.GONE);
        vgCheck.setVisibility(View.GONE);
        vgRoomList.setVisibility(View.GONE);
    }

    /**
     * Same layout as a task, but the anonymous toggle stays visible because onClickPublish sends
     * mAnonymous for missions.
     */
    private void initViewForMission() {
        vgTaskInfo.setVisibility(View.VISIBLE);
        if (mMissionEntity != null) {
            tvTaskTitle.setText(StringUtils.ensureNotEmpty(mMissionEntity.title));
            tvTaskDesc.setText(StringUtils.ensureNotEmpty(mMissionEntity.description));
            etContent.setText("#" + StringUtils.ensureNotEmpty(mMissionEntity.title) + " ");
        }
        etContent.setVisibility(View.VISIBLE);
        vgAnonymous.setVisibility(View.VISIBLE);
        vgCheck.setVisibility(View.GONE);
        vgRoomList.setVisibility(View.GONE);
    }

    @OnClick(R.id.vg_check)
    protected void onClickCheck() {
        if (syncPost2PersonalPage == 0) {
            syncPost2PersonalPage = 1;
            ivCheckFlag.setImageResource(R.drawable.icon_box_checked);
        } else {
            syncPost2PersonalPage = 0;
            ivCheckFlag.setImageResource(R.drawable.icon_box_check);
        }
    }

    @OnClick(R.id.vg_anonymous)
    protected void onClickAnonymous() {
        if (mAnonymous == false) {
            mAnonymous = true;
            ivAnonymousFlag.setImageResource(R.drawable.icon_box_checked);
        } else {
            mAnonymous = false;
            ivAnonymousFlag.setImageResource(R.drawable.icon_box_check);
        }
    }

    /**
     * 初始化界面元素
     */
    private void initView() {
        // init price
        priceListAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_private_chat_price_item, R.id.sp_item_text, new ArrayList<String>());
        // At this point tipsList holds only the free entry; later prices are swapped in by
        // onGetUnlockPrices through this same adapter.
        priceListAdapter.addAll(tipsList);
        priceListAdapter.setDropDownViewResource(R.layout.spinner_private_chat_price_item_dropdown);

        spPrice.setAdapter(priceListAdapter);
        spPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Guards positions outside dataList, since the spinner and the list are refilled
                // separately.
                if (i < 0 || i >= dataList.size()) {
                    return;
                }

                PriceItemVO selectItem = dataList.get(i);
                if (selectItem != null) {
                    unlockPrice = selectItem.price;
                }
                Logger.d2(LOG_TAG, "selected unlockPrice=" + unlockPrice);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With nothing selected the post falls back to the free price of -1.
                unlockPrice = -1;
            }
        });

        Account local = new UserLogic(this).loadLocalAccount();
        // The price picker is revealed only for levels of 10 or more; for a null or lower level
        // its visibility is left unchanged.
        if (local.getLevel() != null && local.getLevel() >= 10) {
            spPrice.setVisibility(View.VISIBLE);
            tvPriceTip.setVisibility(View.VISIBLE);
        }

        if (mType == TYPE_LIVE) {
            // 在房间中
            vgCheck.setVisibility(View.VISIBLE);
            vgRoomList.setVisibility(View.GONE);
            // Inside a room, the current room is preselected for sync whenever its id is positive.
            if (mRoomId > 0) {
                syncPost2RoomIds.add(mRoomId);
            }
        } else {
            // 依法自己的房间列表来进行同步选择
            vgCheck.setVisibility(View.GONE);
            vgRoomList.setVisibility(View.VISIBLE);
            // Outside a room, the post always goes to the personal page, and the check toggle is
            // hidden so this cannot be changed here.
            syncPost2PersonalPage = 1;

            // With no rooms, mRoomListAdapter stays null and only syncPost2RoomIds is used at
            // publish time.
            List<RoomEntity> roomList = LiveService.getInstance().myRoomList;
            if (roomList != null && roomList.size() > 0) {
                mRoomListAdapter = new PostRoomListAdapter(mActivity, LiveService.getInstance().myRoomList);
                gvRoomList.setAdapter(mRoomListAdapter);
                gvRoomList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Toggles the room's selection; the selected ids are read in
                        // onClickPublish.
                        mRoomListAdapter.switchItemSelection(i);
                    }
                });
            }
        }
    }

    /**
     * Resets both lists to the single free entry; mActivity must already be set for the label
     * lookup.
     */
    private void resetData() {
        if (defaultPrice == null) {
            defaultPrice = new PriceItemVO(DEFAULT_UNLOCK_PRICE,
                    mActivity.getString(R.string.private_chat_tips_price_free));
        }
        dataList.clear();
        dataList.add(defaultPrice);
        tipsList.clear();

        for (PriceItemVO item : dataList) {
            tipsList.add(item.tips);
        }
    }

    /**
     * 展示图片缩略图或者添加图标
     */
    protected final void updateImageView(String imagePath) {
        // A null path shows the add icon and leaves the current thumbnail untouched.
        if (imagePath == null) {
            mImageFlagView.setImageResource(R.drawable.ico_add);
            return;
        }
        try {
            Bitmap bitmap = ImageUtil.createImageThumbnail(imagePath);
            int degree = ImageUtil.readPictureDegree(imagePath);
            // The thumbnail is rotated only when the degree read from the file is positive.
            if (degree > 0) {
                bitmap = ImageUtil.rotaingImageView(degree, bitmap);
            }
            mImageView.setImageBitmap(bitmap);
            mImageFlagView.setImageDrawable(null);
        } catch (OutOfMemoryError e) {
            Logger.d2(LOG_TAG, "[updateImageView] OOM while update image view!!!");
        } catch (Exception e) {
            Logger.d2(LOG_TAG, "[updateImageView] fail! exception=" + e.getMessage());
            e.printStackTrace();
        }
    }


    @OnClick(R.id.image)
    protected abstract void onClickImageView();

    public void onClickPublish() {
        String desc = etContent.getText().toString();
        PostExtraParams pextra = new PostExtraParams();
        pextra.syncPost2PersonalPage = syncPost2PersonalPage;
        // Copies the field so that adding the grid's selections does not change syncPost2RoomIds;
        // the set also collapses a room chosen in both places into one id.
        Set<Long> roomIds = new HashSet<>(syncPost2RoomIds);
        if (mRoomListAdapter != null) {
            roomIds.addAll(mRoomListAdapter.getSelectedRoomIds());
        }

        // For example, ids 12 and 34 become "12,34", in the set's iteration order.
        pextra.syncPost2RoomIds = StringUtils.join(roomIds, ",");
        if (mTaskInfo != null) {
            pextra.relatedId = mTaskInfo.id;
        }
        // A mission forces personal-page sync to 1 whatever the check says, and anonymity is sent
        // only in this case.
        if (mMissionEntity != null) {
            pextra.relatedMissionId = mMissionEntity.id;
            pextra.syncPost2PersonalPage = 1; // 给任务的, 需要在玩家个人主页展示了
            pextra.anonymous = mAnonymous;
        }
        // unlockPrice is -1 unless the user picked a paid entry.
        pubContent(desc, unlockPrice, pextra);
    }

    protected abstract void pubContent(String desc, int unlockPrice, PostExtraParams params);


    protected IChannelPostView mViewCallback = new IChannelPostView() {
        @Override
        public void showError(int errorCode, String errorMsg) {
            // Only the message is shown; the error code is ignored.
            ToastUtils.showToast(errorMsg);
        }

        @Override
        public void onGetUnlockPrices(List<Integer> priceList) {
            // A null list keeps the current entries.
            if (priceList == null) return;

            // Rebuilds the list with the free entry first and then each non-negative price, so
            // [10, -5, 20] becomes free, 10, 20.
            dataList.clear();

            dataList.add(defaultPrice);

            for (Integer price : priceList) {
                if (price < 0) {
                    continue;
                }

                String priceTips = mActivity.getString(R.string.user_page_post_price, price);
                dataList.add(new PriceItemVO(price, priceTips));
            }

            tipsList.clear();
            for (PriceItemVO item : dataList) {
                tipsList.add(item.tips);
            }

            // 任务发布界面没有价格选择
            if (priceListAdapter != null) {
                // Refills the adapter the spinner already holds instead of replacing it, so
                // positions stay mapped to the new dataList.
                priceListAdapter.clear();
                priceListAdapter.addAll(tipsList);

                priceListAdapter.notifyDataSetChanged();
            }
        }
    };
}
