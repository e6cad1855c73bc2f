package net.zendebex.LuooFM.greendaobean;

import org.greenrobot.greendao.annotation.*;

/**
 * Entity mapped to table "LYRIC".
 */
@Entity
public class Lyric {

    @Id
    private Long songId;
    private String lyric;

    @Generated
    public Lyric() {
    }

    @Generated
    public Lyric(Long songId, String lyric) {
        this.songId = songId;
        this.lyric = lyric;
    }

    public Long getSongId() {
        return songId;
    }

    public void setSongId(Long songId) {
        this.songId = songId;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

}
