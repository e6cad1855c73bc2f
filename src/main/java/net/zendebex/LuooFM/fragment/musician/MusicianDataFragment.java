/*
 * Shows a musician's statistics for one type, such as "play" or "income". When the view is created
 * it requests the statistics for that type from the API service. The reply fills four text views.
 * If it carries chart data, LineChartUtil turns that data into labels, values, axis bounds and a
 * label width, which then drive a bouncing line chart that ends by showing a tooltip on its
 * seventh point. The type is kept in the fragment arguments so that onCreate can read it back.
 */
package net.zendebex.LuooFM.fragment.musician;

import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.db.chart.view.Tooltip;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.BounceEase;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.StatisticEntity;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.LineChartUtil;
import net.zendebex.LuooFM.utils.Utils;

/**
 * Lint would object to the constructor that takes an argument; the type is also copied into the
 * arguments, so the framework's no-argument recreation still finds it.
 */
@SuppressLint("ValidFragment")
public class MusicianDataFragment extends BaseFragment {

    @BindView(R.id.tv_data_title)
    TextView tvDataTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_data_time)
    TextView tvDataTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_data_yesterday)
    TextView tvDataYesterday;
    @BindView(R.id.tv_data_month)
    TextView tvDataMonth;
    @BindView(R.id.tv_data_sum)
    TextView tvDataSum;
    @BindView(R.id.ll_daily)
    LinearLayout llDaily;
    @BindView(R.id.chart_title)
    TextView chart1Title;
    @BindView(R.id.chart)
    LineChartView mChart;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.sv_layout)
    NestedScrollView svLayout;

    private Paint gridPaint;
    private View rootView;

    /**
     * These hold seven slots by default; once chart data arrives, showStatistic replaces both with
     * the arrays from chartUtil.
     */
    private String[] labels = new String[7];
    float[] values = new float[7];
    Tooltip tooltip;
    private LineChartUtil chartUtil;
    /**
     * Computed from the text of the axis maximum and used in dp as the tooltip width and pivot.
     */
    private int labelWidth;
    private String type;

    public MusicianDataFragment() {
    }

    /**
     * Putting the type in a Bundle as well as the field lets it survive recreation, where only the
     * empty constructor runs.
     */
    public MusicianDataFragment(String type) {
        super();
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_musician_data, container, false);
        ButterKnife.bind(this, rootView);
        setupTitle();
        // With no type there is no request, so the text views and the chart stay empty.
        if (type != null) {
            registerPlayerReceiver();
        }
        return rootView;
    }

    private void setupTitle() {
        // Only "play" selects the time title; every other type, including null, gets the money
        // title.
        tvDataTitle.setText("play".equals(type) ? getResources().getString(R.string.musician_data_time) : getResources().getString(R.string.musician_data_money));
        // The explanation text is shown only for "income".
        tvExplain.setVisibility("income".equals(type) ? View.VISIBLE : View.GONE);
    }

    /**
     * A null entity changes nothing; an entity without chart data updates the four texts but
     * builds no chart.
     */
    private void showStatistic(StatisticEntity entity) {
        if (entity != null) {
            tvDataTime.setText(entity.getTime());
            tvDataYesterday.setText(entity.getYesterday());
            tvDataMonth.setText(entity.getMonth());
            tvDataSum.setText(entity.getSum());
            if (entity.getChartData() != null) {
                chartUtil = new LineChartUtil(entity.getChartData());
                values = chartUtil.getValues();
                labels = chartUtil.getLabels();
                // The axis maximum is turned into a string so its printed length can size the
                // tooltip.
                labelWidth = chartUtil.getLabelWidth(chartUtil.getAxisMax() + "");
                unregisterPlayerReceiver();
            }
        }
    }

    private void registerPlayerReceiver() {
        // The stream is moved onto the helper's schedulers, the result wrapper is unwrapped into a
        // StatisticEntity, and the subscription is tied to the lifecycle so no reply arrives after
        // the fragment is gone. Errors go to showError, and completion does nothing.
        getApiService().getMusicianStatistics(type)
            .compose(RxSchedulersHelper.schedulerTransformer())
            .compose(RxResultHelper.<StatisticEntity>resultTransformer())
            .compose(bindToLifecycle())
            .subscribe(entity -> {
                if (entity != null) {
                    showStatistic(entity);
                }
            }, o -> showError(o)
            , () -> {
                });
    }

    private void unregisterPlayerReceiver() {
        // The line set is added before the axes are set; the chart then starts a BounceEase
        // animation whose end action shows the tooltip.
        setupChart(mChart);
        setupAxes(mChart);
        Runnable action = () -> {
            // mChart can be nulled by the binding's unbind before the animation ends, and this
            // check skips the tooltip in that case.
            if (mChart != null) {
                // Index 6 is the seventh point of the first data set, matching values[6], so this
                // step needs at least seven points.
                tooltip.prepare(mChart.getEntriesArea(0).get(6), values[6]);
                mChart.showTooltip(tooltip, true);
            }
        };
        Animation anim = new Animation()
                .setEasing(new BounceEase())
                .setEndAction(action);
        mChart.show(anim);
    }

    private void setupChart(ChartView chart) {
        tooltip = new Tooltip(getActivity(), R.layout.data_tip, R.id.value);
        tooltip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
        // The tooltip is labelWidth dp wide and 25 dp tall.
        tooltip.setDimensions((int) Tools.fromDpToPx(labelWidth), (int) Tools.fromDpToPx(25));
        if (Build.VERSION.SDK_INT >= 14) {
            // Tooltip show and hide animation
            tooltip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1)
            ).setDuration(200);
            tooltip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0)
            ).setDuration(200);
            // The pivot sits at the horizontal centre and the bottom edge, so the enter and exit
            // scaling grows from and shrinks toward the point below.
            tooltip.setPivotX(Tools.fromDpToPx(labelWidth) / 2);
            tooltip.setPivotY(Tools.fromDpToPx(25));
        }
        chart.setTooltips(tooltip);
        LineSet lineSet = new LineSet(labels, values);
        lineSet.setColor(getActivity().getResources().getColor(R.color.red))
                .setDotsColor(getActivity().getResources().getColor(R.color.appBG))
                .setFill(Color.parseColor("#5bffffff"))
                .setSmooth(true)
                .setThickness(4f)
                .endAt(7);
        chart.addData(lineSet);
    }

    private void setupAxes(ChartView chart) {
        // onStart calls this before the data has arrived; chartUtil is still null then, so it
        // returns until showStatistic has run.
        if (chart == null || chartUtil == null) {
            return;
        }
        gridPaint = new Paint();
        gridPaint.setColor(getActivity().getResources().getColor(R.color.appBG));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(Tools.fromDpToPx(0.5f));
        chart
                .setBorderSpacing(Tools.fromDpToPx(15))
                .setXAxis(false)
                .setYAxis(false)
                .setTopSpacing(20f)
                .setYLabels(AxisController.LabelPosition.OUTSIDE)
                .setXLabels(AxisController.LabelPosition.OUTSIDE)
                .setLabelsColor(getActivity().getResources().getColor(R.color.appBG))
                .setAxisColor(getActivity().getResources().getColor(R.color.red))
                .setAxisBorderValues(chartUtil.getAxisMin(), chartUtil.getAxisMax(), chartUtil.getStep())
                .setFontSize(Utils.dpToPx(getActivity(), 10));

        // A horizontal grid with 4 rows and 1 column, drawn with the thin paint built above.
        chart.setGrid(ChartView.GridType.HORIZONTAL, 4, 1, gridPaint);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // setupAxes builds a new paint each time it runs, so dropping it here loses nothing.
        gridPaint = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        setupAxes(mChart);
    }
}
