package net.zendebex.LuooFM.config;

import java.net.URI;

public class Urls {
    /** Host of the share links. */
    public static final String LUOO_HOST = "http://www.indie-radio.example";

    /**
     * The one setting of the API base URL (host and port, no path): the system property
     * "luoo.api.base", by default the local replacement server.
     */
    public static String getApiBase() {
        return System.getProperty("luoo.api.base", "http://127.0.0.1:8090");
    }

    /** Host of {@link #getApiBase()}: requests to it get the app's headers and token. */
    public static String getApiHost() {
        return URI.create(getApiBase()).getHost();
    }
}
