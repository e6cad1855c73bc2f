/*
 * Binds and clears ForumMainFragment's ivAddUser field. The constructor finds R.id.iv_add_user in
 * the source view as an ImageView and assigns it, and unbind sets it back to null.
 */
package net.zendebex.LuooFM.fragment.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class ForumMainFragment_ViewBinding implements Unbinder {
    private ForumMainFragment target;

    @UiThread
    public ForumMainFragment_ViewBinding(ForumMainFragment target, View source) {
        this.target = target;

        target.ivAddUser = Utils.findRequiredViewAsType(source, R.id.iv_add_user, "field 'ivAddUser'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForumMainFragment target = this.target;
        // Unbinding works once: the target is dropped, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAddUser = null;
    }
}
