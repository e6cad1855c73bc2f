package net.zendebex.LuooFM.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;

public class VolSimilarAdapter$VolHolder$$ViewBinder<T extends VolSimilarAdapter.VolHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_fav_vol_iv, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.my_fav_vol_iv, "field 'ivCover'");
        view = finder.findRequiredView(source, R.id.my_fav_vol_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.my_fav_vol_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.my_fav_vol_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.my_fav_vol_num, "field 'tvNum'");
    }

    @Override
    public void unbind(T target) {
        target.ivCover = null;
        target.tvTitle = null;
        target.tvNum = null;
    }
}
