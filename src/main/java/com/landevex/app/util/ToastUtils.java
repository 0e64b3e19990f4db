/*
 * Shows toasts using the app's custom toast_layout, placed near the bottom of the screen. The
 * overloads differ only in whether a Context is given (otherwise the application context is used),
 * in short or long length, and in string resource id or plain text. Every text path ends in
 * showToast(Context, int, String). showToastImage instead shows an empty default toast whose view
 * background is a drawable, centred on screen.
 */
package com.landevex.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;

public class ToastUtils {

    public static void showToast(int stringId){
        showToast(LandevexApplication.getContext(), Toast.LENGTH_SHORT, stringId);
    }

    public static void showToast(String text){
        showToast(LandevexApplication.getContext(), Toast.LENGTH_SHORT, text);
    }

    public static void showToast(Context ctx, int stringId) {
        showToast(ctx, Toast.LENGTH_SHORT, stringId);
    }

    public static void showToast(Context ctx, String text){
        showToast(ctx, Toast.LENGTH_SHORT, text);
    }

    public static void showLongToast(Context ctx, int stringId) {
        showToast(ctx, Toast.LENGTH_LONG, stringId);
    }

    public static void showLongToast(int stringId){
        showToast(LandevexApplication.getContext(), Toast.LENGTH_LONG, stringId);
    }

    public static void showLongToast(Context ctx, String text) {
        showToast(ctx, Toast.LENGTH_LONG, text);
    }

    public static void showLongToast(String text){
        showToast(LandevexApplication.getContext(), Toast.LENGTH_LONG, text);
    }

    public static void showToast(Context ctx, int length, int stringId) {
        // Resolves the id through the given context before delegating to the text overload.
        showToast(ctx, length, ctx.getString(stringId));
    }

    public static Toast showToastImage(Context context, int pic) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        View v = toast.getView();
        if (v != null) { // toast 的 View 可能为空
            v.setBackgroundResource(pic);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        return toast;
    }

    public static void showToast(Context ctx, int length, String text) {
        Toast toast = Toast.makeText(ctx, text, length);
        // The inflated layout replaces the default toast view, and its toast_name TextView carries
        // the text.
        View viewToast = RelativeLayout.inflate(ctx, R.layout.toast_layout, null);
        TextView textToast = (TextView) viewToast.findViewById(R.id.toast_name);
        toast.setView(viewToast);
        textToast.setText(text);
        // Bottom gravity with half the toast's default vertical offset places it closer to the
        // bottom edge than usual.
        toast.setGravity(Gravity.BOTTOM, 0, toast.getYOffset() / 2);
        toast.show();
    }

    /**
     * Posts to the activity's UI thread so callers on background threads can show a toast; a null
     * activity is ignored.
     */
    public static void showToastOnUiThread(final Activity activity, final String text){
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(activity, text);
                }
            });
        }
    }

}
