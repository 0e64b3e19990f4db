/*
 * Checks that PopupShare's list of share targets reports the tapped target to its ActionListener.
 * rowAt scrolls the popup's RecyclerView to a position, lays it out at 480×300 and idles the main
 * looper, so the row is bound before it is read or clicked. The test taps positions 2 and 4, then
 * rebuilds the favourite entry with updateRoomFavoured(true) and taps position 0, checking the
 * reported media after each step.
 */
package com.landevex.app.ui.popupwindow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.landevex.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The room share popup: tapping a target reports that target's media, also after the favourite
 * entry is rebuilt.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupShareTest {

    /**
     * Scrolls before measuring, so the single layout pass binds the row at that position; a row
     * outside the laid-out range has no holder.
     */
    private static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tapReportsTheTargetAtThatPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<SHARE_MEDIA> shared = new ArrayList<>();
        PopupShare popup = new PopupShare(activity, PopupShare.getShareItemForRoom(false), new PopupShare.ActionListener() {
            @Override
            public void onShare(SHARE_MEDIA media) {
                shared.add(media);
            }
        });
        RecyclerView list = (RecyclerView) popup.getContentView().findViewById(R.id.rv_share_list);

        View row = rowAt(list, 2);
        assertEquals("分享到微信", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        rowAt(list, 4).performClick();
        // Positions 2 and 4 report WEIXIN and QQ, in tap order.
        assertEquals("[WEIXIN, QQ]", shared.toString());

        popup.updateRoomFavoured(true);
        // After the rebuild, position 0 shows the favoured label and its tap reports DINGTALK.
        row = rowAt(list, 0);
        assertEquals("已收藏", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        assertEquals("[WEIXIN, QQ, DINGTALK]", shared.toString());
    }
}
