/*
 * Has the same layout as the essay variant but holds VolContentItem entries: a data holder with an
 * ADDetailInfo header and an item list, each null until its setter runs.
 */
package net.zendebex.LuooFM.entity;

import java.util.List;

public class ADMusicSpecialEntity extends BaseEntity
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

    /**
     * This is an inner class, not a static one, so creating a holder needs an enclosing
     * ADMusicSpecialEntity instance.
     */
    public class HoldClass
    {
        ADDetailInfo info;
        List<VolContentItem> items;

        public List<VolContentItem> getItems()
        {
            return items;
        }

        public void setItems(List<VolContentItem> items)
        {
            this.items = items;
        }

        public ADDetailInfo getInfo()
        {
            return info;
        }

        public void setInfo(ADDetailInfo info)
        {
            this.info = info;
        }
    }


}
