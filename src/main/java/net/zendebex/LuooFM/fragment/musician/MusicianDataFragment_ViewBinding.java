/*
 * Connects the fragment's annotated fields to the views in an inflated layout by their resource
 * ids. The constructor looks up each id in the source view and casts it to the field's type; a
 * view that is missing or has the wrong type fails the bind. The description string names the
 * field in that failure message. unbind later sets every field back to null and forgets the
 * target.
 */
package net.zendebex.LuooFM.fragment.musician;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.db.chart.view.LineChartView;

import net.zendebex.LuooFM.R;

public class MusicianDataFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; that call uses it to detect a repeated
   * unbind.
   */
  private MusicianDataFragment target;

  @UiThread
  public MusicianDataFragment_ViewBinding(MusicianDataFragment target, View source) {
    this.target = target;

    target.tvDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_data_title, "field 'tvDataTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvDataTime = Utils.findRequiredViewAsType(source, R.id.tv_data_time, "field 'tvDataTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvDataYesterday = Utils.findRequiredViewAsType(source, R.id.tv_data_yesterday, "field 'tvDataYesterday'", TextView.class);
    target.tvDataMonth = Utils.findRequiredViewAsType(source, R.id.tv_data_month, "field 'tvDataMonth'", TextView.class);
    target.tvDataSum = Utils.findRequiredViewAsType(source, R.id.tv_data_sum, "field 'tvDataSum'", TextView.class);
    target.llDaily = Utils.findRequiredViewAsType(source, R.id.ll_daily, "field 'llDaily'", LinearLayout.class);
    target.chart1Title = Utils.findRequiredViewAsType(source, R.id.chart_title, "field 'chart1Title'", TextView.class);
    // The chart is bound as LineChartView, so the fragment can pass it wherever a ChartView is
    // expected.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChartView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.svLayout = Utils.findRequiredViewAsType(source, R.id.sv_layout, "field 'svLayout'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianDataFragment target = this.target;
    // A second unbind has no target left and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding stops referencing the fragment even
    // though its views are released one by one below.
    this.target = null;

    target.tvDataTitle = null;
    target.rlTitle = null;
    target.tvDataTime = null;
    target.llTime = null;
    target.tvDataYesterday = null;
    target.tvDataMonth = null;
    target.tvDataSum = null;
    target.llDaily = null;
    target.chart1Title = null;
    // After this the fragment's null check on mChart skips any pending tooltip work.
    target.mChart = null;
    target.tvExplain = null;
    target.svLayout = null;
  }
}
