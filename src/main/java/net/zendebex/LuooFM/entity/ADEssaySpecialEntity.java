package net.zendebex.LuooFM.entity;

import java.util.List;

public class ADEssaySpecialEntity extends BaseEntity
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
     * Shares ADMusciSpecialInfo with ADMusicSpecialEntity; only the item list type, EssayItem
     * here, differs.
     */
    public class HoldClass
    {
        ADMusciSpecialInfo info;
        List<EssayItem> items;

        public List<EssayItem> getItems()
        {
            return items;
        }

        public void setItems(List<EssayItem> items)
        {
            this.items = items;
        }

        public ADMusciSpecialInfo getInfo()
        {
            return info;
        }

        public void setInfo(ADMusciSpecialInfo info)
        {
            this.info = info;
        }
    }


}
