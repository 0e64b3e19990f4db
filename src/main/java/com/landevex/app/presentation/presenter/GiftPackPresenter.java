/*
 * Manages gift packs for the logged-in user across a local repository, the REST API and payment.
 * executeGetGiftPack fetches the pack offered for an opportunity, stores or refreshes it locally
 * with status 1 and a new start time, posts NewGiftPackEvent and shows it. executeGetGiftPackList
 * reads stored packs and marks expired ones with status 0 instead of showing them. executePay buys
 * the pack's product and maps each payment callback to a view method.
 */
package com.landevex.app.presentation.presenter;

import android.app.Activity;
import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.common.util.ObjectCopyUtil;
import com.landevex.app.data.db.po.GiftPack;
import com.landevex.app.data.entity.landevex.GiftPackEntity;
import com.landevex.app.data.entity.landevex.GiftPackResultEntity;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.data.repository.GiftPackRepository;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.event.NewGiftPackEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.logic.pay.PayLogic;
import com.landevex.app.logic.pay.PayLogicCallback;
import com.landevex.app.view.IGiftPackView;
import com.landevex.app.vo.GiftPackVO;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class GiftPackPresenter extends SafePresenter {

  private static final String LOG_TAG = "[GiftPackPresenter] ";

  private Context mContext;
  private UserLogic mUserLogic;
  private PayLogic mPayLogic;

  private IGiftPackView mViewCallback;

  public GiftPackPresenter(IGiftPackView viewCallback) {
    this.mViewCallback = viewCallback;

    mContext = LandevexApplication.getContext().getApplicationContext();
    mUserLogic = LogicFactory.getUserLogic(mContext);
    mPayLogic = LogicFactory.getPayLogic(mContext);
  }

  /**
   * giftPackId is the local record id, the same value executeGetGiftPack copies into the view
   * object. A null id or an unknown record leaves the store unchanged.
   */
  public void updateGiftPackExpired(Long giftPackId) {
    Logger.d2(LOG_TAG, "[updateGiftPackExpired] id=" + giftPackId);
    if (giftPackId == null) {
      return;
    }

    GiftPackRepository giftPackRepository = RepositoryFactory.createGiftPackRepository();
    GiftPack giftPack = giftPackRepository.getById(giftPackId);

    if (giftPack != null) {
      giftPack.setStatus(0);
      giftPackRepository.insertOrUpdate(giftPack);
    }
  }

  public void executeGetGiftPackList() {
    long uid = mUserLogic.getLocalUid();

    GiftPackRepository giftPackRepository = RepositoryFactory.createGiftPackRepository();
    // Reading the list also writes. Any pack whose real remaining time is zero or less is saved
    // with status 0 and left out, so the view receives only packs with time left. Example: of
    // stored packs with 30 s, 0 s and -5 s remaining, only the first is shown.
    List<GiftPack> giftPackList = giftPackRepository.getList(uid, 1);

    List<GiftPackVO> giftPackVOList = new ArrayList<>();
    for (GiftPack giftPack : giftPackList) {
      // 如果礼包已过期，则将状态清除
      if (giftPack.getRealRemainTime() <= 0) {
        giftPack.setStatus(0);
        giftPackRepository.insertOrUpdate(giftPack);
      } else {
        GiftPackVO giftPackVO = ObjectCopyUtil.copyObject(giftPack, GiftPackVO.class);
        giftPackVOList.add(giftPackVO);
      }
    }

    mViewCallback.showGiftPackList(giftPackVOList);
  }

  public void executeGetGiftPack(final String opportunity) {
    // The uid is captured before the request, so the record is saved under the user who was logged
    // in when the call was made.
    final long uid = mUserLogic.getLocalUid();
    addSubscription(
      RestClient.getInstance(mAppContext).getGiftPackByOpportunity(opportunity)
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
                mViewCallback.showError(exception.getApiMessage());
              }
            } else {
              mViewCallback.showError("请检查网络！");
            }
          }

          @Override
          public void onNext(Object o) {
            handleGiftPackResult((GiftPackResultEntity) o);
          }

          public void handleGiftPackResult(GiftPackResultEntity resultEntity) {
            // A null result, or a result without a pack, shows nothing and stores nothing.
            if (resultEntity != null && resultEntity.giftPack != null) {
              GiftPackEntity giftPackEntity = resultEntity.giftPack;
              GiftPackVO giftPackVO = ObjectCopyUtil.copyObject(giftPackEntity, GiftPackVO.class);
              giftPackVO.itemList = giftPackEntity.giftPackDetailJsonObj;
              giftPackVO.opportunity = opportunity;

              // 保存到数据库
              GiftPackRepository giftPackRepository = RepositoryFactory.createGiftPackRepository();
              // Records are matched by uid plus server pack id, so fetching the same pack again
              // updates that record instead of creating another. Either branch restarts startTime
              // at the current time and sets status 1, which reactivates a pack earlier marked
              // expired.
              GiftPack oldGiftPack = giftPackRepository.getByGiftPackId(uid, giftPackVO.giftPackId);

              GiftPack newGiftPack;
              if (oldGiftPack == null) {
                newGiftPack = ObjectCopyUtil.copyObject(giftPackVO, GiftPack.class);
                newGiftPack.detailJson = giftPackEntity.giftPackDetailJson;
                newGiftPack.uid = uid;
                newGiftPack.startTime = System.currentTimeMillis();
                newGiftPack.status = 1;

                giftPackRepository.insertOrUpdate(newGiftPack);
              } else {
                oldGiftPack.giftPackTitle = giftPackVO.giftPackTitle;
                oldGiftPack.giftPackDesc = giftPackVO.giftPackDesc;
                oldGiftPack.remainTime = giftPackVO.remainTime;
                oldGiftPack.sourcePrice = giftPackVO.sourcePrice;
                oldGiftPack.directBuyPrice = giftPackVO.directBuyPrice;
                oldGiftPack.purchaseProductId = giftPackVO.purchaseProductId;
                oldGiftPack.detailJson = giftPackVO.giftPackDetailJson;
                oldGiftPack.opportunity = giftPackVO.opportunity;
                oldGiftPack.uid = uid;
                oldGiftPack.startTime = System.currentTimeMillis();
                oldGiftPack.status = 1;

                giftPackRepository.insertOrUpdate(oldGiftPack);

                newGiftPack = oldGiftPack;
              }

              // 抛出更新记录的事件
              EventBus.getDefault().post(new NewGiftPackEvent(newGiftPack));

              // The local record id is copied back so the view can later pass it to
              // updateGiftPackExpired.
              giftPackVO.id = newGiftPack.id;
              mViewCallback.showGiftPack(giftPackVO);
            }
          }
        }));
  }

  public void executePay(final Activity activity, final GiftPackVO giftPackVO, String from) {
    // The payment source is the prefix comeacross_ joined to from; for example, from = banner
    // gives comeacross_banner.
    mPayLogic.pay(giftPackVO.purchaseProductId, "comeacross_" + from, new PayLogicCallback() {
      @Override
      public void onFinish(Object data) {
        String orderId = (String) data;
        onPaySuccess(orderId);
      }

      @Override
      public void onError(int logicErrCode, String errMsg) {
        mViewCallback.onPaymentFailed(errMsg);
      }

      @Override
      public Activity getActivity() {
        return activity;
      }

      @Override
      public void onCancel(String outTradeNo, String productId) {
        mViewCallback.onPaymentCancel(giftPackVO);
      }

      // On both success and cancel the view receives the pack, not the order id or trade number.
      public void onPaySuccess(String orderId) {
        mViewCallback.onPaymentComplete(giftPackVO);
      }

      @Override
      public void onOrderPrepareCompleted() {
        mViewCallback.onOrderPrepared();
      }
    });
  }

}
