/*
 * Fetches the gift catalogue for a type and sends gifts to another user. Each is a REST request
 * run on the io scheduler, observed on the main thread and handed to addSubscription. An
 * HttpApiException is reported through showMessage with the API message unless CommonPresenter has
 * already handled it as an invalid token. Any other failure shows a fixed network-check message.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.GiftDonationResultEntity;
import com.landevex.app.data.entity.GiftEntity;
import com.landevex.app.data.entity.GiftListResultEntity;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.view.IGiftView;

import java.util.ArrayList;
import java.util.List;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class GiftPresenter extends SafePresenter {

  private static final String LOG_TAG = "[GiftPresenter] ";

  private Context mContext;
  private IGiftView mGiftView;

  public GiftPresenter(IGiftView giftView) {
    mGiftView = giftView;
    mContext = LandevexApplication.getContext().getApplicationContext();
  }

  public void executeGetGiftList(int type) {
    addSubscription(RestClient.getInstance(mAppContext).getGiftList(type)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber() {
        @Override
        public void onNext(Object o) {
          showGiftListResult((GiftListResultEntity) o);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
          if (e instanceof HttpApiException) {
            HttpApiException exception = (HttpApiException) e;
            if (!CommonPresenter.checkAndHandleApiException(mContext, exception)) {
              mGiftView.showMessage(exception.getApiMessage());
            }
          } else {
            mGiftView.showMessage("请检查网络！");
          }
        }

        // A null list from the server is replaced by an empty one, so the view always receives a
        // non-null list and can render an empty state.
        public void showGiftListResult(GiftListResultEntity result) {
          List<GiftEntity> giftList = result.list;
          if (giftList == null) {
            giftList = new ArrayList<>();
          }

          mGiftView.showGiftList(giftList);
        }
      }));
  }

  /**
   * Sends count of giftId to receiverUid. Errors are handled the same way as in
   * executeGetGiftList.
   */
  public void executeDonateGift(long receiverUid, long giftId, int count, long relatedId, final String bizType) {
    // All five arguments pass straight to RestClient.donateGift. On success the view receives only
    // the message text from the donation result, not the whole result.
    addSubscription(RestClient.getInstance(mAppContext).donateGift(receiverUid, giftId, count, relatedId, bizType)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber() {
        @Override
        public void onNext(Object o) {
          handleDonationResult((GiftDonationResultEntity) o);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
          if (e instanceof HttpApiException) {
            HttpApiException exception = (HttpApiException) e;
            if (!CommonPresenter.checkAndHandleApiException(mContext, exception)) {
              mGiftView.showMessage(exception.getApiMessage());
            }
          } else {
            mGiftView.showMessage("请检查网络！");
          }
        }

        public void handleDonationResult(GiftDonationResultEntity data) {
          mGiftView.onDonateGift(data.giftMsg);
        }
      })
    );
  }
}
