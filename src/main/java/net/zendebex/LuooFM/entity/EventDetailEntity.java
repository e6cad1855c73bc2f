/*
 * Pairs one event with a URL parsed from the event and url keys. The setters let a caller fill it
 * without parsing.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

public class EventDetailEntity {

    @SerializedName("event")
    private EventItemEntity event;

    @SerializedName("url")
    private String url;

    public EventItemEntity getEvent() {
        return event;
    }

    /**
     * Writes the event field that getEvent reads.
     */
    public void setEventItem(EventItemEntity event) {
        this.event = event;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
