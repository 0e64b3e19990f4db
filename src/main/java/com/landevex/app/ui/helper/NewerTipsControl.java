/*
 * Keeps one shared record of which first-use tips have been dismissed, backed by PrefUtil boolean
 * preferences. init loads each flag, each closeNewerTips method sets one flag and saves it, and
 * reset clears and saves all five. Each of these paths ends in checkEnabled, which turns enabled
 * off only when all five tips have been shown and then saves that result. Until init runs, the
 * fields hold their declared defaults rather than saved values.
 */
package com.landevex.app.ui.helper;

import com.landevex.app.preference.PrefUtil;

/**
 * 新手提示控制
 */
public class NewerTipsControl {

    private final static String LOG_TAG = "[NewerTipsControl] ";

    private static NewerTipsControl instance;

    public boolean enabled = true;
    public boolean hasShowTipsMatch = false;
    public boolean hasShowTipsFollow = false;
    public boolean hasShowTipsGift = false;
    public boolean hasShowTipsTimes = false;
    public boolean hasShowTipsGiftList = false;

    public static final long DELAY_SHORT_CLOSE_TIPS = 3000;
    public static final long DELAY_LONG_CLOSE_TIPS = 8000;

    /**
     * The null test outside the lock skips synchronization once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static NewerTipsControl getInstance() {
        if(instance == null) {
            synchronized (NewerTipsControl.class) {
                if(instance == null) {
                    instance = new NewerTipsControl();
                }
            }
        }

        return instance;
    }

    private NewerTipsControl() {
    }

    public void init() {
        enabled = PrefUtil.getBoolean("newer_tips_match", true);
        hasShowTipsMatch = PrefUtil.getBoolean("newer_tips_match", false);
        hasShowTipsFollow = PrefUtil.getBoolean("newer_tips_follow", false);
        hasShowTipsGift = PrefUtil.getBoolean("newer_tips_gift", false);
        hasShowTipsTimes = PrefUtil.getBoolean("newer_tips_times", false);
        hasShowTipsGiftList = PrefUtil.getBoolean("newer_tips_gift_list", false);

        checkEnabled();
    }

    public void reset() {
        hasShowTipsMatch = false;
        PrefUtil.setBoolean("newer_tips_match", hasShowTipsMatch);
        hasShowTipsFollow = false;
        PrefUtil.setBoolean("newer_tips_follow", hasShowTipsFollow);
        hasShowTipsGift = false;
        PrefUtil.setBoolean("newer_tips_gift", hasShowTipsGift);
        hasShowTipsTimes = false;
        PrefUtil.setBoolean("newer_tips_times", hasShowTipsTimes);
        hasShowTipsGiftList = false;
        PrefUtil.setBoolean("newer_tips_gift_list", hasShowTipsGiftList);

        checkEnabled();
    }

    /**
     * For example, after match, follow, gift and times are closed but gift list is not, enabled
     * stays true; closing gift list then makes it false and saves false under "newer_tips_enable".
     */
    private void checkEnabled() {
        if(hasShowTipsMatch && hasShowTipsFollow && hasShowTipsGift && hasShowTipsTimes && hasShowTipsGiftList) {
            enabled = false;
        } else {
            enabled = true;
        }
        PrefUtil.setBoolean("newer_tips_enable", enabled);
    }

    public void closeNewerTipsMatch() {
        hasShowTipsMatch = true;
        PrefUtil.setBoolean("newer_tips_match", hasShowTipsMatch);
        checkEnabled();
    }

    public void closeNewerTipsFollow() {
        hasShowTipsFollow = true;
        PrefUtil.setBoolean("newer_tips_follow", hasShowTipsFollow);
        checkEnabled();
    }

    public void closeNewerTipsGift() {
        hasShowTipsGift = true;
        PrefUtil.setBoolean("newer_tips_gift", hasShowTipsGift);
        checkEnabled();
    }

    public void closeNewerTipsGiftList() {
        hasShowTipsGiftList = true;
        PrefUtil.setBoolean("newer_tips_gift_list", hasShowTipsGiftList);
        checkEnabled();
    }

    public void closeNewerTipsTimes() {
        hasShowTipsTimes = true;
        PrefUtil.setBoolean("newer_tips_times", hasShowTipsTimes);
        checkEnabled();
    }

}
