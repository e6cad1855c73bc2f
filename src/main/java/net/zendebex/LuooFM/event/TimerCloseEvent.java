/*
 * Carries a timer length in minutes; the constructor argument replaces the 0 default.
 */
package net.zendebex.LuooFM.event;

/**
 * Description: 定时关闭 分钟有效
 */
public class TimerCloseEvent {
    private int minutes = 0;

    public TimerCloseEvent(int minutes) {
        this.minutes = minutes;
    }

    public int getMinutes() {
        return minutes;
    }
}
