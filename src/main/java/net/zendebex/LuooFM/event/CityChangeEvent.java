/*
 * An immutable event holding the newly chosen EventCity, which the constructor stores by reference
 * without copying it.
 */
package net.zendebex.LuooFM.event;

import net.zendebex.LuooFM.entity.EventCity;

/*
 * 切换城市的消息
 */
public class CityChangeEvent {

    private EventCity city;

    public CityChangeEvent(EventCity city) {
        this.city = city;
    }

    public EventCity getCity() {
        return city;
    }
}
