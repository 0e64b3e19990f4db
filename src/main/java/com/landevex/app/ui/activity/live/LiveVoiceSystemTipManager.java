/*
 * Shows the top tips one at a time, in arrival order. Both addSystemTip overloads queue a tip and
 * call show. show displays the head of the queue unless one is already showing. The view holder's
 * completion callback clears the flag and calls show again, so the queue drains one tip after
 * another.
 */
package com.landevex.app.ui.activity.live;

import com.landevex.app.message.entity.live.LiveNewAudienceMsg;

import java.util.LinkedList;
import java.util.Queue;

import rx.functions.Action1;

/**
 * 管理上方的 "**进入直播间" tips
 */
public class LiveVoiceSystemTipManager {

    private Queue<SystemTip> queue;
    /**
     * True from the moment a tip is handed to the view holder until its completion callback runs.
     */
    private boolean isShowing = false;
    private LiveVoiceViewHolder liveVoiceViewHolder;

    public LiveVoiceSystemTipManager(LiveVoiceViewHolder liveVoiceViewHolder) {
        this.queue = new LinkedList<>();
        this.liveVoiceViewHolder = liveVoiceViewHolder;
    }

    public void addSystemTip(LiveNewAudienceMsg message) {
        queue.add(new SystemTip(message));
        show();
    }

    public void addSystemTip(String text) {
        queue.add(new SystemTip(text));
        show();
    }

    // sync!!
    public synchronized void show() {
        if (isShowing) {
            return;
        }
        if (queue.isEmpty()) {
            return;
        }
        isShowing = true;
        SystemTip tip = queue.remove();
        liveVoiceViewHolder.showSystemTips(tip, new Action1<SystemTip>() {
            @Override
            public void call(SystemTip systemTip) {
                isShowing = false;
                show();
            }
        });
    }

    /**
     * Holds exactly one payload: the constructor used fills either msg or text and leaves the
     * other null.
     */
    class SystemTip {
        public LiveNewAudienceMsg msg;
        public String text;

        public SystemTip(LiveNewAudienceMsg msg) {
            this.msg = msg;
        }

        public SystemTip(String text) {
            this.text = text;
        }
    }
}
