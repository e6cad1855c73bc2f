/*
 * Gson-mapped description of an upload target: its URL, HTTP method, name, response key and a
 * free-form body map, all read-only through getters.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class UploadInfo {
    @SerializedName("response_key") private String responseKey;
    @SerializedName("url") private String url;
    @SerializedName("method") private String method;
    @SerializedName("name") private String name;
    /**
     * An arbitrary JSON object, so Gson fills the values with its generic types such as strings,
     * doubles, lists and maps.
     */
    @SerializedName("body") private Map<String, Object> body;

    public UploadInfo() {
    }

    public String getResponseKey() {
        return responseKey;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getBody() {
        return body;
    }
}
