/*
 * Drives an avatar change from image to profile. A bitmap is saved to the temp storage directory,
 * the file is compressed and uploaded through FileUploadLogic, and the returned URL is written to
 * the user profile through UserLogic. On success a ChangeAvatarEvent carrying the URL is posted
 * and the view is told the upload finished. A failure at compression or upload reports a fixed
 * upload-failure string, while a profile-update failure reports the server message. Every view
 * call is guarded against a null view.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.event.ChangeAvatarEvent;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.logic.upload.FileUploadLogic;
import com.landevex.app.util.image.ImageManageUtil;
import com.landevex.app.util.image.ImageUtil;
import com.landevex.app.view.IUserIconView;

import de.greenrobot.event.EventBus;

import java.io.File;

import rx.functions.Action1;

public class EditAvatarPresenter {

  private IUserIconView mViewCallback;
  private Context mContext;
  private FileUploadLogic mFileUploadLogic;
  private UserLogic mUserLogic;

  public EditAvatarPresenter(IUserIconView viewCallback) {
    this.mViewCallback = viewCallback;

    // The application context is kept rather than any activity context, and it is used for string
    // lookups and for obtaining both logic objects.
    mContext = LandevexApplication.getContext().getApplicationContext();
    mFileUploadLogic = LogicFactory.getFileUploadLogic(mContext);
    mUserLogic = LogicFactory.getUserLogic(mContext);
  }

  public void executeUpdateAvatar(Bitmap bitmap, boolean isSilent) {
    // 先保存bitmap到本地磁盘
    LandevexApplication app = (LandevexApplication) mContext.getApplicationContext();
    Long uid = mUserLogic.getLocalUid();
    // The file is named after the local uid, so uid 42 writes <temp dir>/42.jpg and every avatar
    // change for that user reuses the same path.
    String avatarFilePath = app.getTempStorageDir() + "/" + uid + ".jpg";
    ImageManageUtil.saveBitmap(bitmap, avatarFilePath);

    executeUpdateAvatar(new File(avatarFilePath), isSilent);
  }

  /**
   * Entry point for non-silent uploads.
   */
  public void executeUpdateAvatar(File avatarFile) {
    executeUpdateAvatar(avatarFile, false);
  }

  /**
   * isSilent is only forwarded to onUploadingIcon. The compress, upload and update steps run the
   * same either way.
   */
  private void executeUpdateAvatar(File avatarFile, final boolean isSilent) {
    if (mViewCallback != null) {
      mViewCallback.onUploadingIcon(isSilent);
    }

    // 先压缩图片
    ImageUtil.compressImage(avatarFile.getPath(), new Action1<File>() {
      @Override
      public void call(File file) {
        // 文件上传
        mFileUploadLogic.uploadAvatar(file.getPath(), new LogicCallback() {
          @Override
          public void onFinish(Object data) {
            String avatarUrl = (String) data;
            onAvatarUploaded(avatarUrl);
          }

          @Override
          public void onError(int logicErrCode, String errMsg) {
            if (mViewCallback != null) {
              mViewCallback.onUploadIconError(mContext.getString(R.string.upload_icon_failure));
            }
          }

          public void onAvatarUploaded(String avatarUrl) {
            // Inside this anonymous callback the String argument resolves to the presenter's
            // private executeUpdateAvatar(String) overload, which starts the profile update.
            executeUpdateAvatar(avatarUrl);
          }
        });
      }
    }, new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
        if (mViewCallback != null) {
          mViewCallback.onUploadIconError(mContext.getString(R.string.upload_icon_failure));
        }
      }
    });
  }

  private void executeUpdateAvatar(final String avatarUrl) {
    mUserLogic.updateAvatarUrl(avatarUrl, new LogicCallback() {
      @Override
      public void onFinish(Object data) {
        UserInfoEntity userInfo = (UserInfoEntity) data;
        onAvatarUpdated(userInfo);
      }

      @Override
      public void onError(int logicErrCode, String errMsg) {
        if (mViewCallback != null) {
          mViewCallback.onUploadIconError(errMsg);
        }
      }

      public void onAvatarUpdated(final UserInfoEntity data) {
        EventBus.getDefault().post(new ChangeAvatarEvent(avatarUrl));
        if (mViewCallback != null) {
          mViewCallback.onUploadIconFinish(avatarUrl);
        }
      }
    });
  }
}
