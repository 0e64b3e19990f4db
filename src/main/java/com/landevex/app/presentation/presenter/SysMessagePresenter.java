/*
 * Reads system messages for the logged-in user from the local repository and hands them to a view.
 * Separately, it fetches the server list on an IO thread, stores each entry locally and publishes
 * refresh events. The unread count lives in preferences under one key that the getter, setter,
 * clear method and background fetch all share. The static methods need no presenter instance and
 * report only through the default EventBus, so only the local list read uses the view callback.
 */
package com.landevex.app.presentation.presenter;

import android.content.Context;

import com.landevex.app.LandevexApplication;
import com.landevex.app.common.util.ObjectCopyUtil;
import com.landevex.app.data.db.po.SysMessage;
import com.landevex.app.data.entity.SysMessageEntity;
import com.landevex.app.data.entity.SysMessageListEntity;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.data.repository.SysMessageRepository;
import com.landevex.app.event.RefreshSysMsgListEvent;
import com.landevex.app.event.RefreshSysMsgUnreadCountEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.preference.PreferenceUtils;
import com.landevex.app.view.ISysMessageView;

import de.greenrobot.event.EventBus;

import java.util.List;
import rx.Subscriber;
import rx.schedulers.Schedulers;


public class SysMessagePresenter extends SafePresenter {

    private final static String LOG_TAG = "[SysMessagePresenter] ";

    /**
     * View that receives either a page of stored messages or the no-more signal.
     */
    private ISysMessageView mViewCallback;

    private Context mContext;

    public SysMessagePresenter(ISysMessageView viewCallback){
        mViewCallback = viewCallback;
        mContext = LandevexApplication.getContext();
    }

    /**
     * 从本地数据获取系统消息
     */
    public void executeGetLocalSysMessageList(int offset, int limit, final boolean pullToRefresh){
        // The repository query is scoped to this uid; offset and limit page through it, so offset
        // 20 with limit 20 asks for the second page of 20.
        long localUid = CommonPresenter.getLocalUid();

        SysMessageRepository sysMessageRepository = RepositoryFactory.createSysMessageRepository();
        List<SysMessage> list = sysMessageRepository.getList(localUid, offset, limit);
        // A null result and an empty result both lead to showNoMore, so a first load with nothing
        // stored also shows the no-more state; pullToRefresh is only passed on with a non-empty
        // page.
        if(null != list && list.size() != 0){
            mViewCallback.showSysMessageList(list, pullToRefresh);
        }else{
            mViewCallback.showNoMore();
        }
    }

    /**
     * 从服务端拉取最新的系统消息,并保存到本地数据库
     */
    public static void executeAsyncGetSysMessageList(){
        final long localUid = CommonPresenter.getLocalUid();
        // Both subscribeOn and observeOn use the io scheduler, so the handler and its database
        // writes run off the main thread and reach screens only through the EventBus posts.
        RestClient.getInstance(LandevexApplication.getContext()).getSysMessageList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed fetch is only logged; stored messages and the stored unread
                        // count are left as they were.
                        Logger.d2(LOG_TAG, "[executeAsyncGetSysMessageList] unable to get list , error=" + throwable.getMessage());
                    }

                    @Override
                    public void onNext(Object object) {
                        handleSysMessageList((SysMessageListEntity) object);
                    }

                    //持久化
                    public void handleSysMessageList(SysMessageListEntity sysMessageEntityListEntity){
                        // A null response or a null list skips every write and posts no events.
                        if (null != sysMessageEntityListEntity && null != sysMessageEntityListEntity.list) {
                            SysMessageRepository sysMessageRepository = RepositoryFactory.createSysMessageRepository();
                            for (SysMessageEntity sysMessageEntity : sysMessageEntityListEntity.list) {
                                // Each server entity is copied into a database object and stamped
                                // with the local uid, so the per-user query in
                                // executeGetLocalSysMessageList finds it.
                                SysMessage sysMessage = ObjectCopyUtil.copyObject(sysMessageEntity, SysMessage.class);
                                sysMessage.setUid(localUid);
                                sysMessageRepository.insertOrUpdate(sysMessage);
                            }
                            // The stored count becomes the number of entries in this response and
                            // replaces the earlier value; a response of 3 messages sets it to 3.
                            long unreadCount = sysMessageEntityListEntity.list.size();
                            SysMessagePresenter.setUnreadCount(unreadCount);
                            // The unread-count event is posted before the list-refresh event,
                            // after every entry has been written.
                            EventBus.getDefault().post(new RefreshSysMsgUnreadCountEvent(unreadCount));
                            //刷新列表
                            EventBus.getDefault().post(new RefreshSysMsgListEvent());
                        }
                    }
                });
    }

    /**
     * 将单条内容保存到数据库
     * @param sysMessage
     */
    public static void saveSysMessage(SysMessage sysMessage){
        // Writes on the calling thread with whatever uid the caller already set on the message.
        RepositoryFactory.createSysMessageRepository().insertOrUpdate(sysMessage);
    }

    /**
     * 获取未读数
     * @return
     */
    public static long getUnreadCount(){
        // Yields 0 when no count has been stored yet.
        return PreferenceUtils.getLong( "sys_msg_count", 0L );
    }

    public static void setUnreadCount(long value){
        PreferenceUtils.putLong( "sys_msg_count", value );
    }

    /**
     * 清空未读数
     */
    public static void clearUnreadCount(){
        // Both the stored value and listeners of the count event are brought to zero, so badge
        // displays update without reading preferences.
        SysMessagePresenter.setUnreadCount(0L);
        EventBus.getDefault().post( new RefreshSysMsgUnreadCountEvent( 0L ) );
    }

}
