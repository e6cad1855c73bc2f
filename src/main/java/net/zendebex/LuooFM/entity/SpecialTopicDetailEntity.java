/*
 * Gson target for a special topic's detail response: the topic itself, the vols and essays linked
 * to it, and a url string, along with whatever ErrorResult holds. Lists stay null when the JSON
 * leaves out those keys.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.zendebex.LuooFM.rx.help.ErrorResult;

public class SpecialTopicDetailEntity extends ErrorResult {
    @SerializedName("topic")
    private DiscoverEntity.TopicsEntity.DataEntity topic;
    @SerializedName("vols")
    private List<VolEntity> vols;
    @SerializedName("essays")
    private List<EssayItemEntity> essays;
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    public List<EssayItemEntity> getEssays() {
        return essays;
    }

    public DiscoverEntity.TopicsEntity.DataEntity getTopic() {
        return topic;
    }

    public List<VolEntity> getVols() {
        return vols;
    }
}
