/*
 * Builds the player's view pager pages, one per SongItem, each with a cover, a lyric panel and
 * favourite, download and source buttons. instantiateItem inflates or reuses a cached page view,
 * binds it through ViewHolder, sets button icons from the song's type and restriction, tints the
 * bottom menu from a cover color and starts a lyric load. Lyrics come from an in-memory map, then
 * the LyricDao, then SongUtils.fetchLyric, and displayLyric writes them on the main thread. One
 * lyricShown flag is shared by all pages, so tapping any cover or lyric flips every cached page.
 */
package net.zendebex.LuooFM.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.FadeInAnimation;
import com.easyandroidanimations.library.FadeOutAnimation;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.android.ActivityEvent;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.greendaobean.DaoSession;
import net.zendebex.LuooFM.greendaobean.Lyric;
import net.zendebex.LuooFM.greendaobean.LyricDao;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ColorUtils;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.DrawableUtils;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ScreenUtils;
import net.zendebex.LuooFM.utils.SongUtils;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayerNewPagerAdapter extends PagerAdapter {

    /**
     * Receives the favour, download, source and toast calls, and supplies the lifecycle bindings
     * that end every Rx subscription here.
     */
    BaseFragmentActivity activity;
    private List<SongItem> songs;
    private int contentWidth = 0;
    private int lyricMinHeight = 0;
    /**
     * Inflated page views keyed by adapter position; destroyItem only removes them from the
     * container, so a page coming back reuses its view and refreshLyricViews can reach every page
     * inflated so far.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Lyric rows keyed by the decimal string of a song's maxId; a ConcurrentHashMap because
     * loadLyric reads and writes it on io threads.
     */
    Map<String, Lyric> lyricCache = new ConcurrentHashMap<>();
    /**
     * Dominant cover colors keyed by cover URL, so a page shown again is tinted at once without
     * loading the bitmap.
     */
    Map<String, Integer> colorCache = new HashMap<>();
    /**
     * Stays null when DBUtils has no DaoSession, and then loadLyric skips the database step.
     */
    LyricDao lyricDao;
    /**
     * True while pages show the lyric panel instead of the detail card; shared by every page.
     */
    boolean lyricShown;

    public PlayerNewPagerAdapter(BaseFragmentActivity activity, List<SongItem> songs) {
        this.activity = activity;
        this.songs = songs;
        DaoSession daoSession = DBUtils.getDaoSession();
        if (daoSession != null) {
            lyricDao = daoSession.getLyricDao();
        }
        // Screen width minus 80 dp of margins. For a 1080 px screen where 80 dp comes to 240 px,
        // contentWidth is 840 px; lyricMinHeight adds 105 dp, 315 px at the same scale, giving
        // 1155 px.
        contentWidth = ScreenUtils.getScreenWidth(activity) - Utils.dpToPx(activity, 20 * 2 + 20 * 2);
        lyricMinHeight = contentWidth + Utils.dpToPx(activity, 105);
    }

    /**
     * Wraps the position with modulo, so position 7 in a list of 5 songs returns index 2; an empty
     * list throws ArithmeticException from the modulo by zero.
     */
    public SongItem getSong(int position) {
        return songs.get(position % songs.size());
    }

    /**
     * Paints the bottom menu and the detail card with a color from the cover and tints buttons
     * white on dark colors, black on light ones; buttons in disableViews also get alpha 0.3. A
     * cached color is applied synchronously, otherwise the bitmap is loaded on an io thread and
     * the palette work runs in the subscriber.
     */
    private void applyColorScheme(final View v, final CardView detailView, final String cover, final List<ImageView> iconViews, List<ImageView> disableViews) {
        Integer cachedColor = colorCache.get(cover);
        if (cachedColor != null) {
            int color = cachedColor;
            v.setBackgroundColor(color);
            int iconColor = ColorUtils.isDarkColor(color) ? Color.WHITE : Color.BLACK;
            int disableColor = ColorUtils.isDarkColor(color) ? Color.WHITE : Color.BLACK;
            for (ImageView iconView : iconViews) {
                DrawableUtils.tint(iconView, iconColor);
            }

            if (disableViews != null) {
                for (ImageView iconView : disableViews) {
                    ViewCompat.setAlpha(iconView, 0.3f);
                    DrawableUtils.tint(iconView, disableColor);
                    Logger.d("set disable color.....1");
                }
            }

            detailView.setCardBackgroundColor(color);
            return;
        }
        // Extract the dominant color of the cover's bottom quarter off the main thread
        Observable.just(cover)
                .subscribeOn(Schedulers.io())
                .map(x -> ImageLoaderUtils.getLoader().loadImageSync(cover))
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(activity.bindToLifecycle())
                .subscribe(bitmap -> {
                    // Samples only the bottom quarter: for a height of 400 the region spans rows
                    // 300 to 400, and integer division makes a height of 401 start at row 300 too.
                    // Black is the fallback when no dominant swatch is found.
                    Palette palette = Palette.from(bitmap)
                            .setRegion(0, bitmap.getHeight() / 4 * 3, bitmap.getWidth(), bitmap.getHeight())
                            .generate();
                    if (palette != null) {
                        int color = palette.getDominantColor(Color.BLACK);
                        colorCache.put(cover, color);
                        v.setBackgroundColor(color);
                        int iconColor = ColorUtils.isDarkColor(color) ? Color.WHITE : Color.BLACK;
                        int disableColor = ColorUtils.isDarkColor(color) ? Color.WHITE : Color.BLACK;
                        for (ImageView iconView : iconViews) {
                            DrawableUtils.tint(iconView, iconColor);
                            // The tag keeps the tint so the favourite button can be re-tinted
                            // after it is switched off; only buttons in iconViews get it, and only
                            // on this uncached path.
                            iconView.setTag(iconColor);
                        }

                        if (disableViews != null) {
                            for (ImageView iconView : disableViews) {
                                ViewCompat.setAlpha(iconView, 0.3f);
                                DrawableUtils.tint(iconView, disableColor);
                                Logger.d("set disable color.....1");

                            }
                        }

                        detailView.setCardBackgroundColor(color);

                    }
                }, throwable -> {
                });
    }

    /**
     * Does nothing when maxId is 0 or negative. On an io thread it tries lyricCache, then
     * lyricDao, storing a database hit in the cache; an empty result falls through to
     * showSongLyric, which fetches on the same thread. Errors end in the empty error handler.
     */
    private void loadLyric(final SongItem song, final TextView view) {
        final long maxId = song.getMaxId();
        if (maxId > 0) {
            Observable.create(subscriber -> {
                String lyric = "";
                Lyric lyricObj = lyricCache.get("" + maxId);
                if (lyricObj != null) {
                    lyric = lyricObj.getLyric();
                } else if (lyricDao != null) {
                    lyricObj = lyricDao.load(maxId);
                    if (lyricObj != null) {
                        lyric = lyricObj.getLyric();
                        lyricCache.put("" + maxId, lyricObj);
                    }
                }
                if (!TextUtils.isEmpty(lyric)) {
                    displayLyric(lyric, view, maxId);
                } else {
                    showSongLyric(view, song);
                }
                // The emitted value carries nothing; the lyric was already handed to displayLyric.
                subscriber.onNext("");

            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .compose(activity.bindToLifecycle())
                    .subscribe(temp -> {
                    }, throwable -> {
                    });
        }
    }


    /**
     * Whatever fetchLyric returns, empty included, goes to displayLyric, and the result is not put
     * into lyricCache.
     */
    private void showSongLyric(final TextView view, final SongItem song) {
        long maxId = song.getMaxId();
        String lyric = SongUtils.fetchLyric(song.getSongType(), maxId);
        displayLyric(lyric, view, song.getMaxId());
    }

    @DebugLog
    final void displayLyric(String lyric, final TextView view, final long songMaxId) {
        // Null, empty or whitespace-only lyrics are replaced by the song_lyric_empty string
        // resource.
        final String finalLyric = (TextUtils.isEmpty(lyric) || TextUtils.isEmpty(lyric.trim())) ? activity.getString(R.string.song_lyric_empty) : lyric;
        Observable.create(subscriber -> {
            // Only show the lyric if the view still belongs to the same song
            Object tag = view.getTag();
            // The tag is the maxId set in instantiateItem; a view rebound to another song carries
            // a different tag, so a late result for the old song is dropped.
            if (tag != null && ((long) tag) == songMaxId) {
                // Lyrics stored with <br/> markers become line breaks.
                view.setText(finalLyric.replaceAll("<br/>", "\n"));
            }
        }).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }


    /**
     * Brings every cached page in line with lyricShown and reloads its lyric, finding the song by
     * the cache key, which is the page position.
     */
    public void refreshLyricViews() {
        for (int index = 0; index < viewCache.size(); index++) {
            int key = viewCache.keyAt(index);
            View v = viewCache.get(key);
            if (v != null) {
                final View songDetailView = v.findViewById(R.id.song_detail);
                final View songLyricView = v.findViewById(R.id.sv_song_lyric);
                TextView lyricView = (TextView) v.findViewById(R.id.song_lyric);
                if (songDetailView != null && songLyricView != null) {
                    if (lyricShown) {
                        songDetailView.setVisibility(View.GONE);
                        songLyricView.setVisibility(View.VISIBLE);
                    } else {
                        songDetailView.setVisibility(View.VISIBLE);
                        songLyricView.setVisibility(View.GONE);
                    }
                }
                if (lyricView != null) {
                    loadLyric(songs.get(key), lyricView);
                }

            }
        }
    }

    @Override
    public int getCount() {
        // A null song list counts as zero pages.
        return songs != null ? songs.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // suffices.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Reuses the view inflated earlier for this position when there is one; the holder is
        // rebound each time, and the button states below are set again because a reused view keeps
        // its old icons, alphas and tags.
        View view = viewCache.get(position);
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.play_view_pager_item, container, false);
            viewCache.put(position, view);
        }
        final ViewHolder holder = new ViewHolder(view);
        holder.songLyric.setMinHeight(lyricMinHeight);
        final SongItem song = songs.get(position);
        // The maxId tag lets displayLyric ignore lyrics that arrive after the view was bound to
        // another song.
        holder.songLyric.setTag(song.getMaxId());
        String cover = song.getCover().getUrl();
        List<ImageView> iconViews = new ArrayList<>();
        List<ImageView> disableViews = new ArrayList<>();
        // An unrestricted song not of type 1 gets live icons; a type-1 or restricted song gets the
        // off icons with both buttons in disableViews. The source button joins iconViews in every
        // case.
        if (!SongUtils.isRestricted(song)) {
            if (song.getSongType() != 1) {

                if (UserUtils.checkUserValue(activity, 3, song.getMaxId())) {
                    holder.btSongFav.setImageResource(R.drawable.player_dialog_fav_on);
                } else {
                    holder.btSongFav.setImageResource(R.drawable.player_dialog_fav_off);
                    // Only the off icon is tinted; the on icon keeps its own colors.
                    iconViews.add(holder.btSongFav);
                }
                // A cached status of 0 shows the downloaded icon, any other status the download
                // icon.
                if (SongUtils.getCachedStatus(song) == 0) {
                    holder.btSongDownload.setImageResource(R.drawable.ic_downloaded);
                } else {
                    holder.btSongDownload.setImageResource(R.drawable.ic_download);
                }
                iconViews.add(holder.btSongDownload);
                // Resets alpha that a reused view may carry from an earlier disabled state.
                ViewCompat.setAlpha(holder.btSongFav, 1F);
                ViewCompat.setAlpha(holder.btSongDownload, 1F);
            } else {
                holder.btSongFav.setImageResource(R.drawable.player_dialog_fav_off);
                holder.btSongDownload.setImageResource(R.drawable.ic_download);
                disableViews.add(holder.btSongFav);
                disableViews.add(holder.btSongDownload);
            }
        } else {
            holder.btSongFav.setImageResource(R.drawable.player_dialog_fav_off);
            holder.btSongDownload.setImageResource(R.drawable.ic_download);
            disableViews.add(holder.btSongFav);
            disableViews.add(holder.btSongDownload);
        }
        iconViews.add(holder.btSongSource);
        // With no cover URL both the image and the color scheme are skipped, leaving whatever the
        // view showed before.
        if (!TextUtils.isEmpty(cover)) {
            ImageLoaderUtils.getLoader().displayImage(cover, holder.songImage);
            applyColorScheme(holder.llBottomMenu, holder.songDetail, cover, iconViews, disableViews);
        }

        holder.btSongSource.setOnClickListener(v -> activity.openSongSource(song));
        // Type-1 and restricted songs only get a toast. Otherwise toggleFavor reports whether the
        // song was added; on removal the button gets the off icon re-tinted with the color in its
        // tag, or black if the tag was never set.
        holder.btSongFav.setOnClickListener(v -> {
            if (song.getSongType() != 1) {
                if (!SongUtils.isRestricted(song)) {
                    activity.toggleFavor(song, (object, isAdd) -> {
                        if (isAdd) {
                            holder.btSongFav.setImageResource(R.drawable.player_dialog_fav_on);
                        } else {
                            int color = Color.BLACK;
                            if (holder.btSongFav.getTag() != null) {
                                color = (int) holder.btSongFav.getTag();
                            }
                            holder.btSongFav.setImageResource(R.drawable.player_dialog_fav_off);
                            DrawableUtils.tint(holder.btSongFav, color);
                        }
                    });
                } else {
                    activity.showToastRes(R.string.trial_song_can_not_fav);
                }
            } else {
                activity.showToastRes(R.string.song_can_not_fav);
            }
        });
        // Download needs a song not of type 1, unrestricted, and ensureLoggedIn returning true;
        // otherwise a toast or nothing.
        holder.btSongDownload.setOnClickListener(v -> {
            if (song.getSongType() != 1) {
                if (!SongUtils.isRestricted(song)) {
                    if (activity.ensureLoggedIn()) {
                        activity.downloadSongItem(song);
                    }
                } else {
                    activity.showToastRes(R.string.trial_song_can_not_download);
                }
            } else {
                activity.showToastRes(R.string.song_can_not_download);
            }
        });
        // Lets the lyric text scroll by touch.
        holder.songLyric.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Cross-fades between the detail card and the lyric panel based on the state before the
        // flip, then flips lyricShown and calls refreshLyricViews, which sets final visibilities
        // on every cached page, this one included, and reloads their lyrics. clearAnimation first
        // stops any fade still running from an earlier tap.
        final View.OnClickListener listener = (view1) -> {
            Logger.d("playerview onclick");
            holder.songDetail.clearAnimation();
            holder.svLyric.clearAnimation();
            if (lyricShown) {
                holder.songDetail.setVisibility(View.GONE);
                holder.svLyric.setVisibility(View.VISIBLE);
                Animation songDetailAnim = new FadeOutAnimation(holder.svLyric);
                songDetailAnim.animate();

                Animation songLyricAnim = new FadeInAnimation(holder.songDetail).setListener(animation -> {
                    holder.songDetail.setVisibility(View.VISIBLE);
                    holder.svLyric.setVisibility(View.GONE);
                });
                songLyricAnim.animate();

            } else {
                holder.songDetail.setVisibility(View.VISIBLE);
                holder.svLyric.setVisibility(View.GONE);
                Animation songDetailAnim = new FadeOutAnimation(holder.songDetail);

                songDetailAnim.animate();
                Animation songLyricAnim = new FadeInAnimation(holder.svLyric).setListener(animation -> {
                    holder.songDetail.setVisibility(View.GONE);
                    holder.svLyric.setVisibility(View.VISIBLE);

                });
                songLyricAnim.animate();

                // Only the switch to the lyric panel is tracked.
                UmengAgentUtils.trackEvent(activity, "查看歌词", "查看歌词", "player_view_lyrics");
            }
            lyricShown = !lyricShown;
            refreshLyricViews();
        };
        // Applies the shared state to a fresh or reused page so it matches the pages already
        // shown.
        if (lyricShown) {
            holder.songDetail.setVisibility(View.GONE);
            holder.svLyric.setVisibility(View.VISIBLE);
        } else {
            holder.songDetail.setVisibility(View.VISIBLE);
            holder.svLyric.setVisibility(View.GONE);
        }
        loadLyric(song, holder.songLyric);
        // The cover image and the lyric text both trigger the same toggle, and both subscriptions
        // end when the page is detached or at activity destroy.
        RxView.clicks(holder.songImage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .takeUntil(RxView.detaches(holder.songImage))
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((x) -> {
                    // Reached at most once per second per view because of throttleFirst, so a
                    // quick double tap cannot toggle twice.
                    listener.onClick(holder.songImage);
                });
        RxView.clicks(holder.songLyric)
                .throttleFirst(1, TimeUnit.SECONDS)
                .takeUntil(RxView.detaches(holder.songLyric))
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((x) -> {
                    listener.onClick(holder.songLyric);
                });
        // The view is added even when it came from viewCache, since destroyItem removed it from
        // the container.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in viewCache with its listeners.
        container.removeView((View) object);
    }

    /**
     * ButterKnife.bind fills these fields through PlayerNewPagerAdapter$ViewHolder_ViewBinding,
     * which requires every id below in the page layout.
     */
    static class ViewHolder {
        @BindView(R.id.song_lyric)
        TextView songLyric;
        @BindView(R.id.song_image)
        ImageView songImage;
        @BindView(R.id.bt_song_fav)
        ImageButton btSongFav;
        @BindView(R.id.bt_song_download)
        ImageButton btSongDownload;
        @BindView(R.id.bt_song_source)
        ImageButton btSongSource;
        @BindView(R.id.ll_bottom_menu)
        LinearLayout llBottomMenu;
        @BindView(R.id.song_detail)
        CardView songDetail;
        @BindView(R.id.sv_song_lyric)
        NestedScrollView svLyric;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
