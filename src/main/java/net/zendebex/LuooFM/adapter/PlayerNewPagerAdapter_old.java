/*
 * Feeds a RecyclerView with one page per song: a cover image sized from the screen, a bottom menu
 * and card tinted from the cover's colors, favorite, download and source buttons, and a scrollable
 * lyric. Cover colors and lyrics arrive asynchronously, so each bind stamps views with a tag: the
 * cover URL on the menu and the position on the lyric view. A late result is applied only while
 * its tag still matches. Dominant colors are cached per URL. A single showingLyric flag is shared
 * by every page; tapping a cover or a lyric flips it and calls notifyDataSetChanged, so all bound
 * pages re-apply which panel is visible.
 */
package net.zendebex.LuooFM.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.easyandroidanimations.library.FadeInAnimation;
import com.easyandroidanimations.library.FadeOutAnimation;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.entity.FavorResult;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.greendaobean.DaoSession;
import net.zendebex.LuooFM.greendaobean.Lyric;
import net.zendebex.LuooFM.greendaobean.LyricDao;
import net.zendebex.LuooFM.listener.OnFavorListener;
import net.zendebex.LuooFM.utils.ColorUtils;
import net.zendebex.LuooFM.utils.DrawableUtils;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ScreenUtils;
import net.zendebex.LuooFM.utils.SongUtils;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PlayerNewPagerAdapter_old extends RecyclerView.Adapter<PlayerNewPagerAdapter_old.ViewHolder> {
    BaseFragmentActivity activity;
    private List<SongItem> songs;
    /**
     * Both heights are computed once in the constructor and applied on every bind.
     */
    private int imageHeight = 0, lyricMinHeight = 0;
    private SparseArray<View> views = new SparseArray<>();
    LyricDao lyricDao;
    Map<String, Lyric> lyricCache = new HashMap<>();
    /**
     * There is one flag for the whole adapter, not one per page: while it is true, every bound
     * page shows the lyric scroll view instead of the detail card.
     */
    boolean showingLyric;

    private SparseBooleanArray lyricLoaded = new SparseBooleanArray();
    /**
     * Stores the dominant cover color per image URL. It is written only when a palette is
     * generated, so a failed load is tried again on the next bind of that URL.
     */
    private Map<String, Integer> colorCache = new HashMap<>();


    public PlayerNewPagerAdapter_old(BaseFragmentActivity activity, List<SongItem> songs) {
        this.activity = activity;
        this.songs = songs;
        DaoSession daoSession = LuooApplication.getInstance().getDaoSession();
        // Without a DAO session, lyricDao stays null and loadLyric skips the database lookup.
        if (daoSession != null) this.lyricDao = daoSession.getLyricDao();
        // The lyric minimum height is derived from imageHeight, so it must be computed second; it
        // adds Utils.a(activity, 105) on top of the image height.
        imageHeight = ScreenUtils.a(activity) - Utils.a(activity, 80);
        lyricMinHeight = imageHeight + Utils.a(activity, 105);
    }

    /**
     * Wraps the index by the list size, so index 7 in a list of 5 returns item 2. An empty list
     * makes the modulo divide by zero, and a negative index gives a negative remainder that get
     * rejects.
     */
    public SongItem getSong(int index) {
        return this.songs.get(index % this.songs.size());
    }

    /**
     * Tints view (the bottom menu) and card with the dominant color of the cover at url. Each
     * image in imageViews is tinted white or black depending on ColorUtils.a for that color, and
     * the chosen icon color is stored in its tag. A cached color is applied at once; otherwise the
     * image is loaded and the palette is computed in the load callback.
     */
    private void applyPaletteColor(final View view, final CardView card, final String url, final List<ImageView> imageViews) {
        Integer color = colorCache.get(url);
        if (color != null) {
            int nc = color;
            view.setBackgroundColor(nc);
            int iconc = ColorUtils.a(nc) ? Color.WHITE : Color.BLACK;
            for (final ImageView imageView : imageViews) {
                DrawableUtils.a(imageView, iconc);
                // The fav click handler reads this tag to re-tint the fav button after the song is
                // unfavored.
                imageView.setTag(iconc);
            }
            card.setCardBackgroundColor(nc);
        } else {
            LuooApplication.getInstance().getImageLoader().a(url, new ImageLoadingListener() {
                @Override
                public void a(String imageUri, View view) {
                }

                @Override
                public void a(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void a(String imageUri, View loadedView, Bitmap loadedImage) {
                    // Only the bottom quarter of the image is sampled. For a 400 px tall image the
                    // region runs from 400 / 4 * 3 = 300 to 400; because of integer division, a
                    // 401 px image also starts at 300.
                    Palette palette = Palette.from(loadedImage).setRegion(0, loadedImage.getHeight() / 4 * 3,
                            loadedImage.getWidth(), loadedImage.getHeight()).generate();
                    if (palette != null) {
                        // Black is used when the palette finds no dominant swatch.
                        int nc = palette.getDominantColor(Color.BLACK);
                        // The color is cached before the staleness check, so even a result that
                        // arrives for a recycled holder serves later binds of the same cover.
                        colorCache.put(imageUri, nc);
                        // The holder may have been rebound to another cover meanwhile.
                        if (!url.equals(view.getTag())) return;
                        view.setBackgroundColor(nc);
                        int iconc = ColorUtils.a(nc) ? Color.WHITE : Color.BLACK;
                        for (final ImageView imageView : imageViews) {
                            DrawableUtils.a(imageView, iconc);
                            imageView.setTag(iconc);
                        }
                        card.setCardBackgroundColor(nc);
                    }
                }

                @Override
                public void b(String imageUri, View view) {
                }
            });
        }
    }

    // Looks up the lyric in the memory cache, then the database, and falls back to SongUtils.
    private void loadLyric(final SongItem songItem, final TextView lyricView, final int position) {
        final long songId = songItem.getId();
        // The position tag is set before any async work, so showLyric can tell whether this view
        // still belongs to the same page when the text is posted.
        lyricView.setTag(position);
        // A song with no positive id skips every lookup and shows the empty-lyric text.
        if (songId > 0) {
            Observable.a(
                    new Observable.OnSubscribe<String>() {
                        @Override
                        public void a(Subscriber<? super String> subscriber) {
                            String lyric = "";
                            Lyric lyricBean = lyricCache.get(songId + "");
                            if (lyricBean != null) {
                                lyric = lyricBean.getLyric();
                            } else {
                                if (lyricDao != null) {
                                    lyricBean = lyricDao.load(songId);
                                    if (lyricBean != null) {
                                        lyric = lyricBean.getLyric();
                                    }
                                }
                            }
                            // An empty result from the cache or the database is not final; the
                            // song is passed on to loadLyricForSong.
                            if (!TextUtils.isEmpty(lyric)) {
                                showLyric(lyric, lyricView, position);
                            } else {
                                loadLyricForSong(lyricView, songItem, position);
                            }
                            // The success action ignores the emitted value. Only an error matters,
                            // and the action that receives a Throwable shows the empty-lyric text.
                            subscriber.a_("");
                        }
                    }
            ).b(Schedulers.d())
                    .a(Schedulers.d())
                    .a(
                            new Action1<String>() {
                                @Override
                                public void a(String s) {
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void a(Throwable throwable) {
                                    showLyric(null, lyricView, position);
                                }
                            }
                    );
        } else {
            showLyric(null, lyricView, position);
        }
    }

    /**
     * Asks SongUtils.b for the lyric by song type and id. If the answer is null or blank,
     * showLyric turns it into the empty-lyric text.
     */
    private void loadLyricForSong(final TextView lyricView, SongItem songItem, final int position) {
        final long sid = songItem.getId();
        String lyric = SongUtils.b(songItem.getSongType(), sid);
        showLyric(lyric, lyricView, position);
    }

    @DebugLog
    private void showLyric(final String lyric, final TextView lyricView, final int position) {
        // Null, empty and whitespace-only lyrics all become the song_lyric_empty string. The trim
        // check runs only after the first test finds text, so null is never trimmed.
        final String songLyric = TextUtils.isEmpty(lyric) || TextUtils.isEmpty(lyric.trim()) ?
                activity.getString(R.string.song_lyric_empty) : lyric;
        // The text is set through post, on the view's UI thread, and only if the view's tag still
        // equals this position. A view rebound to another page in the meantime keeps its newer
        // text.
        lyricView.post(new Runnable() {
            @Override
            public void run() {
                if (!Integer.valueOf(position).equals(lyricView.getTag())) return;
                // Line breaks arrive as <br/> markup, so "a<br/>b" is shown as two lines, "a" and
                // "b".
                lyricView.setText(songLyric.replaceAll("<br/>", "\n"));
            }
        });
        // The position is marked loaded even if the tag check later drops the posted update.
        lyricLoaded.put(position, true);
    }

    @Override
    public PlayerNewPagerAdapter_old.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself; parent still
        // supplies the layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.play_view_pager_item, parent, false);
        PlayerNewPagerAdapter_old.ViewHolder holder = new PlayerNewPagerAdapter_old.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PlayerNewPagerAdapter_old.ViewHolder holder, int position) {
        // Sizes are reset on every bind, since a recycled holder may come from any page.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.songImage.getLayoutParams();
        lp.height = imageHeight;
        holder.songImage.setLayoutParams(lp);
        holder.songLyric.setMinHeight(lyricMinHeight);
        // Unlike getSong, this indexes the list directly, with no wrap-around.
        final SongItem songItem = songs.get(position);
        String cover = songItem.getCovers().getOrigin();
        List<ImageView> imageViews = new ArrayList<>();
        // Song type 1 gets grey fav, download and source buttons, and their click handlers below
        // show a message instead of acting.
        if (songItem.getSongType() != 1) {
            // A favorited song keeps the fav-on drawable untinted: only the fav-off button is
            // added to imageViews for palette tinting.
            if (UserUtils.c(activity, 3, songItem.getId())) {
                holder.btSongFav.setImageResource(R.drawable.player_dialog_fav_on);
            } else {
                holder.btSongFav.setImageResource(R.drawable.player_dialog_fav_off);
                imageViews.add(holder.btSongFav);
            }
            // When SongUtils.a returns 0 the downloaded icon is shown; any other value shows the
            // download icon.
            if (SongUtils.a(songItem) == 0) {
                holder.btSongDownload.setImageResource(R.drawable.ic_downloaded);
            } else {
                holder.btSongDownload.setImageResource(R.drawable.ic_download);
            }
            imageViews.add(holder.btSongDownload);
        } else {
            holder.btSongFav.setImageResource(R.drawable.player_dialog_fav_off);
            holder.btSongDownload.setImageResource(R.drawable.ic_download);
            DrawableUtils.a(holder.btSongDownload, Color.GRAY);
            DrawableUtils.a(holder.btSongFav, Color.GRAY);
            DrawableUtils.a(holder.btSongSource, Color.GRAY);
        }
        // The source button is tinted for every song type, so for type 1 the palette color
        // replaces the grey whenever a cover is present.
        imageViews.add(holder.btSongSource);
        // The tag is set before applyPaletteColor, so a palette callback from an earlier bind sees
        // the new URL and is discarded. An empty cover skips both the image load and the coloring.
        holder.llBottomMenu.setTag(cover);
        if (!TextUtils.isEmpty(cover)) {
            ImageLoaderUtils.a(cover, holder.songImage);
            applyPaletteColor(holder.llBottomMenu, holder.songDetail, cover, imageViews);
        }
        holder.btSongSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.b(songItem);
            }
        });
        holder.btSongFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (songItem.getSongType() != 1) {
                    // activity.c reports the new favor state. Unfavoring re-tints the button with
                    // the icon color that applyPaletteColor left in its tag, or black if none was
                    // set yet.
                    activity.c(songItem, new OnFavorListener() {
                        @Override
                        public void a(FavorResult result, boolean isFavor) {
                            if (isFavor) {
                                holder.btSongFav.setImageResource(R.drawable.player_dialog_fav_on);
                            } else {
                                int color = Color.BLACK;
                                if (holder.btSongFav.getTag() != null)
                                    color = (int) holder.btSongFav.getTag();
                                holder.btSongFav.setImageResource(R.drawable.player_dialog_fav_off);
                                DrawableUtils.a(holder.btSongFav, color);
                            }
                        }
                    });
                } else {
                    activity.b(R.string.song_can_not_fav);
                }
            }
        });
        holder.btSongDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (songItem.getSongType() != 1) {
                    // The download starts only when activity.q() returns true.
                    if (activity.q())
                        activity.c(songItem);
                } else {
                    activity.b(R.string.song_can_not_download);
                }
            }
        });
        holder.songLyric.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The cover tap and the lyric tap share this listener. It animates the panels of this
        // holder, then flips the shared flag and rebinds every page.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels any fade still running from an earlier tap, so two fades do not overlap
                // on the same panel.
                holder.songDetail.clearAnimation();
                holder.svLyric.clearAnimation();

                if (showingLyric) {
                    // Both branches first make the outgoing panel visible and hide the incoming
                    // one, then run the fades. The final visibility is set in the fade-in
                    // listener.
                    holder.songDetail.setVisibility(View.GONE);
                    holder.svLyric.setVisibility(View.VISIBLE);
                    new FadeOutAnimation(holder.svLyric).a();
                    new FadeInAnimation(holder.songDetail).a(new AnimationListener() {
                        @Override
                        public void a(Animation animation) {
                            holder.songDetail.setVisibility(View.VISIBLE);
                            holder.svLyric.setVisibility(View.GONE);
                        }
                    }).a();
                } else {
                    holder.songDetail.setVisibility(View.VISIBLE);
                    holder.svLyric.setVisibility(View.GONE);
                    new FadeOutAnimation(holder.songDetail).a();
                    new FadeInAnimation(holder.svLyric).a(new AnimationListener() {
                        @Override
                        public void a(Animation animation) {
                            holder.songDetail.setVisibility(View.GONE);
                            holder.svLyric.setVisibility(View.VISIBLE);
                        }
                    }).a();
                    // Only opening the lyric is logged, not closing it.
                    UmengAgentUtils.a(activity, "查看歌词", "查看歌词", "player_view_lyrics");
                }
                showingLyric = !showingLyric;
                // Rebinding all items makes the other pages pick up the new flag through the
                // visibility block below.
                notifyDataSetChanged();
            }
        };
        // Applies the shared flag without animation; this is the state every page shows after the
        // notifyDataSetChanged in the listener.
        if (showingLyric) {
            holder.songDetail.setVisibility(View.GONE);
            holder.svLyric.setVisibility(View.VISIBLE);
        } else {
            holder.songDetail.setVisibility(View.VISIBLE);
            holder.svLyric.setVisibility(View.GONE);
        }
        loadLyric(songItem, holder.songLyric, position);
        // Each bind adds a subscription on the cover's clicks that forwards to the toggle
        // listener; the lyric view below gets the same.
        RxView.a(holder.songImage).d(1, TimeUnit.SECONDS)
                .b(new Action1<Object>() {
                    @Override
                    public void a(Object o) {
                        clickListener.onClick(holder.songImage);
                    }
                });

        RxView.a(holder.songLyric).d(1, TimeUnit.SECONDS)
                .b(new Action1<Object>() {
                    @Override
                    public void a(Object o) {
                        clickListener.onClick(holder.songLyric);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // A null song list reports no items instead of failing.
        return songs != null ? songs.size() : 0;
    }

    /**
     * Holds the views of one page. ButterKnife.bind fills the annotated fields through the
     * matching ViewBinder, so the field names and ids there must match these.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.song_lyric)
        TextView songLyric;
        @Bind(R.id.song_image)
        ImageView songImage;
        @Bind(R.id.bt_song_fav)
        ImageButton btSongFav;
        @Bind(R.id.bt_song_download)
        ImageButton btSongDownload;
        @Bind(R.id.bt_song_source)
        ImageButton btSongSource;
        @Bind(R.id.ll_bottom_menu)
        LinearLayout llBottomMenu;
        @Bind(R.id.song_detail)
        CardView songDetail;
        @Bind(R.id.sv_song_lyric)
        NestedScrollView svLyric;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
