/*
 * Carries a bare list of FindRandomItem under data, with no holder class in between; it stays null
 * until set.
 */
package net.zendebex.LuooFM.entity;

import java.util.List;

public class FindRandomEntity extends BaseEntity
{
    private List<FindRandomItem> data;

    public List<FindRandomItem> getData()
    {
        return data;
    }

    public void setData(List<FindRandomItem> data)
    {
        this.data = data;
    }

}
