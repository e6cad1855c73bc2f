package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orhanobut.logger.Logger;

import java.util.List;

import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.utils.SongUtils;

public class SongWebView extends WebView {

    private List<SongItem> songs;
    private long essayId;
    CustomWebViewScrollChanged scrollChangedListener;

    public SongWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public List<SongItem> getSongs() {
        return songs;
    }

    public void setSongs(List<SongItem> songs) {
        this.songs = songs;
    }

    public long getEssayId() {
        return essayId;
    }

    public void setEssayId(long essayId) {
        this.essayId = essayId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Installed on every attach, replacing any client set earlier.
        installUrlHandler();
    }

    private void installUrlHandler() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 判断URL地址
                Logger.d((Object) ("WebViewClient   " + url));
                boolean handleByUser = false;
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    String scheme = uri.getScheme();
                    if ("luoo".equals(scheme) && "song".equals(host)) {
                        handleByUser = true;
                        try {
                            if (songs != null) {
                                int index = Integer.parseInt(uri.getQueryParameter("index"));
                                // An out-of-range index is still reported as handled, so the
                                // WebView does not try to load it.
                                if (index < 0 || index >= songs.size()) {
                                    // 非法URL，不处理
                                    return handleByUser;
                                }
                                SongItem currentSong = MusicPlayer.getCurrentSong();
                                SongItem clickSong = songs.get(index);
                                List<SongItem> originalList = MusicPlayer.getPlayList();
                                // The lists are treated as the same playlist when their sizes
                                // match and the player's list holds only items found in songs;
                                // order is ignored and matching relies on SongItem.equals.
                                // Otherwise the player gets this list and starts at index.
                                if (originalList == null || songs == null || originalList.size() != songs.size() || !songs.containsAll(originalList)) {
                                    MusicPlayer.setPlayList(songs, index);
                                } else {
                                    // Inside the same playlist, a restricted song toggles
                                    // play/pause when something is already current; in every other
                                    // case playback jumps to index.
                                    if (currentSong != null && SongUtils.isRestricted(clickSong)) {
                                        MusicPlayer.togglePlayPause();
                                    } else {
                                        MusicPlayer.playAtIndex(index);
                                    }
                                }
                            }
                        } catch (NumberFormatException nfe) {
                            // A missing or malformed index still counts as handled.
                        }
                    }
                }

                if (!handleByUser) {
                    // The default WebViewClient returns false, so the WebView loads non-song URLs
                    // itself.
                    handleByUser = super.shouldOverrideUrlLoading(view, url);
                }

                return handleByUser;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * The listener is only stored; the interface declares no methods.
     */
    public void setOnScrollChanged(CustomWebViewScrollChanged scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    public interface CustomWebViewScrollChanged {

    }
}
