/*
 * Binds the header views of UserPageV2Activity.HeadViewHolder for ButterKnife, looking each view
 * up by id in the given source. The holder's constructor passes its inflated header view as that
 * source. Thirty-three holder fields are filled. Eleven views also get debounced click listeners
 * that call the holder's handlers, such as voice play, follow, tab switching and copying the
 * number. Each of those eleven views is kept in a field of the InnerUnbinder so that unbind can
 * remove its listener. unbind nulls every bound field, detaches the listeners and clears the
 * target, and a second call throws.
 */
package com.landevex.app.ui.activity.user;

import android.widget.Button;
import android.widget.LinearLayout;
import com.landevex.app.ui.view.custom.WebImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

/**
 * The type parameter only needs to be a HeadViewHolder, so the same binder serves the holder and
 * any subclass of it.
 */
public class UserPageV2Activity$HeadViewHolder$$ViewBinder<T extends UserPageV2Activity.HeadViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Creating the InnerUnbinder performs the binding immediately; the caller keeps it to release
    // the views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UserPageV2Activity.HeadViewHolder> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; a null value marks the bindings as
     * already released.
     */
    protected T target;

    /**
     * This field and the ten below each hold one clickable view, so unbind can call
     * setOnClickListener(null) on exactly the views that got a listener.
     */
    private View view2131690917;

    private View view2131690920;

    private View view2131690921;

    private View view2131690486;

    private View view2131690922;

    private View view2131690926;

    private View view2131690929;

    private View view2131690923;

    private View view2131690762;

    private View view2131690918;

    private View view2131690924;

    /**
     * Every lookup is required, so the header layout must contain every id used here. A missing id
     * makes the constructor fail, naming the field or method from the description string.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // For views that are both a field and a click target, the view is found once, cast into the
      // field and then reused for the listener.
      view = finder.findRequiredView(source, R.id.iv_top_pic, "field 'ivTopPic' and method 'onClickTopPic'");
      target.ivTopPic = finder.castView(view, R.id.iv_top_pic, "field 'ivTopPic'");
      view2131690917 = view;
      // A DebouncingOnClickListener forwards to doClick and ignores a quick repeated tap, so a
      // handler like onClickTopPic is not run twice by one burst of taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickTopPic();
        }
      });
      // castView casts to the declared type of the field, which for btnVoicePlay is a
      // LinearLayout, so btn_voice_play in the layout must be an instance of that type.
      view = finder.findRequiredView(source, R.id.btn_voice_play, "field 'btnVoicePlay' and method 'onClickPlayVoiceSign'");
      target.btnVoicePlay = finder.castView(view, R.id.btn_voice_play, "field 'btnVoicePlay'");
      view2131690920 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPlayVoiceSign();
        }
      });
      // Views without click handlers are found and cast in one step by findRequiredViewAsType and
      // need no unbinder field.
      target.ivVoicePlay = finder.findRequiredViewAsType(source, R.id.iv_voice_play, "field 'ivVoicePlay'", ImageView.class);
      target.tvVoiceTime = finder.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_voice_record, "field 'btnVoiceRecord' and method 'onClickRecordVoiceSign'");
      target.btnVoiceRecord = finder.castView(view, R.id.btn_voice_record, "field 'btnVoiceRecord'");
      view2131690921 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickRecordVoiceSign();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onClickFollow'");
      target.btnFollow = finder.castView(view, R.id.btn_follow, "field 'btnFollow'");
      view2131690486 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickFollow();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_single_vip, "field 'btnSingleVip' and method 'onClickGuardVip'");
      target.btnSingleVip = finder.castView(view, R.id.btn_single_vip, "field 'btnSingleVip'");
      view2131690922 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickGuardVip();
        }
      });
      target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
      target.tvSexAge = finder.findRequiredViewAsType(source, R.id.tv_sexage, "field 'tvSexAge'", TextView.class);
      target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
      target.ivVipType = finder.findRequiredViewAsType(source, R.id.iv_vip_type, "field 'ivVipType'", ImageView.class);
      target.tvOnlineStatus = finder.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tvOnlineStatus'", TextView.class);
      target.tvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
      target.tvTopicCount = finder.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'tvTopicCount'", TextView.class);
      // The two tab containers, ll_post_list and ll_photo_list, both call back into the holder,
      // which switches the list between its linear and grid layouts.
      view = finder.findRequiredView(source, R.id.ll_post_list, "field 'viewGroupPost' and method 'clickPostList'");
      target.viewGroupPost = finder.castView(view, R.id.ll_post_list, "field 'viewGroupPost'");
      view2131690926 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickPostList();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_photo_list, "field 'viewGroupPhoto' and method 'clickPhotoList'");
      target.viewGroupPhoto = finder.castView(view, R.id.ll_photo_list, "field 'viewGroupPhoto'");
      view2131690929 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickPhotoList();
        }
      });
      target.textViewPost = finder.findRequiredViewAsType(source, R.id.tv_post, "field 'textViewPost'", TextView.class);
      // viewPost, viewPhoto and viewEmpty are plain View fields, so findRequiredView is enough and
      // no cast is made.
      target.viewPost = finder.findRequiredView(source, R.id.v_post, "field 'viewPost'");
      target.textViewPhoto = finder.findRequiredViewAsType(source, R.id.tv_photo, "field 'textViewPhoto'", TextView.class);
      target.viewPhoto = finder.findRequiredView(source, R.id.v_photo, "field 'viewPhoto'");
      target.viewEmpty = finder.findRequiredView(source, R.id.vg_empty, "field 'viewEmpty'");
      view = finder.findRequiredView(source, R.id.btn_change_cover, "field 'buttonChangeCover' and method 'onChangeCover'");
      target.buttonChangeCover = finder.castView(view, R.id.btn_change_cover, "field 'buttonChangeCover'");
      view2131690923 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChangeCover();
        }
      });
      target.vgOfficialSign = finder.findRequiredViewAsType(source, R.id.rl_official_sign, "field 'vgOfficialSign'", ViewGroup.class);
      target.vgCitySchool = finder.findRequiredViewAsType(source, R.id.ll_city_school, "field 'vgCitySchool'", ViewGroup.class);
      target.imageViewCity = finder.findRequiredViewAsType(source, R.id.iv_city, "field 'imageViewCity'", ImageView.class);
      target.textViewCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'textViewCity'", TextView.class);
      target.imageViewSchool = finder.findRequiredViewAsType(source, R.id.iv_school, "field 'imageViewSchool'", ImageView.class);
      target.textViewSchool = finder.findRequiredViewAsType(source, R.id.tv_school, "field 'textViewSchool'", TextView.class);
      target.tvDno = finder.findRequiredViewAsType(source, R.id.tv_dno, "field 'tvDno'", TextView.class);
      // The intimacy row is clickable and bound to onClickIntimacy, while its icon and texts below
      // are bound only as fields.
      view = finder.findRequiredView(source, R.id.ll_intimacy, "field 'vgIntimacy' and method 'onClickIntimacy'");
      target.vgIntimacy = finder.castView(view, R.id.ll_intimacy, "field 'vgIntimacy'");
      view2131690918 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickIntimacy();
        }
      });
      target.imageViewIntimacyLevelIcon = finder.findRequiredViewAsType(source, R.id.iv_intimacy_level_icon, "field 'imageViewIntimacyLevelIcon'", ImageView.class);
      target.textViewIntimacyLevelName = finder.findRequiredViewAsType(source, R.id.tv_intimacy_level_name, "field 'textViewIntimacyLevelName'", TextView.class);
      target.textViewIntimacyPos = finder.findRequiredViewAsType(source, R.id.tv_intimacy_pos, "field 'textViewIntimacyPos'", TextView.class);
      // iv_copy_dno has a click handler but no field in the holder, so the view is kept only in
      // the unbinder field for later detaching.
      view = finder.findRequiredView(source, R.id.iv_copy_dno, "method 'onCopyDno'");
      view2131690762 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCopyDno();
        }
      });
      // vg_topic is likewise bound only for its click handler onClickTopic.
      view = finder.findRequiredView(source, R.id.vg_topic, "method 'onClickTopic'");
      view2131690924 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickTopic();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a second unbind, because target was set to null by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // All 33 fields set by the constructor are cleared, so the holder stops pointing at views of
      // a layout that is being torn down.
      target.ivTopPic = null;
      target.btnVoicePlay = null;
      target.ivVoicePlay = null;
      target.tvVoiceTime = null;
      target.btnVoiceRecord = null;
      target.btnFollow = null;
      target.btnSingleVip = null;
      target.tvNickname = null;
      target.tvSexAge = null;
      target.tvLevel = null;
      target.ivVipType = null;
      target.tvOnlineStatus = null;
      target.tvSign = null;
      target.tvTopicCount = null;
      target.viewGroupPost = null;
      target.viewGroupPhoto = null;
      target.textViewPost = null;
      target.viewPost = null;
      target.textViewPhoto = null;
      target.viewPhoto = null;
      target.viewEmpty = null;
      target.buttonChangeCover = null;
      target.vgOfficialSign = null;
      target.vgCitySchool = null;
      target.imageViewCity = null;
      target.textViewCity = null;
      target.imageViewSchool = null;
      target.textViewSchool = null;
      target.tvDno = null;
      target.vgIntimacy = null;
      target.imageViewIntimacyLevelIcon = null;
      target.textViewIntimacyLevelName = null;
      target.textViewIntimacyPos = null;

      // Removing each listener drops the anonymous instance that captured target, so the views no
      // longer reach the holder through it.
      view2131690917.setOnClickListener(null);
      view2131690917 = null;
      view2131690920.setOnClickListener(null);
      view2131690920 = null;
      view2131690921.setOnClickListener(null);
      view2131690921 = null;
      view2131690486.setOnClickListener(null);
      view2131690486 = null;
      view2131690922.setOnClickListener(null);
      view2131690922 = null;
      view2131690926.setOnClickListener(null);
      view2131690926 = null;
      view2131690929.setOnClickListener(null);
      view2131690929 = null;
      view2131690923.setOnClickListener(null);
      view2131690923 = null;
      view2131690762.setOnClickListener(null);
      view2131690762 = null;
      view2131690918.setOnClickListener(null);
      view2131690918 = null;
      view2131690924.setOnClickListener(null);
      view2131690924 = null;

      // Clearing target last lets the guard at the top of unbind catch any later call.
      this.target = null;
    }
  }
}
