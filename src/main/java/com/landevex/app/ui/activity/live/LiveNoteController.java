/*
 * Lets a user in a live voice room open a note book popup and leave a recorded note. A send click
 * closes the popup and opens a recording dialog; the recorded file is uploaded, and the returned
 * URL is sent as a note for the presenter's room. init must run before showNoteBook, because it
 * sets the activity and the NoteLogic used later. The popup and the dialog are both created on
 * first use and reused.
 */
package com.landevex.app.ui.activity.live;

import android.view.Gravity;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.live.NoteResourceEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.NoteLogic;
import com.landevex.app.logic.upload.FileUploadLogic;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.ui.dialog.SendAudioDialog;
import com.landevex.app.ui.popupwindow.PopupNoteBook;
import com.landevex.app.util.ToastUtils;

public class LiveNoteController {

    private NoteLogic noteLogic;

    private LiveVoiceActivity mActivity;
    private LiveVoiceViewHolder mViewHolder;
    private LiveVoicePresenter mPresenter;

    private PopupNoteBook popupNoteBook;
    private SendAudioDialog sendAudioDialog;

    public LiveNoteController(LiveVoiceViewHolder mViewHolder, LiveVoicePresenter mPresenter) {
        this.mViewHolder = mViewHolder;
        this.mPresenter = mPresenter;
    }

    public void init(LiveVoiceActivity activity) {
        mActivity = activity;
        noteLogic = new NoteLogic(mActivity);
    }

    public void showNoteBook() {
        if (popupNoteBook == null) {
            // The room id is read only when the popup is first built; later calls reuse that popup
            // with the same id.
            popupNoteBook = new PopupNoteBook(mPresenter.getRoomId(), mActivity, new PopupNoteBook.ActionListener() {
                @Override
                public void clickSendNote() {
                    popupNoteBook.dismiss();
                    showRecord();
                }
            });
        }
        // Refreshed on every show with the host flag and with whether the local audio is muted.
        popupNoteBook.update(mPresenter.isHost(), LandevexApplication.getApplication().getAgoraWorkerThread().isLocalAudioMuted());
        popupNoteBook.showAtLocation(mViewHolder.vgMain, Gravity.BOTTOM, 0, 0);
    }

    private void showRecord() {
        // 检测是否在麦上
        if (mPresenter.isOnlineUser()) {
            ToastUtils.showToast("当前在麦上，不能留言");
            return;
        }

        // display record dialog
        if (sendAudioDialog == null) {
            sendAudioDialog = new SendAudioDialog(mActivity, 1, new SendAudioDialog.ActionListener() {
                @Override
                public void doSendRecord(String filePath, Long duration) {
                    uploadAudio(filePath, duration);
                    // The dialog hides as soon as the upload starts, not when it finishes. The
                    // outcome is reported only by toasts.
                    sendAudioDialog.hide();
                }

                @Override
                public void doHide() {

                }
            });
        }
        sendAudioDialog.show();
    }

    /**
     * 上传录音
     */
    private void uploadAudio(String filePath, final Long duration) {
        // The recorded file goes through uploadVideo, and its result is cast to a String used as
        // the note's URL.
        FileUploadLogic fileUploadLogic = new FileUploadLogic(mActivity);
        fileUploadLogic.uploadVideo(filePath, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                String url = (String) result;
                onUploaded(url);
            }

            public void onUploaded(String url) {
                sendNote(url, duration);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // An upload failure shows the error message and sends no note.
                ToastUtils.showToast(errMsg);
            }
        });
    }

    private void sendNote(String url, Long audioTime) {
        // content
        NoteResourceEntity mEntity = new NoteResourceEntity();
        // The note resource gets type 2, the uploaded URL and the recorded duration. sendNote is
        // then passed 2 and null alongside it.
        mEntity.resourceType = 2;
        mEntity.resourceUrl = url;
        mEntity.resourceDuration = audioTime;

        noteLogic.sendNote(mPresenter.getRoomId(), 2, null, mEntity, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                EmptyDataEntity emptyDataEntity = (EmptyDataEntity) result;
                onNoteSent(emptyDataEntity);
            }

            public void onNoteSent(EmptyDataEntity result) {
                // The returned entity is not used; success is shown only as a toast.
                ToastUtils.showToast("留言发送成功");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

}
