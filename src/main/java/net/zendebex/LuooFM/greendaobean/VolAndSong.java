package net.zendebex.LuooFM.greendaobean;

import org.greenrobot.greendao.annotation.*;

/**
 * Entity mapped to table "VOL_AND_SONG".
 */
@Entity
public class VolAndSong {

    @Id(autoincrement = true)
    private Long id;
    private long songId;
    private long volId;

    @Generated
    public VolAndSong() {
    }

    public VolAndSong(long songId, long volId) {
        this.songId = songId;
        this.volId = volId;
    }

    @Generated
    public VolAndSong(Long id, long songId, long volId) {
        this.id = id;
        this.songId = songId;
        this.volId = volId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public long getVolId() {
        return volId;
    }

    public void setVolId(long volId) {
        this.volId = volId;
    }

}
