/*
 * Nests a header-plus-list payload under data: getData yields the holder, and its getInfo and
 * getItems return whatever was last set, or null before any set call.
 */
package net.zendebex.LuooFM.entity;

import java.util.List;

public class ADEssaySpecialEntity extends BaseEntity
{
    /**
     * This field is package-private, so classes in this package can read or replace it directly
     * without going through the accessors.
     */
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
     * Shares ADDetailInfo with ADMusicSpecialEntity; only the item list type, EssayItemEntity
     * here, differs.
     */
    public class HoldClass
    {
        ADDetailInfo info;
        List<EssayItemEntity> items;

        public List<EssayItemEntity> getItems()
        {
            return items;
        }

        public void setItems(List<EssayItemEntity> items)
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
