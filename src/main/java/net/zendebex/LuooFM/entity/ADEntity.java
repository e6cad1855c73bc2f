/*
 * Wraps a list of BannerEntity items in a nested holder under data; getData returns null until
 * setData runs, and setItems keeps the caller's list itself rather than a copy.
 */
package net.zendebex.LuooFM.entity;

import java.util.List;

public class ADEntity extends BaseEntity
{
    HoldClass data;

    public HoldClass getData()
    {
        return data;
    }

    public void setData(HoldClass data)
    {
        this.data = data;
    }

    public class HoldClass
    {
        List<BannerEntity> items;

        public List<BannerEntity> getItems()
        {
            return items;
        }

        public void setItems(List<BannerEntity> items)
        {
            this.items = items;
        }
    }


}
