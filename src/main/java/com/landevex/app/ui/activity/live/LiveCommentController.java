/*
 * Runs the comment list of a live voice room. It wires a list adapter into the view holder's
 * RecyclerView, adds incoming comments while skipping recent duplicates, and sends the user's own
 * text and image comments. Outgoing comments are added to the list first and then move through
 * status codes as work goes on: images pass through optional compression and then upload, and each
 * outgoing comment then goes through the send request. A failure leaves a status that a tap on the
 * error icon retries. init must run before the other methods, because it creates the adapter, the
 * tip view, the account and the media picker that the rest rely on.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.live.LiveCommentEntity;
import com.landevex.app.data.entity.live.LiveCommentResourceEntity;
import com.landevex.app.data.entity.live.LiveEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.logic.upload.FileUploadLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.service.MpStoreService;
import com.landevex.app.ui.activity.imagepicker.MediaPicker;
import com.landevex.app.ui.adapter.live.LiveCommentListAdapter;
import com.landevex.app.ui.base.CommonPopupWindow;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.popupwindow.DialogFragmentComment;
import com.landevex.app.ui.popupwindow.PopupMpStore;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.ViewUtil;
import com.landevex.app.util.image.ImageUtil;
import com.landevex.app.util.image.ImageViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class LiveCommentController {
    private MediaPicker mMediaPicker;
    private Activity mActivity;
    private Account account;
    private LiveCommentListAdapter mLiveCommentListAdapter;
    private DialogFragmentComment mDialogFragmentComment;
    private ImageCardDialog mImageCardDialog;
    private PopupMpStore popupMpStore;
    /**
     * Handed to the adapter in init. receiveComment checks its last 20 entries for a repeated
     * msgId.
     */
    private List<LiveCommentEntity> liveCommentEntityList;
    private TextView textViewTip;

    private LiveVoiceViewHolder mViewHolder;
    private LiveVoicePresenter mPresenter;


    public LiveCommentController(LiveVoiceViewHolder mViewHolder, LiveVoicePresenter mPresenter) {
        this.mViewHolder = mViewHolder;
        this.mPresenter = mPresenter;

        liveCommentEntityList = new ArrayList<>();
    }

    /**
     * Must run first. It creates the adapter and its click handlers, attaches the list and its
     * header, loads the local account that genCommentBase reads, and creates the media picker used
     * by showImagePicker and onActivityResult.
     */
    public void init(Activity mActivity, final LiveCommentListAdapter.ActionListener actionListener) {
        this.mActivity = mActivity;
        mLiveCommentListAdapter = new LiveCommentListAdapter(mActivity, liveCommentEntityList, actionListener);
        mLiveCommentListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final LiveCommentEntity item = mLiveCommentListAdapter.getItem(position);
                if (view.getId() == R.id.iv_avatar) {
                    actionListener.showUserInfo(item.uid);
                } else if (view.getId() == R.id.iv_img) {
                    Navigator.getInstance().gotoViewSinglePhoto(mActivity, item.resourceInfo.resourceUrl);
                } else if (view.getId() == R.id.iv_error) {
                    // -1: photo upload failed, -3: sending failed
                    if (item.status == -1) {
                        // Status -1 restarts from compression using resourceUrl. That field still
                        // holds the local path, because only a successful upload replaces it.
                        compressAndUploadPhoto(item);
                    } else if (item.status == -3) {
                        // Status -3 only resends. For an image comment the upload has already
                        // succeeded, so resourceInfo already carries the uploaded path.
                        sendComment(item);
                    }
                }
            }
        });
        mLiveCommentListAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on an avatar opens the input dialog prefilled with "@nick ". A long
                // press on comment text copies that text to the clipboard and shows a toast.
                // Returning false leaves the event unconsumed.
                if (view.getId() == R.id.iv_avatar) {
                    LiveCommentEntity item = mLiveCommentListAdapter.getItem(position);
                    showInputComment(mActivity, item.nickName);
                } else if (view.getId() == R.id.tv_content) {
                    TextView tv = (TextView) view;
                    ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", tv.getText()));
                    ToastUtils.showToast("已复制到剪贴板");
                }
                return false;
            }
        });
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mViewHolder.rvCommentList.setLayoutManager(manager);

        mViewHolder.rvCommentList.setAdapter(mLiveCommentListAdapter);

        // The header holds the tip text. textViewTip must be set before initCommentTip runs, here
        // and later from reInit and initForLive.
        View view = mActivity.getLayoutInflater().inflate(R.layout.layout_live_comment_head, null, false);
        textViewTip = (TextView) view.findViewById(R.id.tv_tip);
        initCommentTip();
        mLiveCommentListAdapter.setHeaderView(view);

        mLiveCommentListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // getItemCount includes the header. With a header and 10 comments it returns 11,
                // and the scroll goes to position 10, the newest comment.
                int lastCount = mLiveCommentListAdapter.getItemCount();
                manager.findLastCompletelyVisibleItemPosition();
                mViewHolder.rvCommentList.smoothScrollToPosition(lastCount - 1);
            }
        });

        UserLogic userLogic = new UserLogic(mActivity);

        // Loaded once here. genCommentBase reads it for each outgoing comment, so sending before
        // init fails.
        account = userLogic.loadLocalAccount();

        mMediaPicker = new MediaPicker(mActivity);
    }

    /**
     * Only refreshes the tip text. reInit and initForLive do the same thing.
     */
    public void reInit() {
        initCommentTip();
    }

    public void initForLive() {
        initCommentTip();
    }

    /**
     * Drops a comment whose non-empty msgId matches one of the last 20 entries, so a repeat older
     * than that is added again. With 35 entries, fromIndex is 15 and indices 15 to 34 are checked;
     * with 5 entries, all are checked. A comment with an empty msgId is never treated as a
     * duplicate. isHost is set from the sender uid before the comment is appended.
     */
    public void receiveComment(LiveCommentEntity mLiveCommentEntity) {
        int size = liveCommentEntityList.size();
        int fromIndex = Math.max(0, size - 20);
        List<LiveCommentEntity> recentCommentEntityList = liveCommentEntityList.subList(fromIndex, size);
        for (LiveCommentEntity comment : recentCommentEntityList) {
            if (StringUtils.isNotEmpty(comment.msgId) && comment.msgId.equals(mLiveCommentEntity.msgId)) {
                return;
            }
        }
        mLiveCommentEntity.isHost = mLiveCommentEntity.uid == mPresenter.getHostUid() ? true : false;
        mLiveCommentListAdapter.addData(mLiveCommentEntity);
    }

    /**
     * Null or empty input is ignored. Otherwise each entry goes through the single-comment path,
     * so two entries in one batch with the same msgId are also reduced to one.
     */
    public void receiveComment(List<LiveCommentEntity> mLiveCommentEntityList) {
        if (mLiveCommentEntityList == null || mLiveCommentEntityList.size() == 0) {
            return;
        }
        for (LiveCommentEntity mLiveCommentEntity : mLiveCommentEntityList) {
            receiveComment(mLiveCommentEntity);
        }
    }

    /**
     * Handles only the two request codes passed to showPhotoDialog, and only RESULT_OK. A resolved
     * local path opens the preview popup; a null path is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 8017 && requestCode != 8018) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String localPath = mMediaPicker.getImagePath(data, requestCode, resultCode);
        if (localPath != null) {
            showImageCardDialog(localPath);
        }
    }

    /**
     * The preview popup is created once and reused; each show call replaces its image path.
     */
    private void showImageCardDialog(String localPath) {
        if (mImageCardDialog == null) {
            mImageCardDialog = new ImageCardDialog(mActivity);
        }
        mImageCardDialog.show(mActivity, localPath);
    }

    /**
     * Full-screen preview of a picked image with send and cancel actions. Its views and clicks are
     * bound through ButterKnife in the constructor.
     */
    class ImageCardDialog {
        private View rootView;
        private CommonPopupWindow popupWindow;
        @BindView(R.id.iv_image)
        ImageView ivImage;

        public ImageCardDialog(Activity context) {
            rootView = LayoutInflater.from(context).inflate(R.layout.popup_live_voice_image_card, null);
            ButterKnife.bind(this, rootView);
            popupWindow = new CommonPopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);
        }

        @OnClick({R.id.vg_main, R.id.iv_close})
        public void hide() {
            popupWindow.dismiss();
        }

        /**
         * Set by show. onClickSend builds the comment from it, so a send before any show does
         * nothing.
         */
        private String imagePath = null;

        @OnClick(R.id.tv_send)
        public void onClickSend() {
            if (StringUtils.isEmpty(imagePath)) {
                return;
            }
            if (imagePath != null) {
                LiveCommentEntity commentEntity = genCommentBase();
                commentEntity.cmtType = 3;
                LiveCommentResourceEntity resourceInfo = new LiveCommentResourceEntity();
                resourceInfo.resourceUrl = imagePath;
                resourceInfo.resourceType = 1;
                commentEntity.resourceInfo = resourceInfo;
                commentEntity.status = -2;

                mLiveCommentListAdapter.addData(commentEntity);
                compressAndUploadPhoto(commentEntity);
            }

            popupWindow.dismiss();
            if (popupMpStore != null) {
                popupMpStore.dismiss();
            }
        }

        @OnClick(R.id.tv_cancel)
        public void onClickCancel() {
            // Closes the preview, and the store popup if it exists. The picked path stays set
            // until the next show.
            popupWindow.dismiss();

            if (popupMpStore != null) {
                popupMpStore.dismiss();
            }
        }

        /**
         * The path is stored before the image loads, so a later send uses the image on display.
         * The popup is anchored to the activity's content view.
         */
        public void show(Activity context, String locaImagePath) {
            this.imagePath = locaImagePath;
            ImageViewUtils.displayLocalImage(ivImage, this.imagePath);
            popupWindow.showAtLocation(AndroidUtil.getContentView(context), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Fills resourceInfo width and height by passing the drawable's intrinsic size through
     * convertDpToPixel. Any failure there is swallowed, so the upload still runs with the sizes
     * left as they were. On success, resourceUrl is replaced by the returned path and the comment
     * is sent. On error, status becomes -1 and the list redraws.
     */
    private void doUploadPhoto(final LiveCommentEntity entity, final String imagePath) {
        FileUploadLogic fileUploadLogic = new FileUploadLogic(mActivity);
        try {
            BitmapDrawable drawable =
                    ImageViewUtils.getImageDrawable(
                            imagePath);
            entity.resourceInfo.width = (int) ViewUtil.convertDpToPixel(drawable.getIntrinsicWidth(), mActivity);
            entity.resourceInfo.height = (int) ViewUtil.convertDpToPixel(drawable.getIntrinsicHeight(), mActivity);
        } catch (Exception e) {

        }
        fileUploadLogic.uploadPhoto(imagePath, new LogicCallback<String>() {
            @Override
            public void onFinish(String s) {
                onResourceUploaded(s);
            }

            public void onResourceUploaded(String resourcePath) {
                entity.resourceInfo.resourceUrl = resourcePath;
                sendComment(entity);
            }

            @Override
            public void onError(int code, String errMsg) {
                entity.status = -1;
                mLiveCommentListAdapter.notifyDataSetChanged();
            }
        }, null);
    }

    /**
     * Sets status -2 and redraws before starting, so a retry from -1 shows progress again. The
     * local path comes from resourceUrl, which is why a retry works only while that field still
     * holds the local file.
     */
    private void compressAndUploadPhoto(final LiveCommentEntity entity) {
        entity.status = -2;
        mLiveCommentListAdapter.notifyDataSetChanged();

        // The suffix test below is case-sensitive: a name ending in .gif skips compression, but
        // one ending in .GIF is compressed.
        String localPath = entity.resourceInfo.resourceUrl;
        // GIFs are uploaded as they are, other images are compressed first
        if (localPath.endsWith(".gif")) {
            doUploadPhoto(entity, localPath);
        } else {
            // Compression reports through callbacks. The compressed file's path is uploaded, not
            // the original, and a compression error sets status -1 just as an upload error does.
            ImageUtil.compressImage(entity.resourceInfo.resourceUrl, new Action1<File>() {
                @Override
                public void call(File file) {
                    doUploadPhoto(entity, file.getPath());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    entity.status = -1;
                    mLiveCommentListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * These request codes must match the pair accepted in onActivityResult, or the picked image is
     * ignored.
     */
    public void showImagePicker() {
        mMediaPicker.showPhotoDialog(8017, 8018);
    }


    /**
     * Fills the sender fields from the account loaded in init and from the presenter. It
     * dereferences mPresenter.roomInfo, so room info must be loaded before any comment is built.
     * isHost is true when the local uid equals the host uid.
     */
    private LiveCommentEntity genCommentBase() {
        LiveCommentEntity commentEntity = new LiveCommentEntity();
        commentEntity.uid = account.getUid();
        commentEntity.nickName = account.getNickName();
        commentEntity.level = account.getLevel();
        commentEntity.avatarUrl = account.getAvatarUrl();
        commentEntity.identity = account.getIdentity();
        commentEntity.isHost = (mPresenter.getHostUid() == account.getUid());
        commentEntity.relativeIdentity = mPresenter.roomInfo.relativeIdentity;
        commentEntity.inUseMpItems = MpStoreService.getInstance().getUsingItems();
        return commentEntity;
    }

    /**
     * Adds the text comment to the list before sending, so it shows at once. sendComment then
     * moves it from -4 to 0, or to -3.
     */
    public void sendComment(String content) {
        LiveCommentEntity commentEntity = genCommentBase();
        commentEntity.content = content;
        commentEntity.inUseMpItems = MpStoreService.getInstance().getUsingItems();
        mLiveCommentListAdapter.addData(commentEntity);
        sendComment(commentEntity);
    }

    /**
     * Sets status -4 while the request is pending and redraws. Success sets status 0. Failure sets
     * -3, which the error-icon handler resends, and shows the server message. The entity is
     * changed in place, so its existing row redraws without being added again.
     */
    public void sendComment(LiveCommentEntity entity) {
        final LiveCommentEntity finalCommentEntity = entity;
        entity.status = -4;
        mLiveCommentListAdapter.notifyDataSetChanged();
        LogicFactory.getLiveLogic(mActivity).executeLiveComment(mPresenter.getRoomId(), mPresenter.getLiveId(),
                entity.cmtType, entity.content, entity.resourceInfo, new LogicCallback<EmptyDataEntity>() {
                    @Override
                    public void onFinish(EmptyDataEntity emptyDataEntity) {
                        onCommentSent(emptyDataEntity);
                    }

                    public void onCommentSent(EmptyDataEntity emptyDataEntity) {
                        finalCommentEntity.status = 0;
                        mLiveCommentListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String errMsg) {
                        finalCommentEntity.status = -3;
                        mLiveCommentListAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(errMsg);
                    }
                });
    }

    void showInputComment(Activity mActivity) {
        showInputComment(mActivity, null);
    }

    void showInputComment(final Activity mContext, String nick) {
        if (mDialogFragmentComment == null) {
            mDialogFragmentComment = new DialogFragmentComment();
            mDialogFragmentComment.mContext = mContext;
            mDialogFragmentComment.mActionListener = new DialogFragmentComment.ActionListener() {

                @Override
                public void onSendComment(String content) {
                    sendComment(content);
                    ReportUtil.reportEvent(mActivity, "room_comment");
                }
            };
            mDialogFragmentComment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
        }
        if (nick != null) {
            mDialogFragmentComment.content = "@" + nick + " ";
        }
        if (mDialogFragmentComment.isAdded()) {
            mDialogFragmentComment.dismiss();
        } else {
            android.app.FragmentManager manager = mActivity.getFragmentManager();
            mDialogFragmentComment.show(manager, "Comment");
        }
    }

    /**
     * The store popup is created once. Its picture prop opens the image picker. Its pop prop asks
     * for confirmation before using a pop card on the current room, and closes the store on
     * success. update runs on every call before the popup is shown at the bottom of vgMain.
     */
    public void showPopupMpStore() {
        if (popupMpStore == null) {
            popupMpStore = new PopupMpStore(mActivity, new PopupMpStore.ActionListener() {
                @Override
                public void onClickPicProp() {
                    showImagePicker();
                }

                @Override
                public void onClickPopProp() {
                    SimpleDialogUtils.showCustomConfirmDialog(mActivity,
                            "使用冒泡卡",
                            "冒泡卡可将未开播的房间显示在首页4小时，确定对当前房间使用?",
                            new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    // Only the positive button sends the request. onFinish casts
                                    // its result to EmptyDataEntity.
                                    LogicFactory.getMpLogic(mActivity).usePopCard(mPresenter.getRoomId(), new LogicCallback() {
                                        @Override
                                        public void onFinish(Object o) {
                                            onPopCardUsed((EmptyDataEntity) o);
                                        }

                                        @Override
                                        public void onError(int code, String errMsg) {
                                            ToastUtils.showToast(errMsg);
                                        }

                                        public void onPopCardUsed(EmptyDataEntity mEmptyDataEntity) {
                                            ToastUtils.showToast("冒泡卡使用成功");
                                            popupMpStore.dismiss();

                                        }
                                    });
                                }
                            });
                }

            });
        }
        popupMpStore.update();
        popupMpStore.showAtLocation(mViewHolder.vgMain, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The host gets a fixed tip. Other users get a tip that names the live's nickname when live
     * info exists, and otherwise the room's nickname. If roomInfo is null, or both lookups return
     * null, the text stays unchanged.
     */
    private void initCommentTip() {
        if (mPresenter.isHost()) {
            textViewTip.setText(Html.fromHtml(
                    "<font color=\"#dfe541\">温馨提示：</font>欢迎开启房间，请耐心等候听众入场，" +
                            "可分享到社交网络拉朋友来听，戴上耳麦聊天体验更佳；请营造合法健康的聊天环境，" +
                            "切勿引导涉黄犯法的话题，如果遇到不友善的内容可点击他的名字进行举报。"));
        } else if (mPresenter.roomInfo != null) {
            LiveEntity mLiveEntity = mPresenter.getLiveInfo();
            RoomEntity mRoomEntity = mPresenter.getRoomOnlyInfo();
            if (mLiveEntity != null) {
                textViewTip.setText(Html
                        .fromHtml(String.format(
                                "<font color=\"#dfe541\">温馨提示：</font>欢迎来" +
                                        "到%s的语音房间，请戴上耳机或者调大音量收听体验更佳；" +
                                        "请营造合法健康的聊天环境；如果遇到不友善的内容可点击他" +
                                        "的名字进行举报。", mLiveEntity.nickName)));
            } else if (mRoomEntity != null) {
                textViewTip.setText(Html
                        .fromHtml(String.format(
                                "<font color=\"#dfe541\">温馨提示：</font>欢迎来" +
                                        "到%s的语音房间，请戴上耳机或者调大音量收听体验更佳；" +
                                        "请营造合法健康的聊天环境；如果遇到不友善的内容可点击他" +
                                        "的名字进行举报。", mRoomEntity.nickName)));
            }
        }
    }
}
