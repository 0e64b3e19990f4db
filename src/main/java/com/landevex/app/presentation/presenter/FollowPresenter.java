package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.FollowListEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.view.IFollowView;

/**
 * Loads a follow list page through UserLogic and forwards the users to the view. It tells the view
 * whether the page replaces or extends the list, and when no more pages exist.
 */
public class FollowPresenter extends SafePresenter {

  private Context mContext;
  private UserLogic mUserLogic;
  private IFollowView mViewCallback;

  public FollowPresenter(IFollowView viewCallback) {
    mContext = LandevexApplication.getContext().getApplicationContext();
    mUserLogic = LogicFactory.getUserLogic(mContext);

    mViewCallback = viewCallback;
  }

  public void executeGetList(int type, final boolean isRefresh) {
    mUserLogic.loadFollowList(type, isRefresh, new LogicCallback() {
      @Override
      public void onFinish(Object data) {
        FollowListEntity listEntity = (FollowListEntity) data;
        showFollowList(listEntity);
      }

      @Override
      public void onError(int logicErrCode, String errMsg) {
        mViewCallback.showError(errMsg);
      }

      public void showFollowList(FollowListEntity listEntity) {
        mViewCallback.showUserInfoEntityList(listEntity.users, isRefresh);
        // showNoMore is called after the users are shown, so the last page still appears before
        // the end marker.
        if (!listEntity.hasMore) {
          mViewCallback.showNoMore();
        }
      }
    });
  }

  @Override
  public void stop() {
    super.stop();

    // Besides the inherited cleanup, the UserLogic subscriptions are dropped, since list requests
    // here go through UserLogic rather than addSubscription.
    mUserLogic.unsubscribe();
  }
}
