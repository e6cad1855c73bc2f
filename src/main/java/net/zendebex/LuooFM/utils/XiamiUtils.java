/*
 * Holds one lazily created Xiami SDK client built on the application context. It maps the SDK's
 * OnlineSong objects into the app's SongItem, strips markup from lyric-style text, and opens the
 * Xiami download page in a browser.
 */
package net.zendebex.LuooFM.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selvanix.sdk.XiamiSDK;
import com.selvanix.sdk.entities.OnlineSong;

import net.zendebex.LuooFM.LuooApplicationLike;
import net.zendebex.LuooFM.entity.SongItem;

public class XiamiUtils {
    private static XiamiSDK sdk;
    private XiamiUtils() {}

    public static XiamiSDK getSdk() {
        // Created on first use and reused afterwards. The application context keeps the SDK from
        // holding an Activity.
        if (sdk == null) {
            sdk = new XiamiSDK(LuooApplicationLike.getInstance().getApplication(), "YOUR_XIAMI_APP_KEY", "YOUR_XIAMI_APP_SECRET");
        }
        return sdk;
    }

    /**
     * 转换音频对象
     */
    public static SongItem toSongItem(OnlineSong onlineSong) {
        SongItem songItem = new SongItem();
        songItem.setAppId(0);
        // The song id fills both the numeric id and the string recommendId.
        songItem.setId(onlineSong.getSongId());
        songItem.setRecommendId(onlineSong.getSongId() + "");
        songItem.setAlbumName(onlineSong.getAlbumName());
        songItem.setArtist(onlineSong.getSingers());
        songItem.setDuration(onlineSong.getLength());
        // Only the large cover asks for a 720 image URL. The other three cover sizes share the
        // default URL.
        songItem.getCover().setLargeUrl(onlineSong.getImageUrl(720));
        songItem.getCover().setMediumUrl(onlineSong.getImageUrl());
        songItem.getCover().setSmallUrl(onlineSong.getImageUrl());
        songItem.getCover().setThumbUrl(onlineSong.getImageUrl());
        songItem.setSongName(onlineSong.getSongName());
        songItem.getSongUrl().setUrl(onlineSong.getListenFile());
        songItem.setSongType(1);

        return songItem;
    }

    public static String cleanText(String text) {
        // Replaces each [...] tag with a newline, deletes <digits> tags, and collapses any run of
        // three or more CR/LF characters into one newline. For example, "[00:01]a<120>b" becomes
        // "\nab". Text must be non-null.
        return text.replaceAll("\\[.*?\\]", "\n")
                .replaceAll("<[0-9]*>", "")
                .replaceAll("[\n\r]{3,}", "\n");
    }

    /**
     * 打开虾米应用的下载页面
     */
    public static void openDownloadPage(Context context) {
        Uri uri = Uri.parse("http://m.selvanix.com/dl");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no app can handle the VIEW intent, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        context.startActivity(intent);
    }
}
