/*
 * Gson model of a page of forum posts: the posts, the Pager and the ForumTopicEntity they belong
 * to, from the topic key.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class ForumListNewEntity extends ErrorResult {

    @SerializedName("data")
    private List<ForumPostEntity> data;

    @SerializedName("pager")
    private Pager pager;

    @SerializedName("topic")
    private ForumTopicEntity topic;

    public List<ForumPostEntity> getData() {
        return data;
    }

    public Pager getPager() {
        return pager;
    }

    public ForumTopicEntity getTopic() {
        return topic;
    }
}
