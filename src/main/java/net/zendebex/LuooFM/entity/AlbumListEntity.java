/*
 * A page of albums with its pager, read by Gson from the "albums" and "pager" keys, plus the
 * fields inherited from ErrorResult.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class AlbumListEntity extends ErrorResult {

    @SerializedName("albums")
    private List<AlbumEntity> albums;

    @SerializedName("pager")
    private Pager pager;

    public List<AlbumEntity> getAlbums() {
        return albums;
    }

    public Pager getPager() {
        return pager;
    }
}
