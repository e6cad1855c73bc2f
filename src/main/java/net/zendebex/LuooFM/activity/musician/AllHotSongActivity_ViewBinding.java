/*
 * Binds AllHotSongActivity's six view fields to views in a layout by resource id and clears them
 * on unbind. No listeners are attached here, because the activity sets its own in setupViews.
 */
package net.zendebex.LuooFM.activity.musician;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.MRadioButton;

public class AllHotSongActivity_ViewBinding implements Unbinder {
  private AllHotSongActivity target;

  @UiThread
  public AllHotSongActivity_ViewBinding(AllHotSongActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws IllegalStateException here, before onCreate
    // reaches setupViews.
    target.rbBuy = Utils.findRequiredViewAsType(source, R.id.rb_buy, "field 'rbBuy'", MRadioButton.class);
    target.rbPlay = Utils.findRequiredViewAsType(source, R.id.rb_play, "field 'rbPlay'", MRadioButton.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllHotSongActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and the null check in selectPage tolerates
    // that.
    target.rbBuy = null;
    target.rbPlay = null;
    target.rgType = null;
    target.topBar = null;
    target.mViewPager = null;
    target.ivBack = null;
  }
}
