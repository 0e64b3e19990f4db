/*
 * Binds the single background image field of LiveVoiceFromShareActivity and clears it again on
 * unbind.
 */
package com.landevex.app.ui.activity.live;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveVoiceFromShareActivity$$ViewBinder<T extends LiveVoiceFromShareActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new LiveVoiceFromShareActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends LiveVoiceFromShareActivity> implements Unbinder {
        /**
         * Set in the constructor and nulled by unbind; a null value marks bindings as already
         * cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.ivBgAvatar = finder.findRequiredViewAsType(source, R.id.iv_bg_avatar, "field 'ivBgAvatar'", ImageView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind call throws instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ivBgAvatar = null;

            this.target = null;
        }
    }
}
