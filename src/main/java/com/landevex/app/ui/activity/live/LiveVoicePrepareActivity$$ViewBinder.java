/*
 * Binds LiveVoicePrepareActivity's own view fields and click handlers on top of what the base
 * binder already binds, and undoes both on unbind. bind hands all work to InnerUnbinder. Its
 * constructor looks up each view in source through the Finder, assigns typed fields on the target,
 * and attaches debouncing listeners that forward clicks to the target's onClick methods. Every
 * view that gets a listener is also kept in a view field, so unbind can detach its listener.
 * unbind therefore depends on the constructor having run first.
 */
package com.landevex.app.ui.activity.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class LiveVoicePrepareActivity$$ViewBinder<T extends LiveVoicePrepareActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call creates a fresh unbinder, and all lookups and listener wiring happen in its
        // constructor. A required view missing from the layout therefore fails at bind time, with
        // the quoted description naming the field or method that needed it.
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.landevex.app.ui.activity.live.LiveVoicePrepareActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        /**
         * These hold each view that received a click listener. unbind clears the listener through
         * each reference and then drops it, so they are non-null only between construction and the
         * first unbind.
         */
        private View view2131689706;
        private View view2131689810;
        private View view2131689861;
        private View view2131689863;
        private View view2131689864;
        private View view2131689865;
        private View view2131689867;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            // The base binder runs first, so inherited fields on the target are bound before this
            // class's own fields and listeners.
            super(target, finder, source);

            View view;
            target.ivBgAvatar = finder.findRequiredViewAsType(source, R.id.iv_bg_avatar, "field 'ivBgAvatar'", ImageView.class);
            target.tvRoomTitle = finder.findRequiredViewAsType(source, R.id.tv_room_title, "field 'tvRoomTitle'", TextView.class);
            target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
            target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
            target.rvTagList = finder.findRequiredViewAsType(source, R.id.rv_tag_list, "field 'rvTagList'", RecyclerView.class);
            // One lookup serves both the field and the click handler: the same view instance is
            // cast into vgSetPassword, kept for unbind and given the listener.
            view = finder.findRequiredView(source, R.id.vg_set_password, "field 'vgSetPassword' and method 'onClickSetPassword'");
            target.vgSetPassword = finder.castView(view, R.id.vg_set_password, "field 'vgSetPassword'");
            view2131689861 = view;
            // DebouncingOnClickListener ignores further clicks until the current one has been
            // dispatched, so a fast double tap reaches onClickSetPassword once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View finder) {
                    target.onClickSetPassword();
                }
            });
            target.tvSetPasswordTips = finder.findRequiredViewAsType(source, R.id.tv_set_password_tips, "field 'tvSetPasswordTips'", TextView.class);
            // The container and the close icon bound further down both route to
            // onClickCloseSetPassword, so tapping either one closes the password panel through the
            // same logic.
            view = finder.findRequiredView(source, R.id.vg_set_password_container, "field 'vgSetPasswordContainer' and method 'onClickCloseSetPassword'");
            target.vgSetPasswordContainer = finder.castView(view, R.id.vg_set_password_container, "field 'vgSetPasswordContainer'");
            view2131689863 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View finder) {
                    target.onClickCloseSetPassword();
                }
            });
            target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
            view = finder.findRequiredView(source, R.id.tv_clear_password, "field 'tvClearPassword' and method 'onClickClearPassword'");
            target.tvClearPassword = finder.castView(view, R.id.tv_clear_password, "field 'tvClearPassword'");
            view2131689865 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View finder) {
                    target.onClickClearPassword();
                }
            });
            target.vgShowCheckWrap = finder.findRequiredViewAsType(source, R.id.vg_show_check_wrap, "field 'vgShowCheckWrap'", ViewGroup.class);
            view = finder.findRequiredView(source, R.id.iv_show_check, "field 'ivShowCheck' and method 'onClickShowCheck'");
            target.ivShowCheck = finder.castView(view, R.id.iv_show_check, "field 'ivShowCheck'");
            view2131689867 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View finder) {
                    target.onClickShowCheck();
                }
            });
            target.btnStartLive = finder.findRequiredViewAsType(source, R.id.btn_start_live, "field 'btnStartLive'", Button.class);
            // iv_close, vg_change_avatar and iv_set_password_close have handlers but no field on
            // the target. They are looked up with findRequiredView only and kept solely so unbind
            // can remove their listeners.
            view = finder.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
            view2131689706 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View finder) {
                    target.onClickClose();
                }
            });
            view = finder.findRequiredView(source, R.id.vg_change_avatar, "method 'onClickChangeAvatar'");
            view2131689810 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View finder) {
                    target.onClickChangeAvatar();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_set_password_close, "method 'onClickCloseSetPassword'");
            view2131689864 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View finder) {
                    target.onClickCloseSetPassword();
                }
            });
        }

        @Override
        public void unbind() {
            // Copied to a local before super.unbind(), so the fields below can still be cleared
            // whatever the base unbinder does with its own target reference.
            T target = this.target;

            super.unbind();

            // Nulling the view fields lets the activity release its views. Any activity code that
            // touches these fields after unbind will see null.
            target.ivBgAvatar = null;
            target.tvRoomTitle = null;
            target.ivAvatar = null;
            target.etTitle = null;
            target.rvTagList = null;
            target.vgSetPassword = null;
            target.tvSetPasswordTips = null;
            target.vgSetPasswordContainer = null;
            target.etPassword = null;
            target.tvClearPassword = null;
            target.vgShowCheckWrap = null;
            target.ivShowCheck = null;
            target.btnStartLive = null;

            // Each listener is removed before its view reference is dropped, covering all seven
            // views that were given listeners in the constructor.
            view2131689861.setOnClickListener(null);
            view2131689861 = null;
            view2131689863.setOnClickListener(null);
            view2131689863 = null;
            view2131689865.setOnClickListener(null);
            view2131689865 = null;
            view2131689867.setOnClickListener(null);
            view2131689867 = null;
            view2131689706.setOnClickListener(null);
            view2131689706 = null;
            view2131689810.setOnClickListener(null);
            view2131689810 = null;
            view2131689864.setOnClickListener(null);
            view2131689864 = null;
        }
    }
}
