/*
 * Finds the grid and the status view by id in the inflated layout, puts them on the favorites
 * fragment's fields, and sets both fields back to null on unbind.
 */
package net.zendebex.LuooFM.fragment.user.fav;

import android.view.View;

import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

public class MyFavVolFragment$$ViewBinder<T extends MyFavVolFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing, so a layout without this view fails at
        // bind time and the field is never left null.
        view = finder.findRequiredView(source, R.id.rv_content_main, "field 'rvContentMain'");
        target.rvContentMain = finder.castView(view, R.id.rv_content_main, "field 'rvContentMain'");
        view = finder.findRequiredView(source, R.id.statusView, "field 'statusView'");
        target.statusView = finder.castView(view, R.id.statusView, "field 'statusView'");
    }

    @Override public void unbind(T target) {
        target.rvContentMain = null;
        target.statusView = null;
    }
}
