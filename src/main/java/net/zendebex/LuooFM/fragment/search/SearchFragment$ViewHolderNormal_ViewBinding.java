/*
 * Wires a search-result row holder to its views. The constructor looks up the image, title and
 * content views as required and the duration text and follow button as optional, storing each in
 * the holder's fields. unbind clears those fields and drops the holder reference.
 */
package net.zendebex.LuooFM.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class SearchFragment$ViewHolderNormal_ViewBinding implements Unbinder {
  private SearchFragment.ViewHolderNormal target;

  @UiThread
  public SearchFragment$ViewHolderNormal_ViewBinding(SearchFragment.ViewHolderNormal target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class)
        ;
    // These two lookups tolerate absence, so a row layout without a duration or follow button
    // leaves those fields null.
    target.tvDuration = Utils.findOptionalViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.btnUserState = Utils.findOptionalViewAsType(source, R.id.btn_user_state, "field 'btnUserState'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment.ViewHolderNormal target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvDuration = null;
    target.btnUserState = null;
  }
}
