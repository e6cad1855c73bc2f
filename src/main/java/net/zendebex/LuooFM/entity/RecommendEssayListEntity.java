/*
 * Holds a bare list of EssayItemEntity under data, with no nested holder; it stays null until
 * setData runs.
 */
package net.zendebex.LuooFM.entity;

import java.util.List;

/**
 * 推荐文章列表实体
 */
public class RecommendEssayListEntity extends BaseEntity {
    private List<EssayItemEntity> data;

    public List<EssayItemEntity> getData() {
        return data;
    }

    public void setData(List<EssayItemEntity> data) {
        this.data = data;
    }
}
