/*
 * Binds the view fields and click handlers of LiveVoiceEditInfoActivity on top of the base toolbar
 * activity binder, whose bindings are set up first. bind returns an InnerUnbinder. Its constructor
 * looks up each view in source, assigns it to the target and attaches debounced listeners that
 * call the disband and change-avatar handlers. unbind reverses this by clearing the fields and
 * detaching both listeners, so the views no longer call back into the activity.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class LiveVoiceEditInfoActivity$$ViewBinder<T extends LiveVoiceEditInfoActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new LiveVoiceEditInfoActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends LiveVoiceEditInfoActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {

        /**
         * Kept only so unbind can detach the change-avatar listener, because that view has no
         * field on the target.
         */
        private View view2131689810;
        private View view2131689852;

        /**
         * super runs first so the inherited views are bound before this class's fields. A missing
         * id makes the lookup fail and report the quoted description.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);

            target.ivBgAvatar = finder.findRequiredViewAsType(source, R.id.iv_bg_avatar, "field 'ivBgAvatar'", ImageView.class);
            target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
            target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
            target.etRoomNotice = finder.findRequiredViewAsType(source, R.id.et_room_notice, "field 'etRoomNotice'", EditText.class);
            target.btnSave = finder.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
            // One lookup serves both the field and the click listener, which is why the
            // description names both.
            view2131689852 = finder.findRequiredView(source, R.id.btn_disband_room, "field 'btnDisbandRoom' and method 'onClickDisbandRoom'");
            target.btnDisbandRoom = finder.castView(view2131689852, R.id.btn_disband_room, "field 'btnDisbandRoom'");
            // The debouncing listener ignores a click that arrives right after another, so a
            // double tap does not run the handler twice.
            view2131689852.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickDisbandRoom();
                }
            });
            view2131689810 = finder.findRequiredView(source, R.id.vg_change_avatar, "method 'onClickChangeAvatar'");
            view2131689810.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickChangeAvatar();
                }
            });
        }

        @Override public void unbind() {
            // The target is copied before super.unbind, so these fields can still be cleared if
            // the base unbind resets the shared target reference.
            LiveVoiceEditInfoActivity target = this.target;
            super.unbind();

            target.ivBgAvatar = null;
            target.ivAvatar = null;
            target.etTitle = null;
            target.etRoomNotice = null;
            target.btnSave = null;
            target.btnDisbandRoom = null;

            // Listeners are removed before the references are dropped, so the views stop holding
            // and calling the activity.
            view2131689852.setOnClickListener(null);
            view2131689852 = null;
            view2131689810.setOnClickListener(null);
            view2131689810 = null;
        }
    }
}
