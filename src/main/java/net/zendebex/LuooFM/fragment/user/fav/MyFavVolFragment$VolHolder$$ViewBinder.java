/*
 * Finds the cover image, number text and title text of one favorite-volume grid cell by id,
 * assigns them to the holder's fields, and sets all three back to null on unbind.
 */
package net.zendebex.LuooFM.fragment.user.fav;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;

public class MyFavVolFragment$VolHolder$$ViewBinder<T extends MyFavVolFragment.VolHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The id names differ from the field names: my_fav_vol_iv goes to my_fav_iv and
        // my_fav_vol_title goes to my_fav_name. The quoted text only names the field in error
        // messages.
        view = finder.findRequiredView(source, R.id.my_fav_vol_iv, "field 'my_fav_iv'");
        target.my_fav_iv = finder.castView(view, R.id.my_fav_vol_iv, "field 'my_fav_iv'");
        view = finder.findRequiredView(source, R.id.my_fav_vol_num, "field 'my_fav_num'");
        target.my_fav_num = finder.castView(view, R.id.my_fav_vol_num, "field 'my_fav_num'");
        view = finder.findRequiredView(source, R.id.my_fav_vol_title, "field 'my_fav_name'");
        target.my_fav_name = finder.castView(view, R.id.my_fav_vol_title, "field 'my_fav_name'");
    }

    @Override public void unbind(T target) {
        target.my_fav_iv = null;
        target.my_fav_num = null;
        target.my_fav_name = null;
    }
}
