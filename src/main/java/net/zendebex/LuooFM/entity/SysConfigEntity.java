/*
 * Status response with version info, a Startup launch-screen setting, media host entries, a set of
 * page urls and a map of url templates, on top of the inherited error fields.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;
import java.util.Map;

/**
 * GET /v1/status.
 */
public class SysConfigEntity extends ErrorResult {

    @SerializedName("version")
    private Version version;

    /**
     * The same Startup type that carries the cover, link and timing values.
     */
    @SerializedName("startup")
    private Startup startup;

    @SerializedName("media_hosts")
    private List<MediaHostsItem> mediaHosts;

    @SerializedName("url")
    private Url url;

    /**
     * Keys and values are plain Strings from the JSON; no template is filled in here.
     */
    @SerializedName("app_url_templates")
    private Map<String, String> appUrlTemplates;

    public Version getVersion() {
        return version;
    }

    public Startup getStartup() {
        return startup;
    }

    public List<MediaHostsItem> getMediaHosts() {
        return mediaHosts;
    }

    public Url getUrl() {
        return url;
    }

    public Map<String, String> getAppUrlTemplates() {
        return appUrlTemplates;
    }

    /**
     * Five page links, each a String read straight from the "url" object; missing ones are null.
     */
    public static class Url {

        @SerializedName("about")
        private String about;

        @SerializedName("term")
        private String term;

        @SerializedName("privacy")
        private String privacy;

        @SerializedName("jobs")
        private String jobs;

        @SerializedName("contact")
        private String contact;

        public String getAbout() {
            return about;
        }

        public String getTerm() {
            return term;
        }

        public String getPrivacy() {
            return privacy;
        }

        public String getJobs() {
            return jobs;
        }

        public String getContact() {
            return contact;
        }
    }
}
