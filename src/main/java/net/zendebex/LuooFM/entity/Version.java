/*
 * Holds the update notice that Gson reads from JSON: a numeric version code and a name, a message
 * and a change log each in two languages, a download link and a force flag. It has only getters,
 * so its values come only from deserialization. Being Serializable lets a whole instance be put
 * into an Intent or Bundle.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 新版本信息; alternate 为英文.
 */
public class Version implements Serializable {

    @SerializedName("version_code")
    private int versionCode;

    @SerializedName("version_name")
    private String versionName;

    @SerializedName("message")
    private String message;

    @SerializedName("alternate_message")
    private String alternateMessage;

    @SerializedName("update_log")
    private String updateLog;

    @SerializedName("alternate_update_log")
    private String alternateUpdateLog;

    /**
     * Kept as the raw string from the response; nothing here checks its form.
     */
    @SerializedName("download_url")
    private String downloadUrl;

    @SerializedName("force_update")
    private boolean forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getMessage() {
        return message;
    }

    public String getAlternateMessage() {
        return alternateMessage;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getAlternateUpdateLog() {
        return alternateUpdateLog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
