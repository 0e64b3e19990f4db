/*
 * Asks the server whether a target user has a WeChat contact, and fetches that contact for a call.
 * Both requests are registered through addSubscription, which comes from the base presenter along
 * with mAppContext. The network work runs on the io scheduler and the view is called on Android's
 * main thread. Errors from either request reach the view as the throwable's toString.
 */
package com.landevex.app.presentation.presenter;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.HasWechatEntity;
import com.landevex.app.data.entity.ShowWechatEntity;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.view.IWechatView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class WechatPresenter extends SafePresenter {

    private IWechatView mViewCallback;

    public WechatPresenter(IWechatView viewCallback){
        mViewCallback = viewCallback;
    }

    //检查是否拥有微信
    public void executeHasWechat(Long targetUid){
        // Registering through addSubscription ties the request to the base presenter's
        // subscription handling, and observeOn makes every view callback run on the main thread.
        addSubscription(
                RestClient.getInstance(mAppContext).hasWechat( targetUid )
                        .subscribeOn( Schedulers.io() )
                        .observeOn( AndroidSchedulers.mainThread() )
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }
                            @Override
                            public void onError(Throwable e) {
                                WechatPresenter.this.mViewCallback.onError( e.toString() );
                            }

                            @Override
                            public void onNext(Object object) {
                                onWechatChecked((HasWechatEntity) object);
                            }

                            public void onWechatChecked(HasWechatEntity hasWechatEntity){
                                // Only the hasWechat field of the response reaches the view.
                                WechatPresenter.this.mViewCallback.onCheckHasWechat( hasWechatEntity.hasWechat );
                            }
                        })
        );
    }

    //获取微信
    public void executeGetWechat(Long toUid, Long callId){

        // RestClient takes callId first and toUid second, the reverse of this method's parameter
        // order.
        addSubscription(
                RestClient.getInstance(mAppContext).getWechat(callId, toUid)
                        .subscribeOn( Schedulers.io() )
                        .observeOn( AndroidSchedulers.mainThread() )
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                WechatPresenter.this.mViewCallback.onError( e.toString() );
                            }

                            @Override
                            public void onNext(Object object) {
                                onWechatFetched((ShowWechatEntity) object);
                            }

                            public void onWechatFetched(ShowWechatEntity showWechatEntity){

                                String wechat = showWechatEntity.wechat;
                                // A contact that StringUtils.isNotEmpty accepts is shown directly;
                                // otherwise the whole response goes to onNeedSpendMore instead.
                                if(StringUtils.isNotEmpty( wechat )){
                                    WechatPresenter.this.mViewCallback.onWechatShown( wechat );
                                }else{
                                    WechatPresenter.this.mViewCallback.onNeedSpendMore( showWechatEntity );
                                }

                            }

                        })
        );

    }
}
