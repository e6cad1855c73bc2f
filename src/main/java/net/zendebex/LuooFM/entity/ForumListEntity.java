/*
 * Holds a ForumPostEntity list, a RecomendEntity list and an int pages value under data; nothing
 * ties pages to the size of either list.
 */
package net.zendebex.LuooFM.entity;

import java.util.List;

public class ForumListEntity extends BaseEntity {
    private DataForumEntity data;

    public void setData(DataForumEntity data) {this.data = data;}

    public DataForumEntity getData() {return data;}

    /**
     * This class is static nested, so constructing one needs no outer ForumListEntity instance.
     */
    public static class DataForumEntity {
        /**
         * Reads 0 until setPages runs.
         */
        private int pages;
        private List<ForumPostEntity> items;
        private List<RecomendEntity> recommend;

        public List<RecomendEntity> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<RecomendEntity> recommend) {
            this.recommend = recommend;
        }

        public void setPages(int pages) {this.pages = pages;}

        public void setItems(List<ForumPostEntity> items) {this.items = items;}

        public int getPages() {return pages;}

        public List<ForumPostEntity> getItems() {return items;}
    }

}
