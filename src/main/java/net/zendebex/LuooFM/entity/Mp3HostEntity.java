/*
 * Holds MP3 host settings: the list from "config_mp3host", a current host string and an int
 * currentId, all writable through setters and Serializable.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Mp3HostEntity implements Serializable {

    @SerializedName("current_mp3host")
    private String currentMp3host;

    @SerializedName("currentId")
    private int currentId;

    @SerializedName("config_mp3host")
    private List<String> configMp3host;

    public int getCurrentId() {
        return currentId;
    }

    public void setCurrentId(int currentId) {
        this.currentId = currentId;
    }

    public void setCurrentMp3host(String currentMp3host) {
        this.currentMp3host = currentMp3host;
    }

    public List<String> getConfigMp3host() {
        return configMp3host;
    }

    public void setConfigMp3host(List<String> configMp3host) {
        this.configMp3host = configMp3host;
    }

    /**
     * getHosts and getIndex are aliases for the host list and currentId. The underscore-named
     * setters write the same fields as setConfigMp3host and setCurrentMp3host.
     */
    public List<String> getHosts() {
        return configMp3host;
    }

    public int getIndex() {
        return currentId;
    }

    public void setConfig_mp3host(List<String> value) {
        this.configMp3host = value;
    }

    public void setCurrent_mp3host(String value) {
        this.currentMp3host = value;
    }
}
