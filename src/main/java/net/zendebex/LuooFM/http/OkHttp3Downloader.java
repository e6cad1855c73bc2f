package net.zendebex.LuooFM.http;

import android.net.Uri;
import android.os.StatFs;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * A {@link Downloader} which uses OkHttp3 to download images.
 */
public class OkHttp3Downloader implements Downloader {
    private final Call.Factory client;
    private final Cache cache;

    /**
     * Returns the disk cache size: 2% of the total space of the given directory,
     * bounded between 5MB and 50MB.
     */
    private static long calculateDiskCacheSize(File dir) {
        // The floor is 5 MiB (5 × 1024 × 1024) and the cap is 52428800, which is 50 MiB. If StatFs
        // throws IllegalArgumentException, size stays at the 5 MiB floor.
        long size = 5242880L;
        try {
            // The block count is widened to long before multiplying, so volumes over 2 GiB do not
            // overflow int. For example, a 16 GiB volume gives about 328 MiB at 2%, which is
            // clamped to 50 MiB. A 100 MiB volume gives 2 MiB, which is raised to 5 MiB.
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            //noinspection deprecation
            long available = ((long) statFs.getBlockCount()) * statFs.getBlockSize();
            // Target 2% of the total space.
            size = available / 50;
        } catch (IllegalArgumentException ignored) {
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, 52428800L), 5242880L);
    }

    private static OkHttpClient createCachedOkHttpClient(File cacheDir, long maxSize) {
        return OkHttpManager.buildCachedClient(cacheDir, maxSize);
    }

    /**
     * Create new downloader that uses okhttp3. The disk cache size is calculated from the
     * space of the cache directory.
     *
     * @param cacheDir The directory in which the cache should be stored
     */
    public OkHttp3Downloader(final File cacheDir) {
        this(cacheDir, calculateDiskCacheSize(cacheDir));
    }

    /**
     * Create new downloader that uses okhttp3. Uses the supplied cache directory and size
     * for the app's disk cache .
     *
     * @param cacheDir The directory in which the cache should be stored
     * @param maxSize  The size limit for the cache.
     */
    public OkHttp3Downloader(File cacheDir, long maxSize) {
        this(createCachedOkHttpClient(cacheDir, maxSize));
    }

    /**
     * Create new downloader that uses okhttp3. Uses the supplied client to carry out requests.
     *
     * @param client The client used for requests.
     */
    public OkHttp3Downloader(OkHttpClient client) {
        this.client = client;
        this.cache = client.cache();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // With a networkPolicy of 0, no CacheControl is attached and the client's default cache
        // handling applies.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }

        Request.Builder builder = new Request.Builder().url(uri.toString());
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }

        okhttp3.Response response = client.newCall(builder.build()).execute();
        int responseCode = response.code();
        // A responseCode of 300 or more is treated as failure. The ResponseBody is closed before
        // the throw so its connection is released rather than leaked. The exception carries both
        // the code and the networkPolicy.
        if (responseCode >= 300) {
            response.body().close();
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy,
                    responseCode);
        }

        boolean fromCache = response.cacheResponse() != null;

        ResponseBody responseBody = response.body();
        return new Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
    }

    @Override
    public void shutdown() {
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }
}
