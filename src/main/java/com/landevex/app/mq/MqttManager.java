/*
 * Keeps one process-wide MQTT client for live messages. subscribeTopic(uid, config) stores the
 * user id and config, builds the client once, subscribes or connects, and starts a 23-second
 * health check. Three RxJava interval timers share the client and config fields: the health check
 * revives a missing or dropped client, a 5-second loop started on connection loss retries until
 * connected, and a 5-second loop retries a failed subscribe. Live messages leave through an
 * EventBus post. subscribeTopic(uid, config) must run first, because the timers and the callback
 * read the config it saves.
 */
package com.landevex.app.mq;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.live.MqConfigEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.message.entity.live.LiveBaseMsg;
import com.landevex.app.ui.activity.live.LiveMqttCallback;
import com.landevex.app.util.NetworkUtil;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import rx.Observable;
import rx.Subscription;
import rx.Observer;

public class MqttManager {
    private static final String LOG_TAG = "[MqttManager] ";
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile MqttManager instance = null;

    //mqtt
    public MqttClient mqClient = null;
    /**
     * Non-null while the connection-loss retry loop runs; checkConnection skips its own reconnect
     * during that time, and checkAndReconnect clears the field once the client is connected.
     */
    private Subscription mqttReConnectTimer;//掉线后定时重连
    private Subscription mqttCheckTimer;//定时检查连接
    /**
     * Non-null only while a failed subscribe is retried every 5 seconds; a successful subscribe
     * cancels the loop and clears this field.
     */
    private Subscription mqttCheckSubscribeTimer;//定时检查订阅
    /**
     * Saved by subscribeTopic(long, ...) and read later by the timers and the connection-loss
     * callback.
     */
    private Long uid;
    private MqConfigEntity config;//mq配置

    /**
     * The unsynchronised first check keeps later calls cheap, and the second check stops two
     * threads that both saw null from each creating a manager.
     */
    public static MqttManager getInstance() {
        if (instance == null) {
            synchronized (MqttManager.class) {
                if (instance == null) {
                    instance = new MqttManager();
                }
            }
        }
        return instance;
    }

    /**
     * Example: topic "live" and subTopic "room1" give "live/room1/", with a trailing slash;
     * subscribe, unsubscribe and reConnect all build the name this way, so their names match.
     */
    public String getLiveTopic(String topic, String subTopic) {
        return topic + "/" + subTopic + "/";
    }

    private String getClientId(String groupId, long uid) {
        return groupId + "@@@" + MqttConstants.CLIENT_ID_PREFIX + uid;
    }

    private MqttClient createTopic(long uid, MqConfigEntity mq) throws MqttException {
        if (mqClient == null) {
            synchronized (MqttManager.class) {
                if (mqClient == null) {
                    Logger.d(LOG_TAG, "create mqtt client");
                    String groupId = mq.groupId;
                    String host = "tcp://" + mq.host + ":" + mq.port;
                    // 本地数据存储类
                    MemoryPersistence memoryPersistence = new MemoryPersistence();
                    // 创建客户端
                    mqClient = new MqttClient(host, getClientId(groupId, uid), memoryPersistence);
                }
            }
        }
        return mqClient;
    }

    //启动mq状态检查计时
    private void startMqttCheckTimer() {
        // Once the timer is set, later calls do nothing. The first tick comes 23 seconds after the
        // start and then repeats every 23 seconds on RxJava's default computation scheduler.
        if (mqttCheckTimer == null) {
            synchronized (MqttManager.class) {
                if (mqttCheckTimer == null) {
                    mqttCheckTimer = Observable
                            .interval(23, TimeUnit.SECONDS)
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onNext(Long aLong) {
                                    checkConnection(aLong);
                                }

                                @Override
                                public void onCompleted() {
                                    Logger.d(LOG_TAG, "mqttCheckTimer complete");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Logger.d(LOG_TAG, "mqttCheckTimer error", e);
                                }

                                public void checkConnection(Long aLong) {
                                    Logger.d(LOG_TAG, "mqttCheckTimer aLong=" + aLong);
                                    // If there is no client yet, the full subscribeTopic path
                                    // rebuilds it from the saved uid and config; the
                                    // startMqttCheckTimer call inside that path then does nothing,
                                    // because this timer already exists.
                                    if (mqClient == null) {//还没创建
                                        Logger.d(LOG_TAG, "mqttCheckTimer recreate");
                                        subscribeTopic(uid, config);
                                    } else if (!mqClient.isConnected()) {
                                        // A running connection-loss loop is already reconnecting,
                                        // so the check leaves it alone and two connect attempts
                                        // don't overlap.
                                        if (mqttReConnectTimer != null) {
                                            return;
                                        }
                                        Logger.d(LOG_TAG, "mqttCheckTimer reconnect");
                                        reConnect(mqClient, config, mLiveMqttCallback);
                                    }
                                }
                            });
                }
            }
        }
    }

    //订阅主题
    public MqttClient subscribeTopic(long uid, MqConfigEntity mq) {
        // Saved before anything else, so the timers and the callback reuse this uid and config
        // later.
        this.uid = uid;
        this.config = mq;
        try {
            // If creation throws, mqClient keeps its old value; a null client then goes straight
            // to the health check, which retries creation every 23 seconds.
            mqClient = createTopic(this.uid, this.config);
        } catch (MqttException e) {
            Logger.e(LOG_TAG, "MQTT create error", e);
        }
        if (mqClient != null) {
            // A client that is already connected only needs the topic subscription.
            if (mqClient.isConnected()) {
                subscribeTopic(this.config);
            } else {
                // This branch connects first, then the check timer starts below.
                reConnect(mqClient, mq, mLiveMqttCallback);
            }

        }
        startMqttCheckTimer();
        return mqClient;
    }

    //直播订阅主题
    private void subscribeTopic(final MqConfigEntity mq) {
        final String top = getLiveTopic(mq.topic, mq.subTopic);
        Logger.d(LOG_TAG, "MQTT sub top=" + top);
        try {
            // On success, any pending resubscribe loop is stopped, because this call was the retry
            // it was waiting for.
            mqClient.subscribe(top);
            if (mqttCheckSubscribeTimer != null) {
                //取消定时检测
                mqttCheckSubscribeTimer.unsubscribe();
                mqttCheckSubscribeTimer = null;
            }
        } catch (MqttException e) {
            Logger.e(LOG_TAG, "MQTT sub error top=" + top, e);
            // Only one retry loop is started, and further failures while it exists are just
            // logged. Each tick calls this method again with the same mq, so the first success
            // cancels the loop.
            if (mqttCheckSubscribeTimer == null) {
                mqttCheckSubscribeTimer = Observable
                        .interval(5, TimeUnit.SECONDS)
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                resubscribeTopic(aLong);
                            }

                            @Override
                            public void onCompleted() {
                                Logger.d(LOG_TAG, "mqttCheckSubscribeTimer complete");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.e(LOG_TAG, "mqttCheckSubscribeTimer error", e);
                            }

                            public void resubscribeTopic(Long aLong) {
                                Logger.d(LOG_TAG, "mqttCheckSubscribeTimer aLong=" + aLong);
                                // Ticks without a network are skipped rather than spent on a
                                // subscribe.
                                if (NetworkUtil.isNetWorkAvalible(LandevexApplication.getContext())) {//网络正常
                                    Logger.d(LOG_TAG, "mqttCheckSubscribeTimer resub");
                                    subscribeTopic(mq);
                                }
                            }
                        });
            }

        }
    }

    /**
     * Builds the same topic name as subscribeTopic, so the matching subscription is removed;
     * failures are logged or dropped and never reach the caller.
     */
    public void unsubscribeTopic(final MqConfigEntity mq) {
        final String top = getLiveTopic(mq.topic, mq.subTopic);
        Logger.d(LOG_TAG, "MQTT unsub top=" + top);
        try {
            mqClient.unsubscribe(top);
        } catch (MqttException e) {
            Logger.e(LOG_TAG, "MQTT unsub error top=" + top, e);
        } catch (Exception e) {
        }
    }

    //重连mq
    public MqttClient reConnect(MqttClient client, MqConfigEntity mq, final CommonMqttCallback mLiveMqttCallback) {
        // Only the group id, not the full client id built by getClientId, goes with the secret key
        // into MacSignature to produce the password.
        String clientId = mq.groupId;
        String host = "tcp://" + mq.host + ":" + mq.port;
        final String top = getLiveTopic(mq.topic, mq.subTopic);
        Logger.d(LOG_TAG, "MQTT connect top=" + top);
        try {
            // MQTT的连接设置
            MqttConnectOptions options = new MqttConnectOptions();
            String password = MacSignature.macSignature(clientId, MqttConstants.SECRET_KEY);
            options.setUserName(MqttConstants.ACCESS_KEY);
            // The server URI list takes precedence over the URI the client was built with; it
            // comes from the same host and port.
            options.setServerURIs(new String[]{host});
            options.setPassword(password.toCharArray());
            // A clean session keeps no subscriptions on the server, so the topic has to be
            // subscribed again after every connect below.
            options.setCleanSession(true);
            // The keep-alive interval is 100 seconds.
            options.setKeepAliveInterval(100);
            // MQTT的回调方法
            client.setCallback(mLiveMqttCallback);
            // If connect or anything before it throws, the resubscribe is skipped and the error is
            // only logged; the same client is returned either way.
            client.connect(options);

            //重新订阅主题
            subscribeTopic(mq);

            Logger.d2(LOG_TAG, "done subscribe!");
        } catch (Exception e) {
            Logger.e(LOG_TAG, "MQTT connect error top=" + top, e);
        }
        return client;
    }

    /**
     * Callback set on every connect made by this class. On connection loss it starts a 5-second
     * reconnect loop unless one is already running. Each tick stops the loop if the client is
     * connected, and otherwise reconnects with the saved config when a network is available.
     */
    private LiveMqttCallback mLiveMqttCallback = new LiveMqttCallback() {
        @Override
        public void connectionLost(Throwable throwable) {
            super.connectionLost(throwable);
            Logger.e(LOG_TAG, "mqtt connectionLost", throwable);
            // The isUnsubscribed check also covers a loop that was stopped but not cleared, so a
            // new loop can start then.
            if (mqttReConnectTimer == null || mqttReConnectTimer.isUnsubscribed()) {
                mqttReConnectTimer = Observable
                        .interval(5, TimeUnit.SECONDS)
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                checkAndReconnect(aLong);
                            }

                            @Override
                            public void onCompleted() {
                                Logger.d(LOG_TAG, "mqttReConnectTimer complete");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.e(LOG_TAG, "mqttReConnectTimer error", e);
                            }

                            public void checkAndReconnect(Long aLong) {
                                Logger.d(LOG_TAG, "mqttReConnectTimer aLong=" + aLong);
                                // The client is read from the singleton on each tick, so the
                                // current mqClient is the one checked.
                                MqttClient client = MqttManager.getInstance().mqClient;
                                if (client.isConnected()) {
                                    Logger.d(LOG_TAG, "mqttReConnectTimer connected");
                                    // Clearing the field lets the 23-second health check handle
                                    // reconnects again.
                                    mqttReConnectTimer.unsubscribe();
                                    mqttReConnectTimer = null;
                                } else if (NetworkUtil.isNetWorkAvalible(LandevexApplication.getContext())) {
                                    //新建直播连接
                                    Logger.d(LOG_TAG, "mqttReConnectTimer reconnect");
                                    // Reconnects with the saved config field, the same one
                                    // subscribeTopic stored.
                                    MqttManager.getInstance().reConnect(client, config, mLiveMqttCallback);
                                }
                            }
                        });

            }
        }

        @Override
        public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
            super.messageArrived(s, mqttMessage);
        }

        @Override
        public void handleLiveMessage(LiveBaseMsg msg) {
            // Each live message passed here is posted to the default EventBus for registered
            // subscribers.
            EventBus.getDefault().post(msg);
        }


    };

}
