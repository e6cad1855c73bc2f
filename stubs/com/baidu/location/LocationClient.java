// Stand-in for Baidu's LocationClient: there is no location service; a fix comes from the system property
// "baidu.location" ("latitude,longitude[,province,city,address]"), and without it every request reports a failed fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    public static final String LOCATION_PROPERTY = "baidu.location";

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Reports one result to the listeners, later on the main thread, if the client is started. */
    public int requestLocation() {
        if (!started) return 1;
        handler.post(() -> {
            BDLocation location = locate();
            for (BDLocationListener l : listeners) l.onReceiveLocation(location);
        });
        return 0;
    }

    private BDLocation locate() {
        String value = System.getProperty(LOCATION_PROPERTY, "");
        String[] parts = value.split(",", 5);
        try {
            if (parts.length >= 2) {
                double lat = Double.parseDouble(parts[0].trim());
                double lng = Double.parseDouble(parts[1].trim());
                return new BDLocation(lat, lng, part(parts, 2), part(parts, 3), option.isNeedAddress ? part(parts, 4) : null);
            }
        } catch (NumberFormatException ignored) {
        }
        return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null, null, null);
    }

    private static String part(String[] parts, int i) {
        return parts.length > i ? parts[i].trim() : null;
    }
}
