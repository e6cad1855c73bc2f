/*
 * Picasso is installed once as a process-wide singleton whose OkHttp downloader caches under the
 * "picasso" cache folder, and picasso() installs it lazily if init was never called. Every
 * ImageView overload funnels into displayImage(url, placeholder, view, tag), which builds its
 * request through request(). Asynchronous bitmap loads keep each Target in pendingTargets, and in
 * targetTags when tagged, until a callback fires or cancelTag drops it. The UIL methods bypass all
 * of this, so Picasso tags do not affect them.
 */
package net.zendebex.LuooFM.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.http.OkHttp3Downloader;
import net.zendebex.LuooFM.utils.transformation.BlurTransformation;

/**
 * Image loading for the app: Picasso (through the app's OkHttp downloader) for views and bitmaps,
 * UIL where callers pass UIL options or listeners. Requests may carry a tag to pause, resume or cancel them.
 */
public class ImageLoaderUtils extends ImageLoaderBase {
    /**
     * Created eagerly; getLoader and getInstance both return this same object.
     */
    private static final ImageLoaderUtils instance = new ImageLoaderUtils();
    /**
     * Picasso keeps only a weak reference to a Target, so this set holds a strong one until the
     * load ends or is cancelled.
     */
    private static final Set<Target> pendingTargets = new HashSet<>();
    /**
     * Only targets given a non-null tag are entered here, which lets cancelTag find them.
     */
    private static final Map<Target, Object> targetTags = new HashMap<>();
    /**
     * Set by init; a non-null value marks Picasso as configured, so init runs once.
     */
    private static Context appContext;

    public static ImageLoaderUtils getLoader() {
        return instance;
    }

    public static ImageLoaderUtils getInstance() {
        return instance;
    }

    /**
     * Synchronized together with the null check so setSingletonInstance is called at most once,
     * since Picasso rejects a second call and also rejects one made after Picasso.with has already
     * created the default instance.
     */
    public static synchronized void init(Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        File cacheDir = new File(context.getCacheDir(), "picasso");
        Picasso.setSingletonInstance(new Picasso.Builder(appContext)
                .downloader(new OkHttp3Downloader(cacheDir)).build());
    }

    /**
     * A fallback for callers that reach Picasso before init; it uses the application from
     * LuooApplication.
     */
    private static Picasso picasso() {
        if (appContext == null) {
            init(LuooApplication.getInstance().getApplication());
        }
        return Picasso.with(appContext);
    }

    private static RequestCreator request(String url, int placeholder, Object tag) {
        // An empty url is passed as null so Picasso shows the placeholder instead of failing on an
        // empty path.
        RequestCreator creator = picasso().load(TextUtils.isEmpty(url) ? null : url);
        // A placeholder of 0 or below means none; a positive one is also used as the error image.
        if (placeholder > 0) {
            creator.placeholder(placeholder).error(placeholder);
        }
        if (tag != null) {
            creator.tag(tag);
        }
        return creator;
    }

    /**
     * Every other ImageView overload except the UIL-options one and displayResource ends here.
     */
    public static void displayImage(String url, int placeholder, ImageView view, Object tag) {
        request(url, placeholder, tag).into(view);
    }

    public static void displayImage(String url, int placeholder, ImageView view) {
        displayImage(url, placeholder, view, null);
    }

    public static void displayImage(String url, ImageView view, Object tag) {
        displayImage(url, 0, view, tag);
    }

    public static void displayImage(String url, ImageView view) {
        displayImage(url, 0, view, null);
    }

    /**
     * Goes through UIL, so Picasso placeholders, tags, pause and cancel do not apply to it.
     */
    public static void displayImage(String url, ImageView view, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    public static void displayResource(int resId, ImageView view) {
        picasso().load(resId).into(view);
    }

    public static void load(String url, ImageView view) {
        displayImage(url, view);
    }

    public static void display(String url, ImageView view) {
        displayImage(url, view);
    }

    public static void displayUrl(String url, ImageView view) {
        displayImage(url, view);
    }

    public static void loadImage(String url, ImageView view) {
        displayImage(url, view);
    }

    public static void loadImage(String url, ImageView view, Object tag) {
        displayImage(url, view, tag);
    }

    public static void loadImage(String url, int placeholder, ImageView view) {
        displayImage(url, placeholder, view, null);
    }

    public static void loadImage(String url, int placeholder, ImageView view, Object tag) {
        displayImage(url, placeholder, view, tag);
    }

    public static void loadWithPlaceholder(String url, int placeholder, ImageView view) {
        displayImage(url, placeholder, view, null);
    }

    public static void loadImageWithPlaceholder(String url, int placeholder, ImageView view, Object tag) {
        displayImage(url, placeholder, view, tag);
    }

    public static void displayImageWithTag(String url, int placeholder, ImageView view, Object tag) {
        displayImage(url, placeholder, view, tag);
    }

    public static void loadImageWithTag(String url, ImageView view, Object tag) {
        displayImage(url, view, tag);
    }

    public static void displayImageByKey(String url, ImageView view, Object tag) {
        displayImage(url, view, tag);
    }

    /** Shows the image blurred (radius, down-sampled by sampling). */
    public static void loadImage(String url, ImageView view, int placeholder, int sampling, float radius, Object tag) {
        // request() runs before the BlurTransformation argument is built, so appContext is already
        // set. The radius is truncated, e.g. 12.7 becomes 12.
        request(url, placeholder, tag)
                .transform(new BlurTransformation(appContext, (int) radius, sampling))
                .into(view);
    }

    public static void loadBlurred(String url, ImageView view, int placeholder, int sampling, float radius, Object tag) {
        loadImage(url, view, placeholder, sampling, radius, tag);
    }

    /** Loads through UIL, e.g. to have the image in its cache before it is shown. */
    public static void loadImage(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, listener);
    }

    /** Loads on the calling (background) thread; null when it fails. */
    public static Bitmap loadImageSync(String url) {
        try {
            // Picasso's get() blocks and refuses to run on the main thread; only IOException is
            // turned into null.
            return TextUtils.isEmpty(url) ? null : picasso().load(url).get();
        } catch (IOException e) {
            return null;
        }
    }

    public static void loadImage(String url, Object tag, LoaderCallback callback) {
        loadBitmapAsync(url, tag, callback);
    }

    /**
     * The Target clears its own bookkeeping before passing the result on, so the collections hold
     * only loads still in flight.
     */
    public static void loadBitmapAsync(final String url, Object tag, final LoaderCallback callback) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pendingTargets.remove(this);
                targetTags.remove(this);
                callback.onLoadComplete(url, bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                pendingTargets.remove(this);
                targetTags.remove(this);
                callback.onLoadFailed(url);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Registered before into() because Picasso may call back at once from its memory cache;
        // registering afterwards would leave a finished target held forever.
        pendingTargets.add(target);
        if (tag != null) {
            targetTags.put(target, tag);
        }
        // The tag also goes on the Picasso request, so pauseTag and cancelTag reach it; no
        // placeholder is used.
        request(url, 0, tag).into(target);
    }

    /**
     * Picasso cancels the tagged requests, including Target loads, whose callbacks then never
     * fire, so their entries are removed here instead; untagged targets are never matched.
     */
    public static void cancelTag(Object tag) {
        picasso().cancelTag(tag);
        Iterator<Map.Entry<Target, Object>> it = targetTags.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Target, Object> entry = it.next();
            // Tags are matched with equals, and removal goes through the iterator so the map can
            // change while it is walked.
            if (entry.getValue().equals(tag)) {
                pendingTargets.remove(entry.getKey());
                it.remove();
            }
        }
    }

    public static void cancelByTag(Object tag) {
        cancelTag(tag);
    }

    public static void cancelRequests(Object tag) {
        cancelTag(tag);
    }

    /**
     * Only the Picasso requests pause; targets stay held until they resume and finish, or are
     * cancelled.
     */
    public static void pauseTag(Object tag) {
        picasso().pauseTag(tag);
    }

    public static void pauseRequests(Object tag) {
        pauseTag(tag);
    }

    public static void resumeTag(Object tag) {
        picasso().resumeTag(tag);
    }

    public static void resumeRequests(Object tag) {
        resumeTag(tag);
    }
}
