package net.zendebex.LuooFM.entity;

import java.util.List;

/**
 * 推荐文章列表实体
 */
public class RecommendEssayListEntity extends BaseEntity {
    /**
     * Null, not empty, when the response omits the list.
     */
    private List<RecommendEssayEntity> data;

    public List<RecommendEssayEntity> getData() {
        return data;
    }

    public void setData(List<RecommendEssayEntity> data) {
        this.data = data;
    }
}
