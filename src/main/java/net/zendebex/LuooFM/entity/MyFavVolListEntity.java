/*
 * Pairs a VolContentItem list with an int pages value inside a data holder; pages reads 0 and
 * items reads null until set, and neither is checked against the other.
 */
package net.zendebex.LuooFM.entity;

import java.util.List;

public class MyFavVolListEntity extends BaseEntity {

    HoldClass data;

    public HoldClass getData() {
        return data;
    }

    public void setData(HoldClass data) {
        this.data = data;
    }

    /**
     * This is an inner class, so each holder needs an enclosing MyFavVolListEntity to be created.
     */
    public class HoldClass {
        List<VolContentItem> items;
        int pages;

        public List<VolContentItem> getItems() {
            return items;
        }

        public void setItems(List<VolContentItem> items) {
            this.items = items;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }
}
