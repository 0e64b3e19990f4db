/*
 * Static helpers that build a light-themed MaterialDialog, show it at once and wire its buttons.
 * Most take an Activity and a message or string resource. Their button callbacks either only
 * dismiss, hand control to a caller's ButtonCallback, or move to another screen through Navigator,
 * and some of them also report an event through ReportUtil. Helpers that return a Dialog build it
 * first and then show it, so the caller gets a handle to dismiss it later.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.PostUtils;

import java.util.Calendar;

public class SimpleDialogUtils {

    /**
     * One confirm button whose only action is dismissing the dialog.
     */
    public static void showSimpleMessageDialog(final Activity activity, String message) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText(R.string.dialog_confirm)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Same as showSimpleMessageDialog, except that the single button uses the dialog_known label.
     */
    public static void showFriendlySimpleMessageDialog(final Activity activity, String message) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText(R.string.dialog_known)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Only a positive button is shown, and what it does is left entirely to okCallback.
     */
    public static void showSimpleConfirmDialog(final Activity activity, String message, MaterialDialog.ButtonCallback okCallback) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText(R.string.dialog_confirm)
                .callback(okCallback)
                .show();
    }

    /**
     * Like showSimpleConfirmDialog, plus a dismiss listener that runs whenever the dialog goes
     * away, whether through the button or by being cancelled.
     */
    public static void showSimpleConfirmModalDialog(final Activity activity, String message, MaterialDialog.ButtonCallback okCallback, DialogInterface.OnDismissListener dismissListener) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText(R.string.dialog_confirm)
                .callback(okCallback)
                .dismissListener(dismissListener)
                .show();
    }

    /**
     * Adds a cancel button, so okCallback gets onNegative as well as onPositive. SendMpDialog uses
     * this form and dismisses the dialog in both.
     */
    public static void showCustomConfirmDialog(final Activity activity, String message, MaterialDialog.ButtonCallback okCallback) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText(R.string.dialog_confirm)
                .negativeText(R.string.dialog_cancel)
                .callback(okCallback)
                .show();
    }

    /**
     * The same two buttons, with a title above the message.
     */
    public static void showCustomConfirmDialog(final Activity activity, String title, String message, MaterialDialog.ButtonCallback okCallback) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .title(title)
                .content(message)
                .positiveText(R.string.dialog_confirm)
                .negativeText(R.string.dialog_cancel)
                .callback(okCallback)
                .show();
    }

    /**
     * Fully custom form, where the title, the message and both button labels all come from the
     * caller.
     */
    public static void showCustomConfirmDialog(final Activity activity, String title, String message, String confirmText, String cancelText, MaterialDialog.ButtonCallback okCallback) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .title(title)
                .content(message)
                .positiveText(confirmText)
                .negativeText(cancelText)
                .callback(okCallback)
                .show();
    }

    /**
     * The positive button opens the account binding screen. The cancel listener is empty, so
     * cancelling only closes the dialog.
     */
    public static void showNeedBindZhifubaoDialog(final Activity activity) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(activity.getString(R.string.dialog_simple_need_bind_zhifubao))
                .positiveText(R.string.dialog_action_bind)
                .negativeText(R.string.action_cancel)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Navigator.getInstance().gotoAccountBind(activity);
                    }
                })
                .show();
    }

    /**
     * Delegates with no extra callback.
     */
    public static void showCoinNotEnoughDialog(final Activity activity, final String source) {
        showCoinNotEnoughDialog(activity, source, null);
    }

    /**
     * The positive button first navigates to recharge with the given source tag, then forwards to
     * callback.onPositive when a callback is given. This dialog never calls the callback's other
     * methods.
     */
    public static void showCoinNotEnoughDialog(final Activity activity, final String source, final MaterialDialog.ButtonCallback callback) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(activity.getString(R.string.dialog_coin_not_enough))
                .positiveText(R.string.dialog_action_recharge)
                .negativeText(R.string.action_cancel)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Navigator.getInstance().gotoRecharge(activity, source);
                        if(callback != null) {
                            callback.onPositive(dialog);
                        };
                    }

                })
                .show();
    }

    /**
     * Recharge opens with a fixed source tag, and a report event is sent after navigating. The
     * negative button cancels the dialog.
     */
    public static void showPrivateChatCoinNotEnoughDialog(final Activity activity, final Long uid) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(activity.getString(R.string.dialog_private_chat_coin_not_enough))
                .positiveText(R.string.dialog_action_recharge)
                .negativeText(R.string.action_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Navigator.getInstance().gotoRecharge(activity, "chat_balance_low");
                        ReportUtil.reportEvent(activity, "chat_chat_recharge_show_join");
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * The storage and camera variants differ only in the message resource.
     */
    public static Dialog showSetStoragePermissionDialog(final Activity activity) {
        return showPermissionDialog(activity, R.string.dialog_permission_set_storage);
    }

    public static Dialog showCameraPermissionDialog(final Activity activity) {
        return showPermissionDialog(activity, R.string.dialog_permission_set_camera);
    }

    /**
     * Built before showing so the Dialog can be returned. The positive button passes this app's
     * package name to AndroidUtil.gotoApplicationDetail, and the negative button cancels.
     */
    private static Dialog showPermissionDialog(final Activity activity, @StringRes int resId) {
        Dialog dialog = new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(activity.getString(resId))
                .positiveText(R.string.dialog_action_set)
                .negativeText(R.string.action_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        AndroidUtil.gotoApplicationDetail(activity, activity.getPackageName());
                    }
                })
                .build();
        dialog.show();
        return dialog;
    }

    /**
     * Uses dialog_private_chat_need_vip as the message, which also selects the vip_show_chat
     * report events.
     */
    public static void showBuyVipDialog(final Activity activity, final Long uid, String source) {
        showBuyVipDialog(activity, uid, source, R.string.dialog_private_chat_need_vip);
    }

    /**
     * resId selects both the message and the reported event. dialog_private_chat_need_vip reports
     * the vip_show_chat pair, and the image or video resources report the chat_vip_show_video
     * pair. Any other resource reports nothing, yet the positive button still navigates.
     */
    public static void showBuyVipDialog(final Activity activity, final Long uid, final String source, final int resId) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(activity.getString(resId))
                .positiveText(R.string.dialog_action_buy_vip)
                .negativeText(R.string.action_cancel)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Navigator.getInstance().gotoSingleVip(activity, uid, source);
                        if (resId == R.string.dialog_private_chat_need_vip) {
                            ReportUtil.reportEvent(activity, "vip_show_chat_join");
                        } else if (resId == R.string.dialog_private_chat_img_need_vip ||
                                resId == R.string.dialog_private_chat_video_need_vip) {
                            ReportUtil.reportEvent(activity, "chat_vip_show_video_join");
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.cancel();
                        if (resId == R.string.dialog_private_chat_need_vip) {
                            ReportUtil.reportEvent(activity, "vip_show_chat_cancel");
                        } else if (resId == R.string.dialog_private_chat_img_need_vip ||
                                resId == R.string.dialog_private_chat_video_need_vip) {
                            ReportUtil.reportEvent(activity, "chat_vip_show_video_cancel");
                        }
                    }
                })
                .show();
    }

    /**
     * Not cancelable, so back presses or outside taps do not close it. Only the positive button
     * has an action, which opens the crash log screen with crashLog.
     */
    public static void showCrashDialog(final Activity activity, final String crashLog) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .cancelable(false)
                .content(activity.getString(R.string.crash_desc))
                .positiveText(R.string.crash_view)
                .negativeText(R.string.crash_report)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Navigator.getInstance().gotoCrashLog(activity, crashLog);
                    }
                })
                .show();
    }

    /**
     * Calendar months are zero-based, as DatePickerDialog expects, so the month passes through
     * unchanged. Example: a time on 15 March gives year, 2 and 15. The fields are read in the
     * default time zone.
     */
    public static Dialog showDateDialog(final Activity activity, long dateInMillis, final DatePickerDialog.OnDateSetListener onDateSetListener) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateInMillis);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(activity, R.style.DatePickerDialog, onDateSetListener, year, month, day);
        // ViewGroup.setLayoutMode exists only from API level 18, hence the version check.
        if (Build.VERSION.SDK_INT >= 18) {
            dialog.getDatePicker().setLayoutMode(1);
        }
        dialog.show();
        return dialog;
    }

    public static Dialog showFollowDialog(final Activity activity, int postType, final MaterialDialog.ButtonCallback callback) {
        // A post type name resource of 0 or less fills the message with an empty string instead.
        // The callback handles both buttons, and the built Dialog is returned after showing.
        int nameResId = PostUtils.getPostTypeName(postType);
        String message = activity.getString(R.string.user_page_not_follow_remind, nameResId > 0 ? activity.getString(nameResId) : "");
        Dialog dialog = new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText(R.string.text_to_follow)
                .negativeText(R.string.action_cancel)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .callback(callback)
                .build();
        dialog.show();
        return dialog;
    }

    /**
     * The message is placed into the purchase success text, and the MaterialDialog is returned
     * after showing. The positive button has no handler here, while the negative one opens the
     * super VIP page with uid 0 and the source default.
     */
    public static MaterialDialog showBuySingleVipSuccessDialog(final Activity activity, String message) {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(activity.getString(R.string.single_vip_buy_success, message))
                .positiveText(R.string.action_known)
                .negativeText(R.string.single_vip_to_known_super_vip)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        Navigator.getInstance().gotoSuperVip(activity, 0L, "default");
                    }
                })
                .build();
        dialog.show();
        return dialog;
    }


}
