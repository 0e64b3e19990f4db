package com.landevex.app.mq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.landevex.app.data.entity.live.MqConfigEntity;
import com.landevex.app.message.entity.live.LiveBaseMsg;
import com.landevex.app.message.entity.live.LiveCloseMsg;
import com.landevex.app.message.entity.live.LiveCommentMsg;
import com.landevex.app.message.entity.live.LiveUnkowMsg;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.Charset;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

/**
 * Live-room messages over the real broker (mosquitto on 127.0.0.1:1883): MqttManager subscribes
 * with the subConfig a room answer carries, a plain paho client publishes as the server does
 * (Base64 of a JSON array of {baseType, subType, msg}), and the app's callback posts each one on
 * EventBus as its LiveBaseMsg.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttManagerTest {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /** Own uid per run: the client id derives from it, and the broker allows one client per id. */
    private static final long UID = System.nanoTime() % 1000000000L;

    private final BlockingQueue<LiveBaseMsg> received = new LinkedBlockingQueue<>();
    private final String run = Long.toString(System.nanoTime());
    private MqttClient publisher;

    public void onEvent(LiveBaseMsg msg) {
        received.add(msg);
    }

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(this);
        publisher = new MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), new MemoryPersistence());
        publisher.connect();
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        publisher.disconnect();
        publisher.close();
        MqttClient app = MqttManager.getInstance().mqClient;
        if (app != null && app.isConnected()) {
            app.disconnect();
        }
    }

    /** The subConfig of a room answer, as the API sends it (port as text). */
    private MqConfigEntity subConfig(String room) {
        return new Gson().fromJson("{\"groupId\":\"GID_landevex\",\"topic\":\"live" + run + "\",\"subTopic\":\""
                + room + "\",\"host\":\"127.0.0.1\",\"port\":\"1883\"}", MqConfigEntity.class);
    }

    private void publish(MqConfigEntity room, String jsonArray, boolean retained) throws Exception {
        byte[] payload = android.util.Base64.encode(jsonArray.getBytes(UTF_8), android.util.Base64.NO_WRAP);
        publisher.publish(room.topic + "/" + room.subTopic + "/", payload, 1, retained);
    }

    private LiveBaseMsg next() throws InterruptedException {
        return received.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void roomMessagePublishedOnBrokerReachesEventBus() throws Exception {
        MqConfigEntity room = subConfig("9");
        MqttClient client = MqttManager.getInstance().subscribeTopic(UID, room);
        assertTrue(client.isConnected());

        publish(room, "[{\"baseType\":1,\"subType\":3,\"msg\":{\"msgId\":\"m1\",\"roomId\":9,\"uid\":7,"
                + "\"nickName\":\"小明\",\"content\":\"你好\"}}]", false);

        LiveCommentMsg comment = (LiveCommentMsg) next();
        assertEquals("m1", comment.msgId);
        assertEquals(9L, comment.roomId);
        assertEquals(7L, comment.uid);
        assertEquals("小明", comment.nickName);
        assertEquals("你好", comment.content);
        assertEquals(1, comment.baseType);
        assertEquals(3, comment.subType);
    }

    /**
     * One payload carries several envelopes, each handled alone: a bad one (no subType, a close
     * without its live) is dropped and the rest still arrive in order; an unmapped type arrives as
     * LiveUnkowMsg with the envelope's types; a close takes its live's id; a payload that is not
     * Base64 JSON is dropped whole.
     */
    @Test
    public void envelopesAreTypedOneByOneAndBadOnesDropped() throws Exception {
        MqConfigEntity room = subConfig("10");
        MqttManager.getInstance().subscribeTopic(UID, room);

        publisher.publish(room.topic + "/" + room.subTopic + "/", "not base64 json".getBytes(UTF_8), 1, false);
        publish(room, "[{\"baseType\":1,\"msg\":{\"msgId\":\"no-subType\"}},"
                + "{\"baseType\":1,\"subType\":5,\"msg\":{\"msgId\":\"close-without-live\"}},"
                + "{\"baseType\":1,\"subType\":5,\"msg\":{\"msgId\":\"close\",\"live\":{\"id\":77}}},"
                + "{\"baseType\":2,\"subType\":3,\"msg\":{\"msgId\":\"other\",\"baseType\":9,\"subType\":9}}]", false);

        LiveCloseMsg close = (LiveCloseMsg) next();
        assertEquals("close", close.msgId);
        assertEquals(77L, close.liveId);
        LiveBaseMsg other = next();
        assertTrue(other instanceof LiveUnkowMsg);
        assertEquals("other", other.msgId);
        assertEquals(2, other.baseType);
        assertEquals(3, other.subType);
    }

    /**
     * Leaving a room for another (LiveVoiceActivity unsubscribes the old subConfig and subscribes
     * the new one on the same client): the old room's messages stop, the new room's arrive.
     */
    @Test
    public void switchingRoomsStopsTheOldRoomsMessages() throws Exception {
        MqConfigEntity first = subConfig("11");
        MqConfigEntity second = subConfig("12");
        MqttManager.getInstance().subscribeTopic(UID, first);
        MqttManager.getInstance().unsubscribeTopic(first);
        MqttManager.getInstance().subscribeTopic(UID, second);

        publish(first, "[{\"baseType\":1,\"subType\":2,\"msg\":{\"msgId\":\"left room\"}}]", false);
        publish(second, "[{\"baseType\":1,\"subType\":2,\"msg\":{\"msgId\":\"new room\"}}]", false);

        assertEquals("new room", next().msgId);
        assertNull(received.poll(500, TimeUnit.MILLISECONDS));
    }

    /**
     * A dropped connection (here: another client takes over the app's client id) is mended by the
     * reconnect timer, which connects and subscribes the room again.
     */
    @Test
    public void lostConnectionIsReconnectedAndResubscribed() throws Exception {
        MqConfigEntity room = subConfig("13");
        MqttClient client = MqttManager.getInstance().subscribeTopic(UID, room);
        assertTrue(client.isConnected());

        MqttClient intruder = new MqttClient("tcp://127.0.0.1:1883", client.getClientId(), new MemoryPersistence());
        intruder.connect(new MqttConnectOptions());
        long until = System.currentTimeMillis() + 5000;
        while (client.isConnected() && System.currentTimeMillis() < until) {
            Thread.sleep(50);
        }
        intruder.disconnect();
        intruder.close();
        assertTrue(!client.isConnected());

        // retained, so it reaches the room once it is subscribed again
        publish(room, "[{\"baseType\":1,\"subType\":2,\"msg\":{\"msgId\":\"after reconnect\"}}]", true);
        try {
            LiveBaseMsg msg = received.poll(20, TimeUnit.SECONDS);
            assertEquals("after reconnect", msg == null ? null : msg.msgId);
            assertTrue(client.isConnected());
        } finally {
            publisher.publish(room.topic + "/" + room.subTopic + "/", new byte[0], 1, true);
        }
    }
}
