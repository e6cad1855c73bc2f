/*
 * Binds and clears the four views of one essay row on an EssayViewHolder, finding each by id in
 * the row view. It runs only when the holder's constructor gets isItem true, which
 * inflateViewHolder passes. Holders built with false keep these fields null.
 */
package net.zendebex.LuooFM.activity.essay;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;

public class EssayAutherActivity$EssayViewHolder$$ViewBinder<T extends EssayAutherActivity.EssayViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_essay1_cover, "field 'findEssay1Cover'");
    target.findEssay1Cover = finder.castView(view, R.id.find_essay1_cover, "field 'findEssay1Cover'");
    view = finder.findRequiredView(source, R.id.find_essay1_name, "field 'findEssay1Name'");
    target.findEssay1Name = finder.castView(view, R.id.find_essay1_name, "field 'findEssay1Name'");
    view = finder.findRequiredView(source, R.id.find_essay1_detail, "field 'findEssay1Detail'");
    target.findEssay1Detail = finder.castView(view, R.id.find_essay1_detail, "field 'findEssay1Detail'");
    view = finder.findRequiredView(source, R.id.find_essay1, "field 'findEssay1'");
    target.findEssay1 = finder.castView(view, R.id.find_essay1, "field 'findEssay1'");
  }

  @Override
  public void unbind(T target) {
    target.findEssay1Cover = null;
    target.findEssay1Name = null;
    target.findEssay1Detail = null;
    target.findEssay1 = null;
  }
}
