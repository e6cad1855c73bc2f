/*
 * Binds MusicianListActivity's seven view fields to the inflated layout and routes clicks on the
 * back layout to finish(). unbind clears the fields and the listener, and throws if called a
 * second time.
 */
package net.zendebex.LuooFM.activity.musician;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SideBar;

public class MusicianListActivity_ViewBinding implements Unbinder
{
    private MusicianListActivity target;

    /**
     * Kept so unbind can remove the click listener, which otherwise still captures the activity.
     */
    private View toHomeView;

    @UiThread
    public MusicianListActivity_ViewBinding(final MusicianListActivity target, View source)
    {
        this.target = target;

        View view;
        target.rvMusician = Utils.findRequiredViewAsType(source, R.id.rv_musician, "field 'rvMusician'", UltimateRecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        // The dialog field is bound as a TextView looked up from R.id.dialog.
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
        target.tvAboveTitle = Utils.findRequiredViewAsType(source, R.id.tv_above_title, "field 'tvAboveTitle'", TextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.Linear_above_toHome, "method 'finish'");
        toHomeView = view;
        // Debounced so a rapid double tap on the back layout triggers finish only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.finish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MusicianListActivity target = this.target;
        // A null target means unbind already ran, and the exception stops a second pass.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMusician = null;
        target.sideBar = null;
        target.ivArrow = null;
        target.dialog = null;
        target.tvAboveTitle = null;
        target.btnSubmit = null;
        target.rvType = null;

        // Detaching the listener drops the anonymous class's reference to the target activity.
        toHomeView.setOnClickListener(null);
        toHomeView = null;
    }
}
