/*
 * Connects an essay recommendation row's three views to the holder's fields. The constructor looks
 * up each view in `source` by id and casts it to the field's type. `unbind` hands the fields back
 * as null, so this object can clear its target only once.
 */
package net.zendebex.LuooFM.activity.essay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class EssayDetailsActivity$RecommendViewHolder_ViewBinding implements Unbinder {
  private EssayDetailsActivity.RecommendViewHolder target;

  @UiThread
  public EssayDetailsActivity$RecommendViewHolder_ViewBinding(EssayDetailsActivity.RecommendViewHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.find_essay1_cover, "field 'img'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.find_essay1_name, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.find_essay1_detail, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssayDetailsActivity.RecommendViewHolder target = this.target;
    // A second `unbind` fails here, because the first call nulled `this.target` before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
