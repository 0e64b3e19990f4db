/*
 * Checks the two coin-shortage dialogs from SimpleDialogUtils under Robolectric. The first is read
 * back through ShadowDialog, its message is compared with the string resource, and its positive
 * button is pressed. After the looper idles, the next started intent must name RechargeActivity
 * and carry the caller's source extra, and the caller's onPositive must have run. The private-chat
 * variant is then cancelled, which must close it and start nothing.
 */
package com.landevex.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.R;
import com.landevex.app.ui.activity.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * Running out of coins offers the recharge screen: the positive button opens it with the caller's
 * source and then runs the caller's callback; cancel opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinNotEnoughDialogTest {

    @Test
    public void rechargeOpensWithSourceAndCancelOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        final boolean[] called = {false};
        SimpleDialogUtils.showCoinNotEnoughDialog(activity, "gift", new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                called[0] = true;
            }
        });
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_coin_not_enough), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Idling runs any work the click posted to the main thread before the started intent is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gift", next.getStringExtra("source"));
        // The recharge screen is opened and the caller's callback also runs.
        assertTrue(called[0]);

        SimpleDialogUtils.showPrivateChatCoinNotEnoughDialog(activity, 1L);
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity already removed the recharge intent above, so null here means the
        // negative button started nothing new.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
