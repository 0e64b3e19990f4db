/*
 * Connects click handling for 16 views of the live voice screen to handler methods on a
 * LiveVoiceActivity through ButterKnife. bind creates an InnerUnbinder. Its constructor finds each
 * view, keeps it in a field and sets a debounced listener that calls the target; two of the views
 * share onClickComment. unbind reverses this: it clears every listener and field, drops the target
 * and refuses a second call.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

/**
 * bind returns a fresh unbinder on each call. The type parameter lets a subclass of
 * LiveVoiceActivity reuse the same bindings.
 */
public class LiveVoiceActivity$$ViewBinder<T extends LiveVoiceActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All lookups happen at once in the constructor, so a missing view fails when bind is
        // called rather than on the first click.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the found views so unbind can detach their listeners later. Being static, it keeps no
     * reference to the enclosing binder.
     */
    protected static class InnerUnbinder<T extends LiveVoiceActivity> implements Unbinder {
        /**
         * unbind sets this to null, and a null target marks the bindings as already cleared.
         */
        protected T target;

        /**
         * Each field keeps one bound view from construction until unbind. The click handlers never
         * read these fields; they call the target directly.
         */
        private View view2131689804;
        private View view2131690817;
        private View view2131690818;
        private View view2131690822;
        private View view2131690535;
        private View view2131689704;
        private View view2131690682;
        private View view2131690824;
        private View view2131690819;
        private View view2131690820;
        private View view2131690825;
        private View view2131689842;
        private View view2131689829;
        private View view2131689847;
        private View view2131689835;
        private View view2131689848;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView throws when source has no such view, and the text argument names
            // the handler in that error message.
            view = finder.findRequiredView(source, R.id.btn_close, "method 'onClickCloseRoom'");
            view2131689804 = view;
            // DebouncingOnClickListener drops a click that comes before listeners are re-enabled
            // after a previous click, so a fast double tap runs the handler once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickCloseRoom();
                }
            });
            // rl_comment and vg_comment_host both open comment input, so each gets its own
            // listener and its own field for unbind to clear.
            view = finder.findRequiredView(source, R.id.rl_comment, "method 'onClickComment'");
            view2131690817 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickComment();
                }
            });
            view = finder.findRequiredView(source, R.id.vg_comment_host, "method 'onClickComment'");
            view2131690818 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickComment();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_connect, "method 'onClickConnect'");
            view2131690822 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickConnect();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_gift, "method 'onClickGift'");
            view2131690535 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickGift();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
            view2131689704 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickShare();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_mp_store, "method 'onClickMp'");
            view2131690682 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickMp();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_music, "method 'onClickMusic'");
            view2131690824 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickMusic();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_volume_control, "method 'onClickVolumeControl'");
            view2131690819 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickVolumeControl();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_mic_control, "method 'onClickMicControl'");
            view2131690820 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickMicControl();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_album, "method 'onClickAlbum'");
            view2131690825 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickAlbum();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_photo_close, "method 'onClickPhotoClose'");
            view2131689842 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickPhotoClose();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_lock, "method 'onClickLockFlag'");
            view2131689829 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickLockFlag();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_voice_close, "method 'onClickVoiceClose'");
            view2131689847 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickVoiceClose();
                }
            });
            view = finder.findRequiredView(source, R.id.vg_room_cp_container, "method 'onClickRoomCpContainer'");
            view2131689835 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickRoomCpContainer();
                }
            });
            view = finder.findRequiredView(source, R.id.vg_newer_tips_container, "method 'onClickNewerTipsContainer'");
            view2131689848 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickNewerTipsContainer();
                }
            });
        }

        @Override
        public void unbind() {
            // A second unbind throws IllegalStateException instead of calling setOnClickListener
            // on fields that are already null.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

            // Each listener is removed before its view reference is dropped, so the view no longer
            // holds a closure that reaches the target.
            view2131689804.setOnClickListener(null);
            view2131689804 = null;
            view2131690817.setOnClickListener(null);
            view2131690817 = null;
            view2131690818.setOnClickListener(null);
            view2131690818 = null;
            view2131690822.setOnClickListener(null);
            view2131690822 = null;
            view2131690535.setOnClickListener(null);
            view2131690535 = null;
            view2131689704.setOnClickListener(null);
            view2131689704 = null;
            view2131690682.setOnClickListener(null);
            view2131690682 = null;
            view2131690824.setOnClickListener(null);
            view2131690824 = null;
            view2131690819.setOnClickListener(null);
            view2131690819 = null;
            view2131690820.setOnClickListener(null);
            view2131690820 = null;
            view2131690825.setOnClickListener(null);
            view2131690825 = null;
            view2131689842.setOnClickListener(null);
            view2131689842 = null;
            view2131689829.setOnClickListener(null);
            view2131689829 = null;
            view2131689847.setOnClickListener(null);
            view2131689847 = null;
            view2131689835.setOnClickListener(null);
            view2131689835 = null;
            view2131689848.setOnClickListener(null);
            view2131689848 = null;

            // The target is cleared last, so the guard above trips only after every view has been
            // released.
            this.target = null;
        }
    }
}
