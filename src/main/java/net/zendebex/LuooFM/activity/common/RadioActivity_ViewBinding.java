/*
 * Butter Knife binding for RadioActivity. The constructor assigns the tab layout, toolbar and
 * pager to the target's fields and wires the back icon to call finish(). unbind clears those
 * fields and removes the click listener from the back icon, which is kept in a field for that
 * purpose.
 */
package net.zendebex.LuooFM.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class RadioActivity_ViewBinding implements Unbinder {
  private RadioActivity target;

  /**
   * Held only so that unbind can remove the listener it set.
   */
  private View viewIvBack;

  @UiThread
  public RadioActivity_ViewBinding(final RadioActivity target, View source) {
    this.target = target;

    View view;
    target.tlRadioType = Utils.findRequiredViewAsType(source, R.id.tl_radio_type, "field 'tlRadioType'", TabLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // The message names the method, because this view drives a click rather than filling a field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    viewIvBack = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so finish is not called twice in a
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlRadioType = null;
    target.topBar = null;
    target.vpContent = null;

    // Removing the listener releases the lambda's hold on the target activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
