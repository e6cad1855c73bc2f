/*
 * Finds six views of ForumContentListByIdActivity and wires three of them to its methods: the add
 * button to addContent, the back row to back, and the top row to showSortChoice. The clicks go
 * through ButterKnife's debounced listeners, which share a single debounce flag. unbind() clears
 * the activity's fields and then detaches the three listeners from the views kept here, and it
 * throws if the binding was already cleared.
 */
package net.zendebex.LuooFM.activity.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;

public class ForumContentListByIdActivity_ViewBinding implements Unbinder {
  private ForumContentListByIdActivity target;

  /**
   * These fields keep their own references to the clickable views, because unbind() nulls the
   * activity's copies before it removes the listeners.
   */
  private View viewImgAddForum;

  private View viewLinearAboveToHome;

  private View viewLlTop;

  @UiThread
  public ForumContentListByIdActivity_ViewBinding(final ForumContentListByIdActivity target,
      View source) {
    this.target = target;

    View view;
    target.sinWaveView = Utils.findRequiredViewAsType(source, R.id.sinWaveView, "field 'sinWaveView'", SinWaveView.class);
    // The description names both the field and the method, because this one lookup serves both. It
    // appears in the error if the view is missing or of another type.
    view = Utils.findRequiredView(source, R.id.img_add_forum, "field 'imgAddForum' and method 'addContent'");
    target.imgAddForum = Utils.castView(view, R.id.img_add_forum, "field 'imgAddForum'", FloatingActionButton.class);
    viewImgAddForum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.Linear_above_toHome, "field 'LinearAboveToHome' and method 'back'");
    target.LinearAboveToHome = Utils.castView(view, R.id.Linear_above_toHome, "field 'LinearAboveToHome'", LinearLayout.class);
    viewLinearAboveToHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvAboveTitle = Utils.findRequiredViewAsType(source, R.id.tv_above_title, "field 'tvAboveTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_top, "field 'llTop' and method 'showSortChoice'");
    target.llTop = Utils.castView(view, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    viewLlTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSortChoice();
      }
    });
    // bottomLine uses findRequiredView with no cast, because its field is a plain View.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The binding can be cleared only once. The target is nulled right after this check, so a
    // second call fails here.
    ForumContentListByIdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sinWaveView = null;
    target.imgAddForum = null;
    target.LinearAboveToHome = null;
    target.tvAboveTitle = null;
    target.llTop = null;
    target.bottomLine = null;

    // Detaching each listener releases the anonymous classes that capture target, so the views no
    // longer hold a reference to the activity.
    viewImgAddForum.setOnClickListener(null);
    viewImgAddForum = null;
    viewLinearAboveToHome.setOnClickListener(null);
    viewLinearAboveToHome = null;
    viewLlTop.setOnClickListener(null);
    viewLlTop = null;
  }
}
