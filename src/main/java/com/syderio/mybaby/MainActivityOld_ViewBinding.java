/*
 * Binds MainActivityOld's view fields from its layout with ButterKnife helpers. The base binding
 * runs first, then the constructor looks up each required view by id and casts it to the field's
 * type; Utils.findRequiredViewAsType throws if a view is absent or of another type, naming the
 * field in its message. unbind reverses this once: it drops the target, nulls every field and then
 * lets the base binding release its own fields.
 */
package com.syderio.mybaby;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class MainActivityOld_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind, so null marks a binding that was already
   * released.
   */
  private MainActivityOld target;

  @UiThread
  public MainActivityOld_ViewBinding(MainActivityOld target, View source) {
    super(target, source);

    this.target = target;

    // Besides the pager, the views come in tab groups: message, main, photos and me each have a
    // container, normal and pressed icons, and normal and pressed labels.
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.mLlMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
    target.mTvMessageNormal = Utils.findRequiredViewAsType(source, R.id.tv_message_normal, "field 'mTvMessageNormal'", TextView.class);
    target.mTvMessagePress = Utils.findRequiredViewAsType(source, R.id.tv_message_press, "field 'mTvMessagePress'", TextView.class);
    target.mTvMessageTextNormal = Utils.findRequiredViewAsType(source, R.id.tv_message_text_normal, "field 'mTvMessageTextNormal'", TextView.class);
    target.mTvMessageTextPress = Utils.findRequiredViewAsType(source, R.id.tv_message_text_press, "field 'mTvMessageTextPress'", TextView.class);
    // Only the message tab gets a count view and no red dot.
    target.mTvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'mTvMessageCount'", TextView.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mTvMainNormal = Utils.findRequiredViewAsType(source, R.id.tv_main_normal, "field 'mTvMainNormal'", TextView.class);
    target.mTvMainPress = Utils.findRequiredViewAsType(source, R.id.tv_main_press, "field 'mTvMainPress'", TextView.class);
    target.mTvMainTextNormal = Utils.findRequiredViewAsType(source, R.id.tv_main_text_normal, "field 'mTvMainTextNormal'", TextView.class);
    target.mTvMainTextPress = Utils.findRequiredViewAsType(source, R.id.tv_main_text_press, "field 'mTvMainTextPress'", TextView.class);
    // The main and photos tabs each add a count view and a red-dot view to their group.
    target.mTvMainCount = Utils.findRequiredViewAsType(source, R.id.tv_main_count, "field 'mTvMainCount'", TextView.class);
    target.mTvMainRedDot = Utils.findRequiredViewAsType(source, R.id.tv_main_red_dot, "field 'mTvMainRedDot'", TextView.class);
    target.mLlPhotos = Utils.findRequiredViewAsType(source, R.id.ll_photos, "field 'mLlPhotos'", LinearLayout.class);
    target.mTvPhotosNormal = Utils.findRequiredViewAsType(source, R.id.tv_photos_normal, "field 'mTvPhotosNormal'", TextView.class);
    target.mTvPhotosPress = Utils.findRequiredViewAsType(source, R.id.tv_photos_press, "field 'mTvPhotosPress'", TextView.class);
    target.mTvPhotosTextNormal = Utils.findRequiredViewAsType(source, R.id.tv_photos_text_normal, "field 'mTvPhotosTextNormal'", TextView.class);
    target.mTvPhotosTextPress = Utils.findRequiredViewAsType(source, R.id.tv_photos_text_press, "field 'mTvPhotosTextPress'", TextView.class);
    target.mTvPhotosCount = Utils.findRequiredViewAsType(source, R.id.tv_photos_count, "field 'mTvPhotosCount'", TextView.class);
    target.mTvPhotosRedDot = Utils.findRequiredViewAsType(source, R.id.tv_photos_red_dot, "field 'mTvPhotosRedDot'", TextView.class);
    // The me tab has neither a count nor a red dot.
    target.mLlMe = Utils.findRequiredViewAsType(source, R.id.ll_me, "field 'mLlMe'", LinearLayout.class);
    target.mTvMeNormal = Utils.findRequiredViewAsType(source, R.id.tv_me_normal, "field 'mTvMeNormal'", TextView.class);
    target.mTvMePress = Utils.findRequiredViewAsType(source, R.id.tv_me_press, "field 'mTvMePress'", TextView.class);
    target.mTvMeTextNormal = Utils.findRequiredViewAsType(source, R.id.tv_me_text_normal, "field 'mTvMeTextNormal'", TextView.class);
    target.mTvMeTextPress = Utils.findRequiredViewAsType(source, R.id.tv_me_text_press, "field 'mTvMeTextPress'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivityOld target = this.target;
    // A second call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from keeping references to the released views.
    target.mVpContent = null;
    target.mLlMessage = null;
    target.mTvMessageNormal = null;
    target.mTvMessagePress = null;
    target.mTvMessageTextNormal = null;
    target.mTvMessageTextPress = null;
    target.mTvMessageCount = null;
    target.mLlMain = null;
    target.mTvMainNormal = null;
    target.mTvMainPress = null;
    target.mTvMainTextNormal = null;
    target.mTvMainTextPress = null;
    target.mTvMainCount = null;
    target.mTvMainRedDot = null;
    target.mLlPhotos = null;
    target.mTvPhotosNormal = null;
    target.mTvPhotosPress = null;
    target.mTvPhotosTextNormal = null;
    target.mTvPhotosTextPress = null;
    target.mTvPhotosCount = null;
    target.mTvPhotosRedDot = null;
    target.mLlMe = null;
    target.mTvMeNormal = null;
    target.mTvMePress = null;
    target.mTvMeTextNormal = null;
    target.mTvMeTextPress = null;

    // The base binding is released after this class's own fields.
    super.unbind();
  }
}
