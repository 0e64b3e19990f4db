/*
 * Shows the sign-up page for one couple-pairing activity. The page has a header with the title,
 * the description and a rotating wish-match tip, then a grid of seats with three girls and three
 * boys per row, and for the owner a footer button that starts pairing. loadData fetches the
 * activity detail through ActLogic, rebuilds the row list, refreshes the header and starts the tip
 * timer once; each successful join, quit, removal or wish reloads through it. Tapping an occupied
 * seat opens options for that user, while tapping an open seat runs join. join may first send the
 * user to the question screen, and onActivityResult then resumes with the seat saved in pos, sex
 * and view. The owner can also cancel the activity, edit its task list from the menu and start
 * pairing, which posts a GotoRoomEvent and closes the page.
 */
package com.landevex.app.ui.activity.live.couple;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.data.entity.live.RoomActDetailResultEntity;
import com.landevex.app.data.entity.live.RoomActEntity;
import com.landevex.app.data.entity.live.RoomMakePairResultEntity;
import com.landevex.app.event.live.GotoRoomEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.ActLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.popupwindow.PopupOptionV2;
import com.landevex.app.ui.popupwindow.PopupPromiseUser;
import com.landevex.app.ui.popupwindow.PopupShare;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CoupleApplyActivity extends BaseToolbarSwipBackActivity {


    @BindView(R.id.rv_couple)
    RecyclerView recyclerViewCouple;
    @BindView(R.id.main)
    View viewMain;

    /**
     * Seats per sex in one row. A seat's number is the row index times ROW_SIZE plus its 1-based
     * column.
     */
    private static final int ROW_SIZE = 3;

    private ActLogic actLogic;
    private Account localAccount;
    /**
     * One entry per displayed row, rebuilt on each successful loadData. The adapter holds this
     * same list, so it is cleared and refilled in place rather than replaced.
     */
    private List<Couple> data;
    private long actId;
    /**
     * True when the local user's uid appears among the girls or boys of the last loaded activity.
     * While it is true, a tap on an open seat is refused.
     */
    private boolean isJoin;
    private boolean isOwner;
    /**
     * Read from the intent. When it is set, the first successful load opens the task list once and
     * then clears the flag.
     */
    private boolean isInit;
    private HeadViewHolder headViewHolder;
    private FootViewHolder footViewHolder;
    private CoupleApplyAdapter coupleApplyAdapter;
    private RoomActDetailResultEntity mRoomActDetailResultEntity;
    private RoomActEntity roomActEntity;
    private PopupShare mPopupShare;
    private Subscription subscription;
    /**
     * pos, view and sex hold the last seat the user tried to join, so that onActivityResult can
     * retry that same seat.
     */
    private int pos;
    private View view;
    private int sex;
    /**
     * Set once the question screen returns RESULT_OK. It lets join skip both confirmation dialogs
     * and call executeJoin directly.
     */
    private boolean hasAnswerQuestionThisTime;
    /**
     * The activity's day count, passed to the task list. It stays 0 until the first load finishes.
     */
    private int totalDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_couple_apply);
        ButterKnife.bind(this);
        setTitle("CP报名");
        actLogic = new ActLogic(this);
        localAccount = LogicFactory.getUserLogic(this).loadLocalAccount();
        data = new ArrayList<>();
        // actId defaults to 0 when the extra is absent, and every ActLogic call below uses it.
        actId = getIntent().getLongExtra("extra_act_id", 0);
        isOwner = getIntent().getBooleanExtra("extra_is_owner", false);
        isInit = getIntent().getBooleanExtra("isInit", false);

        coupleApplyAdapter = new CoupleApplyAdapter(R.layout.layout_couple_apply_item, data);

        View headView = getLayoutInflater().inflate(R.layout.layout_couple_apply_head, null, false);
        headViewHolder = new HeadViewHolder(headView);
        // The header is attached before any data loads, so loadData can write into headViewHolder
        // on its first callback.
        coupleApplyAdapter.setHeaderView(headView);

        // Only the owner gets the start-match footer, so footViewHolder stays null for everyone
        // else.
        if (isOwner) {
            View footView = getLayoutInflater().inflate(R.layout.layout_couple_apply_foot, null, false);
            footViewHolder = new FootViewHolder(footView);
            coupleApplyAdapter.setFooterView(footView);
        }

        coupleApplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as the index into data, that is, as the row. tpos
                // turns the tapped column into a seat number: row 1 with the second boy avatar
                // gives 1 * 3 + 2 = 5. tsex is 0 for girl seats and 1 for boy seats.
                final Couple couple = data.get(position);
                final UserSimpleInfoEntity tentity;
                final int tpos;
                int tsex = 0;
                switch (view.getId()) {
                    case R.id.iv_girl_avatar1:
                        tpos = position * ROW_SIZE + 1;
                        tentity = safeGet(couple.girls, 0);
                        break;
                    case R.id.iv_girl_avatar2:
                        tpos = position * ROW_SIZE + 2;
                        tentity = safeGet(couple.girls, 1);
                        break;
                    case R.id.iv_girl_avatar3:
                        tpos = position * ROW_SIZE + 3;
                        tentity = safeGet(couple.girls, 2);
                        break;
                    case R.id.iv_boy_avatar1:
                        tpos = position * ROW_SIZE + 1;
                        tentity = safeGet(couple.boys, 0);
                        tsex = 1;
                        break;
                    case R.id.iv_boy_avatar2:
                        tpos = position * ROW_SIZE + 2;
                        tentity = safeGet(couple.boys, 1);
                        tsex = 1;
                        break;
                    case R.id.iv_boy_avatar3:
                        tpos = position * ROW_SIZE + 3;
                        tentity = safeGet(couple.boys, 2);
                        tsex = 1;
                        break;
                    // Any other child view leaves tentity null and both tpos and tsex at -1, so
                    // the final guard keeps join from being called.
                    default:
                        tpos = -1;
                        tentity = null;
                        tsex = -1;
                        break;
                }
                // A seat with an avatar is occupied and opens that user's options. A seat without
                // one is open and goes through the join checks.
                if (tentity != null && StringUtils.isNotEmpty(tentity.avatarUrl)) {
                    showOption(tentity, tpos);
                } else {
                    if (isJoin) {
                        ToastUtils.showToast("你已经报名了");
                        return;
                    }
                    // The seat's sex must match the account's sex, so users can take only seats of
                    // their own sex. join repeats this check.
                    if (localAccount.getSex() != tsex) {
                        ToastUtils.showToast(tsex == 0 ? "男生止步" : "女生止步");
                        return;
                    }
                    if (tsex >= 0 && tpos >= 0) {
                        join(tsex, tpos, view);
                    }
                }
            }
        });
        // The adapter and layout manager are set before loadData, so that the callback's
        // notifyDataSetChanged has a list to refresh.
        recyclerViewCouple.setAdapter(coupleApplyAdapter);
        recyclerViewCouple.setLayoutManager(new LinearLayoutManager(this));
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tip timer, so its main-thread ticks no longer touch the header after the page
        // is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share API first, so that share callbacks still fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 8016 resumes a pending join. On RESULT_OK the saved sex, pos and view are
        // replayed into join, which now skips the dialogs. On any other result, a toast is shown
        // only if the user still has no answers on record.
        if (requestCode == 8016) {
            if (resultCode == RESULT_OK) {
                mRoomActDetailResultEntity.hasAnswerQuestion = true;
                hasAnswerQuestionThisTime = true;
                join(sex,pos, view);
            } else {
                if (!mRoomActDetailResultEntity.hasAnswerQuestion) {
                    ToastUtils.showToast("参加活动必须要先完成答题");
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Non-owners get no menu items, but returning true still lets the menu be created.
        if (isOwner) {
            getMenuInflater().inflate(R.menu.menu_act_cancel, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_act_edit_task:
                Navigator.getInstance().gotoCoupleTaskList(this, actId, totalDay, 0);
                break;
            case R.id.action_act_cancel:
                // Cancelling needs confirmation, and only the positive button calls cancelAct.
                SimpleDialogUtils.showCustomConfirmDialog(this, "确定取消本次CP活动？", new com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        cancelAct();
                    }
                });
                break;
        }
        return false;
    }

    private void cancelAct() {
        // On success the page closes. On error only the server message is shown.
        actLogic.actCancel(actId, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity result) {
                ToastUtils.showToast("活动取消成功");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    private void hopeMatchUser(long uid) {
        // The reload refreshes hopeMatchStatus, which switches the promise icon in the header.
        actLogic.actHopeMatchUser(actId, uid, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity result) {
                loadData();
                ToastUtils.showToast("愿望提交成功");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Index of the next tip to show. It survives reloads and wraps back to 0 when the tip list has
     * become shorter.
     */
    private int matchUserIndex = 0;

    private void startMatchUserTimer() {
        // Ticks at 0 s, 3 s, 6 s and so on, on the main thread, so the header text can be set
        // directly. With tips [a, b] the line shows a, b, a, b and so on; nothing changes while
        // details are not loaded or the list is empty.
        subscription = Observable.interval(0l, 3l, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (mRoomActDetailResultEntity != null && mRoomActDetailResultEntity.hopeMatchTips.size() > 0) {
                            if (matchUserIndex >= mRoomActDetailResultEntity.hopeMatchTips.size()) {
                                matchUserIndex = 0;
                            }
                            headViewHolder.textViewPromise.setText(mRoomActDetailResultEntity.hopeMatchTips.get(matchUserIndex));
                            matchUserIndex++;
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Your own seat offers only quitting it. Another user's seat offers their profile and removal,
     * but only when hasRemoveJoinUserAuth is set; otherwise the tap does nothing. pos is the seat
     * number computed by the click handler.
     */
    private void showOption(UserSimpleInfoEntity entity, final long pos) {
        if (LogicFactory.getUserLogic(this).isUserSelf(entity.uid)) {
            List<String> actionList = new ArrayList<>();
            actionList.add("退出报名");

            PopupOptionV2 popupOptionV2 = new PopupOptionV2();
            popupOptionV2.show(this, actionList, new PopupOptionV2.ActionListener() {
                @Override
                public void clickIndex(int index) {
                    switch (index) {
                        case 0:
                            actLogic.actQuit(actId, pos, new LogicCallback<EmptyDataEntity>() {
                                @Override
                                public void onFinish(EmptyDataEntity result) {
                                    loadData();
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    ToastUtils.showToast(msg);
                                }
                            });
                            break;
                    }
                }
            });
        } else {
            if (mRoomActDetailResultEntity.hasRemoveJoinUserAuth) {
                List<String> actionList = new ArrayList<>();
                actionList.add("进入个人主页");
                actionList.add("移除报名资格");
                PopupOptionV2 popupOptionV2 = new PopupOptionV2();
                popupOptionV2.show(this, actionList, new PopupOptionV2.ActionListener() {
                    @Override
                    public void clickIndex(int index) {
                        switch (index) {
                            case 0:
                                Navigator.getInstance().gotoUserPage(CoupleApplyActivity.this, entity.uid, entity.avatarUrl, entity.nickName);
                                break;
                            case 1:
                                actLogic.actRemoveJoinUser(actId, pos, entity.uid, new LogicCallback<EmptyDataEntity>() {
                                    @Override
                                    public void onFinish(EmptyDataEntity result) {
                                        loadData();
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        ToastUtils.showToast(msg);
                                    }
                                });
                                break;
                        }
                    }
                });
            }
        }
    }

    private void loadData() {
        // Replaces everything shown with a fresh copy from the server. On error, the old rows and
        // flags stay as they were.
        actLogic.actDetail(actId, new LogicCallback<RoomActDetailResultEntity>() {

            @Override
            public void onFinish(RoomActDetailResultEntity result) {
                mRoomActDetailResultEntity = result;
                RoomActEntity act = result.roomAct;
                data.clear();
                roomActEntity = act;
                totalDay = act.dayCount;
                headViewHolder.updateView(result);
                List<UserSimpleInfoEntity> girls = act.getGirls();
                List<UserSimpleInfoEntity> boys = act.getBoys();
                // isJoin is recomputed from scratch on every load, so quitting or being removed
                // lets the user join again.
                isJoin = false;

                for (UserSimpleInfoEntity entity : girls) {
                    if (LogicFactory.getUserLogic(CoupleApplyActivity.this).isUserSelf(entity.uid)) {
                        isJoin = true;
                        break;
                    }
                }

                for (UserSimpleInfoEntity entity : boys) {
                    if (LogicFactory.getUserLogic(CoupleApplyActivity.this).isUserSelf(entity.uid)) {
                        isJoin = true;
                        break;
                    }
                }

                // Rows come from the configured coupleCount, not from the list sizes. coupleCount
                // 7 gives ceil(7 / 3.0) = 3 rows, and row 2 takes girls.subList(6, min(9, size)).
                int rows = (int) Math.ceil(act.coupleCount * 1.0 / ROW_SIZE);
                for (int i = 0; i < rows; i++) {
                    Couple couple = new Couple();
                    // If a list is too short for a row, subList throws and the exception is
                    // caught. That row's list is then left null, and so is the boys list when the
                    // girls call throws; safeGet and the adapter treat null lists as missing
                    // seats.
                    try {
                        couple.girls = girls.subList(i * ROW_SIZE, Math.min((i + 1) * 3, girls.size()));
                        couple.boys = boys.subList(i * ROW_SIZE, Math.min((i + 1) * 3, boys.size()));
                    } catch (Exception e) {
                    }
                    data.add(couple);
                }
                coupleApplyAdapter.notifyDataSetChanged();
                // The tip timer is created only on the first successful load and keeps running
                // across later reloads.
                if (subscription == null) {
                    startMatchUserTimer();
                }
                // Opens the task list once, after the first successful load, when the intent asked
                // for it.
                if (isInit) {
                    Navigator.getInstance().gotoCoupleTaskList(CoupleApplyActivity.this, actId, totalDay, 0);
                    isInit = false;
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    private void join(int sex, int pos, View view) {
        // The seat is stored before any check, so that onActivityResult can later replay exactly
        // this attempt.
        this.pos = pos;
        this.sex = sex;
        this.view = view;
        if (localAccount.getSex() != sex) {
            ToastUtils.showToast(sex == 0 ? "男生止步" : "女生止步");
            return;
        }

        // Without loaded details the answer state is unknown, so nothing happens.
        if (mRoomActDetailResultEntity == null) {
            return;
        }

        if (hasAnswerQuestionThisTime) {
            executeJoin();
            return;
        }
        // Without answers on record, the user is offered the question screen. With answers, they
        // can sign up now using them or answer again, which also opens the question screen.
        if (!mRoomActDetailResultEntity.hasAnswerQuestion) {
            SimpleDialogUtils.showCustomConfirmDialog(CoupleApplyActivity.this,
                    null,
                    "参加活动前需要回答问题，系统会根据你的答案来匹配合适的CP",
                    "去答题",
                    "取消",
                    new com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            Navigator.getInstance().gotoLiveQuestionForResult(CoupleApplyActivity.this, actId);
                        }
                    }
            );
        } else {
            SimpleDialogUtils.showCustomConfirmDialog(CoupleApplyActivity.this,
                    null,
                    "系统会根据你上次答题的答案来匹配合适的CP。",
                    "马上报名",
                    "重新答题",
                    new com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            executeJoin();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            Navigator.getInstance().gotoLiveQuestionForResult(CoupleApplyActivity.this, actId);
                        }
                    }
            );
        }
    }

    private void executeJoin() {
        // Sends the saved seat pos. On success, the tapped ImageView shows the user's own avatar
        // at once, before the reload redraws the rows.
        actLogic.actJoin(actId, pos, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity result) {
                ImageViewUtils.displayAvatra150(
                        localAccount.getAvatarUrl(),
                        (ImageView) view
                );
                ToastUtils.showToast("报名成功，请等待客满后房主召集发车！");
                ReportUtil.reportEvent(CoupleApplyActivity.this, "cp_add");
                loadData();
                // Set right away, so taps made before the reload returns are refused.
                isJoin = true;
            }

            @Override
            public void onError(int code, String msg) {
                // -10013 opens the question screen. -10014 shows the message and reloads so the
                // grid matches the server. Any other code only shows the message.
                if (code == -10013) {
                    Navigator.getInstance().gotoLiveQuestionForResult(CoupleApplyActivity.this, actId);
                } else if (code == -10014) {
                    ToastUtils.showToast(msg);
                    loadData();
                } else {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    /**
     * One displayed row: up to ROW_SIZE girls and ROW_SIZE boys, where either list may be null or
     * hold fewer than three entries.
     */
    public class Couple {
        public List<UserSimpleInfoEntity> girls;
        public List<UserSimpleInfoEntity> boys;
    }

    /**
     * Draws each Couple row as six avatar slots and registers them as child-click targets, which
     * the listener set in onCreate handles.
     */
    public class CoupleApplyAdapter extends BaseQuickAdapter<Couple, BaseViewHolder> {

        CoupleApplyAdapter(int layoutResId, List<Couple> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Couple couple) {
            // list and viewList run in parallel. Indexes 0 to 2 are girl slots and 3 to 5 are boy
            // slots, which is why i >= 3 picks the boy add image.
            List<UserSimpleInfoEntity> list = new ArrayList<>();
            List<ImageView> viewList = new ArrayList<>();
            list.add(safeGet(couple.girls, 0));
            list.add(safeGet(couple.girls, 1));
            list.add(safeGet(couple.girls, 2));
            list.add(safeGet(couple.boys, 0));
            list.add(safeGet(couple.boys, 1));
            list.add(safeGet(couple.boys, 2));

            viewList.add((ImageView) helper.getView(R.id.iv_girl_avatar1));
            viewList.add((ImageView) helper.getView(R.id.iv_girl_avatar2));
            viewList.add((ImageView) helper.getView(R.id.iv_girl_avatar3));
            viewList.add((ImageView) helper.getView(R.id.iv_boy_avatar1));
            viewList.add((ImageView) helper.getView(R.id.iv_boy_avatar2));
            viewList.add((ImageView) helper.getView(R.id.iv_boy_avatar3));

            for (int i = 0; i < list.size(); i++) {
                UserSimpleInfoEntity entity = list.get(i);
                ImageView imageView = viewList.get(i);
                // Only present seats get a click listener. A seat with an empty avatarUrl shows
                // the add image and counts as open in the click handler.
                if (entity != null) {
                    imageView.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(imageView.getId());
                    if (StringUtils.isEmpty(entity.avatarUrl)) {
                        imageView.setImageResource(
                                i >= 3 ? R.drawable.couple_apply_boy_add : R.drawable.couple_apply_girl_add
                        );
                    } else {
                        ImageViewUtils.displayAvatra150(
                                entity.avatarUrl,
                                imageView);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                }
                // The seat's word (女/男) sits with it in one frame.
                ((View) imageView.getParent()).setVisibility(imageView.getVisibility());
            }
        }
    }

    /**
     * Returns null for a null list or for an index past its end. Callers pass only 0 to 2.
     */
    private UserSimpleInfoEntity safeGet(List<UserSimpleInfoEntity> list, int pos) {
        if (list == null || pos >= list.size()) return null;
        return list.get(pos);
    }

    public class FootViewHolder {

        public FootViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.iv_start_match)
        void onClickStartMatch() {
            startMatch();
        }
    }

    public class HeadViewHolder {
        @BindView(R.id.tv_title)
        TextView textViewTitle;
        @BindView(R.id.tv_room_title)
        TextView textViewRoomTitle;
        @BindView(R.id.tv_description)
        TextView textViewDesc;
        @BindView(R.id.iv_promise)
        ImageView imageViewPromise;
        @BindView(R.id.tv_promise)
        public TextView textViewPromise;

        public HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Fills the header from one detail result. A title of up to 8 characters uses text size 28
         * and a longer one uses 16. The promise icon switches to the promised image once
         * hopeMatchStatus is true.
         */
        public void updateView(RoomActDetailResultEntity resultEntity) {
            RoomActEntity act = resultEntity.roomAct;
            String title = StringUtils.ensureNotEmpty(act.title);
            textViewTitle.setText(title);
            textViewTitle.setTextSize(title.length() <= 8 ? 28 : 16);
            textViewRoomTitle.setText(act.roomTitle);
            textViewDesc.setText(act.description);
            imageViewPromise.setImageResource(
                    resultEntity.hopeMatchStatus ?
                            R.drawable.couple_apply_promised :
                            R.drawable.couple_apply_promise
            );
        }

        @OnClick(R.id.iv_share)
        void onShare() {
            showShare();
        }

        @OnClick(R.id.iv_promise)
        void onClickPromise() {
            // Does nothing before the first load or once a wish has been made. Otherwise the user
            // id string picked in the popup is parsed with Long.valueOf and submitted.
            if (mRoomActDetailResultEntity == null || mRoomActDetailResultEntity.hopeMatchStatus) return;
            PopupPromiseUser popupPromiseUser = new PopupPromiseUser();
            popupPromiseUser.mContext = CoupleApplyActivity.this;
            popupPromiseUser.mActionListener = new PopupPromiseUser.ActionListener() {
                @Override
                public void onOk(String userId) {
                    hopeMatchUser(Long.valueOf(userId));
                }
            };
            popupPromiseUser.show(getFragmentManager(), "Promise");
        }
    }


    /**
     * The share popup is built once and then reused, anchored at the bottom centre of viewMain.
     */
    void showShare() {
        if (mPopupShare == null) {
            mPopupShare = new PopupShare(this, PopupShare.getShareItemForSaleQrCode(), new PopupShare.ActionListener() {
                @Override
                public void onShare(SHARE_MEDIA shareMedia) {
                    share(shareMedia);
                }
            });
        }
        mPopupShare.showAtLocation(viewMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    void startMatch() {
        // Only the owner, with details loaded, can start pairing. The confirm dialog closes as
        // soon as the request is sent, while the loading dialog stays until the result arrives. On
        // success, a GotoRoomEvent with the activity's room id is posted and the page closes.
        if (!isOwner || roomActEntity == null) return;
        final CoupleApplyActivity activity = this;
        SimpleDialogUtils.showCustomConfirmDialog(
                CoupleApplyActivity.this,
                getString(R.string.live_cp_tips_make_pair_title),
                getString(R.string.live_cp_tips_make_pair_content),
                new com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        showLoadingDialog("配对中...");
                        LogicFactory.getActLogic(activity).actMakePair(actId,new LogicCallback<RoomMakePairResultEntity>() {
                            @Override
                            public void onFinish(RoomMakePairResultEntity result) {
                                ToastUtils.showToast(activity, "配对成功，请在房间内等待匹配结果！");
                                hideLoadingDialog();
                                EventBus.getDefault().post(new GotoRoomEvent(roomActEntity.roomId));
                                finish();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                hideLoadingDialog();
                                ToastUtils.showToast(activity, msg);
                            }
                        });
                        dialog.dismiss();
                    }
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    private void share(SHARE_MEDIA channel) {
        // Debug builds add env=test to the shared page address, while release builds leave env
        // empty. The title falls back to an empty string before the details have loaded.
        String env = LandevexApplication.getApplication().isDebug() ? "test" : "";
        String shareUrl = String.format("http://static.app.example/act/cp-apply/cp-apply.html?actId=%d&env=%s", actId, env);
        String shareTitle = roomActEntity != null ? roomActEntity.title : "";
        UMWeb web = new UMWeb(shareUrl);
        web.setDescription("快来参加CP活动");
        web.setThumb(new UMImage(CoupleApplyActivity.this, "http://static.app.example/fixed-img/cp-apply/wechat-share.png"));
        web.setTitle(shareTitle);
        // The callbacks only log and show toasts, and on success they also report a share event;
        // nothing on this page changes.
        new ShareAction(this)
                .setPlatform(channel)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger.d2(LOG_TAG, "share onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Logger.d2(LOG_TAG, "share onResult");
                        ToastUtils.showToast("分享成功");
                        ReportUtil.reportEventAndSrc(CoupleApplyActivity.this, "share", "cp_page");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logger.e(LOG_TAG, "share onError", throwable);
                        ToastUtils.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logger.d2(LOG_TAG, "share onCancel");
                        ToastUtils.showToast("分享取消");
                    }
                }).share();
    }
}
