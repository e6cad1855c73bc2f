package net.zendebex.LuooFM.utils;

import android.graphics.Paint;

import java.util.Map;

/**
 * Labels, values and axis bounds for the statistics line chart. The Y axis starts at 0 and has
 * four equal steps reaching at least the largest value.
 */
public class LineChartUtil {

    private static final int ROWS = 4;

    private final String[] labels;
    private final float[] values;
    private final int step;

    /**
     * @param chartData label to value, in display order
     */
    public LineChartUtil(Map<String, Float> chartData) {
        labels = new String[chartData.size()];
        values = new float[chartData.size()];
        float max = 0;
        int i = 0;
        for (Map.Entry<String, Float> e : chartData.entrySet()) {
            labels[i] = e.getKey();
            values[i] = e.getValue();
            max = Math.max(max, values[i]);
            i++;
        }
        step = Math.max(1, (int) Math.ceil(max / ROWS));
    }

    public String[] getLabels() {
        return labels;
    }

    public float[] getValues() {
        return values;
    }

    public int getAxisMin() {
        return 0;
    }

    public int getAxisMax() {
        return step * ROWS;
    }

    public int getStep() {
        return step;
    }

    /**
     * Width in dp of a tooltip showing text in 12dp type, with 8dp padding on each side.
     */
    public int getLabelWidth(String text) {
        Paint paint = new Paint();
        paint.setTextSize(12);
        return (int) Math.ceil(paint.measureText(text)) + 16;
    }
}
