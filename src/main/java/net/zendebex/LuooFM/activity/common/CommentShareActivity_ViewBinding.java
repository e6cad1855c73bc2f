/*
 * Connects CommentShareActivity's views to its fields and routes clicks on the two top-bar buttons
 * and the share button to its onClick. Each view is found under the given source view, and an id
 * that is not found or a wrong type throws at bind time. The three clickable views are kept in
 * fields so unbind can detach their listeners after nulling the activity's fields. A second unbind
 * throws IllegalStateException.
 */
package net.zendebex.LuooFM.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;

public class CommentShareActivity_ViewBinding implements Unbinder {
  private CommentShareActivity target;

  /**
   * Kept only so unbind can remove this view's listener, since the activity's own field is nulled
   * separately.
   */
  private View btTopBarRightView;

  private View btTopBarLeftView;

  private View shareView;

  @UiThread
  public CommentShareActivity_ViewBinding(CommentShareActivity target, View source) {
    this.target = target;

    View view;
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tvCommentTitle'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    // findRequiredView followed by castView splits the lookup from the type check, so the same
    // view both fills the field and receives a listener.
    view = Utils.findRequiredView(source, R.id.bt_top_bar_right, "field 'btTopBarRight' and method 'onClick'");
    target.btTopBarRight = Utils.castView(view, R.id.bt_top_bar_right, "field 'btTopBarRight'", ImageButton.class);
    btTopBarRightView = view;
    // DebouncingOnClickListener forwards to onClick through doClick and drops clicks that arrive
    // before the main thread re-enables it, a state shared across every such listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", SinWaveView.class);
    view = Utils.findRequiredView(source, R.id.bt_top_bar_left, "field 'btTopBarLeft' and method 'onClick'");
    target.btTopBarLeft = Utils.castView(view, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    btTopBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBitmapContent = Utils.findRequiredViewAsType(source, R.id.ll_bitmap_content, "field 'llBitmapContent'", LinearLayout.class);
    // tv_share has no field in the activity, so only the view kept here holds it, and its click
    // still goes to the shared onClick switch.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivComment = null;
    target.tvCommentTitle = null;
    target.tvComment = null;
    target.tvUserName = null;
    target.sv = null;
    target.btTopBarRight = null;
    target.waveView = null;
    target.btTopBarLeft = null;
    target.llBitmapContent = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the detached views no
    // longer call into the activity.
    btTopBarRightView.setOnClickListener(null);
    btTopBarRightView = null;
    btTopBarLeftView.setOnClickListener(null);
    btTopBarLeftView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
