/*
 * Holds a data payload that pairs an ADDetailInfo header with a list of SongItem entries,
 * alongside whatever BaseEntity carries; the info and the list both stay null until set.
 */
package net.zendebex.LuooFM.entity;

import java.util.List;

public class ADDetailEntity extends BaseEntity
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
     * This is a non-static inner class, so outside this class creating one needs an enclosing
     * instance, as in entity.new HoldClass().
     */
    public class HoldClass
    {
        ADDetailInfo info;
        List<SongItem> songs;
        public List<SongItem> getSongs()
        {
            return songs;
        }

        public void setSongs(List<SongItem> songs)
        {
            this.songs = songs;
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
