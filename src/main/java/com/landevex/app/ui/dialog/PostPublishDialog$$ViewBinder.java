/*
 * Connects PostPublishDialog's five clickable views to its handler methods and disconnects them
 * again. The constructor looks up each required view by id, keeps it in a private field and sets a
 * debouncing click listener that calls the matching method on the target. A view missing from the
 * layout makes findRequiredView throw, and the quoted description names the method that needed it.
 * unbind clears every listener and reference and may run only once per unbinder.
 */
package com.landevex.app.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class PostPublishDialog$$ViewBinder<T extends PostPublishDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Every bind creates a new unbinder holding its own view references, so each one has to be
    // unbound separately.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PostPublishDialog> implements Unbinder {
    protected T target;

    private View vgActionContainer;

    private View btnPostImage;

    private View btnPostVideo;

    private View btnPostVoice;

    private View btnPostPoster;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.vg_action_container, "method 'doHide'");
      vgActionContainer = view;
      // The debouncing listener drops clicks that come in before the previous one has been
      // released, so a quick double tap calls doHide once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.doHide();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_post_image, "method 'doPostImage'");
      btnPostImage = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.doPostImage();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_post_video, "method 'doPostVideo'");
      btnPostVideo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.doPostVideo();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_post_voice, "method 'doPostVoice'");
      btnPostVoice = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.doPostVoice();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_post_poster, "method 'doPostPoster'");
      btnPostPoster = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.doPostPoster();
        }
      });
    }

    @Override public void unbind() {
      // target doubles as the bound flag: it is nulled last, so a second unbind finds it null and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      vgActionContainer.setOnClickListener(null);
      vgActionContainer = null;
      btnPostImage.setOnClickListener(null);
      btnPostImage = null;
      btnPostVideo.setOnClickListener(null);
      btnPostVideo = null;
      btnPostVoice.setOnClickListener(null);
      btnPostVoice = null;
      btnPostPoster.setOnClickListener(null);
      btnPostPoster = null;


      this.target = null;
    }
  }
}
