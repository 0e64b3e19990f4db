/*
 * Wraps two chat-setting REST calls and a label lookup for a setting type. Each request runs on
 * the io scheduler, is observed on the Android main thread and is handed to the inherited
 * addSubscription. Both calls treat failures the same way. An HttpApiException is first given to
 * CommonPresenter.checkAndHandleApiException, and the server message is toasted only if that
 * returns false. Any other throwable toasts a fixed network-check message.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.landevex.ChatSettingEntity;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.util.ToastUtils;

import rx.functions.Action1;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatSettingPresenter extends SafePresenter {

  private Context mContext;

  public ChatSettingPresenter(Context context) {
    this.mContext = context;
  }

  /**
   * Fetches the chat setting of uid and passes the result to callback on the main thread. callback
   * may be null, in which case the result is dropped.
   */
  public void executeGetChatSetting(long uid, final Action1<ChatSettingEntity> callback) {
    addSubscription(
      RestClient.getInstance(mAppContext).getChatSetting(uid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            if (e instanceof HttpApiException) {
              HttpApiException exception = (HttpApiException) e;
              if (!CommonPresenter.checkAndHandleApiException(mContext, exception)) {
                ToastUtils.showToast(e.getMessage());
              }
            } else {
              ToastUtils.showToast("请检查网络！");
            }
          }

          @Override
          public void onNext(Object o) {
            ChatSettingEntity entity = (ChatSettingEntity) o;
            deliverChatSetting(entity);
          }

          public void deliverChatSetting(ChatSettingEntity entity) {
            if (callback != null) {
              callback.call(entity);
            }
          }
        })
    );
  }

  /**
   * Sends one setting/value pair. A success response has no visible effect, so only failures reach
   * the user, as toasts.
   */
  public void executeSetChatSetting(String setting, String value) {
    addSubscription(
      RestClient.getInstance(mAppContext).setChatSetting(setting, value)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            if (e instanceof HttpApiException) {
              HttpApiException exception = (HttpApiException) e;
              if (!CommonPresenter.checkAndHandleApiException(mContext, exception)) {
                ToastUtils.showToast(e.getMessage());
              }
            } else {
              ToastUtils.showToast("请检查网络！");
            }
          }

          @Override
          public void onNext(Object o) {
            onSetChatSettingSuccess((EmptyDataEntity) o);
          }

          public void onSetChatSettingSuccess(EmptyDataEntity entity) {
          }
        })
    );
  }

  /**
   * Maps the setting codes all, follower, angel and none to localized labels, with none using the
   * close label. Any other code yields an empty string. type must be non-null, since a Java string
   * switch on null throws NullPointerException.
   */
  public String getChatSettingTypeDesc(String type) {
    switch (type) {
      case "all":
        return LandevexApplication.getContext().getString(R.string.chat_setting_type_all);
      case "follower":
        return LandevexApplication.getContext().getString(R.string.chat_setting_type_follower);
      case "angel":
        return LandevexApplication.getContext().getString(R.string.chat_setting_type_angel);
      case "none":
        return LandevexApplication.getContext().getString(R.string.chat_setting_type_close);
      default:
        return "";
    }
  }
}
