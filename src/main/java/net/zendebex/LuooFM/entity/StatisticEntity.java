/*
 * Statistics response with four summary values kept as Strings and a chart map from String keys to
 * Float values, on top of the inherited error fields.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.Map;

/**
 * 音乐人数据统计.
 */
public class StatisticEntity extends ErrorResult {

    @SerializedName("time")
    private String time;

    @SerializedName("yesterday")
    private String yesterday;

    @SerializedName("month")
    private String month;

    @SerializedName("sum")
    private String sum;

    /**
     * Gson fills this from a JSON object. A value that cannot be read as a number makes parsing of
     * the whole response fail.
     */
    @SerializedName("chart_data")
    private Map<String, Float> chartData;

    public String getTime() {
        return time;
    }

    public String getYesterday() {
        return yesterday;
    }

    public String getMonth() {
        return month;
    }

    public String getSum() {
        return sum;
    }

    public Map<String, Float> getChartData() {
        return chartData;
    }
}
