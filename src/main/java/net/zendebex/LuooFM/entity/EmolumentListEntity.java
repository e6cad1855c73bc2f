/*
 * Holds a list of EmolumentItem rows together with an int count under data; nothing here keeps
 * count in step with rows.size(), so the two can differ.
 */
package net.zendebex.LuooFM.entity;

import java.util.List;

public class EmolumentListEntity extends BaseEntity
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
        /**
         * Reads 0 until setCount runs, even when rows has already been set.
         */
        private int count;
        private List<EmolumentItem> rows;

        public List<EmolumentItem> getRows()
        {
            return rows;
        }

        public void setRows(List<EmolumentItem> rows)
        {
            this.rows = rows;
        }

        public int getCount()
        {
            return count;
        }

        public void setCount(int count)
        {
            this.count = count;
        }
    }
}
