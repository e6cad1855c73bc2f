/*
 * Extends ErrorResult rather than BaseEntity and is Java-serializable. Gson's @SerializedName maps
 * topic_id, create_time and update_time onto camel-case fields, while the other fields match their
 * keys by name. Each setter returns this, so values can be set in a chain such as new
 * VolTopicEntity().setTitle(t).setPrice(p).
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 期刊专辑
 */
public class VolTopicEntity extends ErrorResult implements Serializable
{

    @SerializedName("topic_id")
    private long    topicId;
    private String  title;
    /**
     * Cover and the VolContentItem elements must themselves be Serializable, or Java serialization
     * of this object throws NotSerializableException.
     */
    private Cover   cover;
    private String  desc;
    /**
     * createTime and updateTime are raw long values, and no unit conversion happens in this class.
     */
    @SerializedName("create_time")
    private long    createTime;
    @SerializedName("update_time")
    private long    updateTime;
    private String  rule;
    /**
     * A long with no unit or currency handling here; it reads 0 when unset.
     */
    private long    price;
    private List<VolContentItem>           vols;

    public long getTopicId()
    {
        return topicId;
    }

    /**
     * Returns this so calls can chain; the argument is stored exactly as given.
     */
    public VolTopicEntity setTopicId(long topicId)
    {
        this.topicId = topicId;
        return this;
    }

    public String getTitle()
    {
        return title;
    }

    public VolTopicEntity setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public Cover getCover()
    {
        return cover;
    }

    public VolTopicEntity setCover(Cover cover)
    {
        this.cover = cover;
        return this;
    }

    public String getDesc()
    {
        return desc;
    }

    public VolTopicEntity setDesc(String desc)
    {
        this.desc = desc;
        return this;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public VolTopicEntity setCreateTime(long createTime)
    {
        this.createTime = createTime;
        return this;
    }

    public long getUpdateTime()
    {
        return updateTime;
    }

    public VolTopicEntity setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
        return this;
    }

    public long getPrice()
    {
        return price;
    }

    public VolTopicEntity setPrice(long price)
    {
        this.price = price;
        return this;
    }

    public List<VolContentItem> getVols()
    {
        return vols;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getVols.
     */
    public VolTopicEntity setVols(List<VolContentItem> vols)
    {
        this.vols = vols;
        return this;
    }

    public String getRule()
    {
        return rule;
    }

    public VolTopicEntity setRule(String rule)
    {
        this.rule = rule;
        return this;
    }
}
