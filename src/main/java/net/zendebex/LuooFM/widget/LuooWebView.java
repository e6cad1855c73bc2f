/*
 * Hosts web content in the app. It either loads URLs or wraps HTML fragments in a styled page, and
 * it can size its own height to the content. A WebViewClient set up by the constructors sends
 * links with the "luoo" scheme to Utils.handleUri. When openNewActivity is set, it can open other
 * tapped links in a new activity, and it fetches http resources itself through the app's WebView
 * OkHttp client. loadUrl records currentUrl and resets loadValid. onReceivedError clears loadValid
 * only for that URL, and resetHeight, run after each page finishes or from page script, reports
 * onContentReady only while loadValid is still true. Call destroy last, after which the view can't
 * be used.
 */
package net.zendebex.LuooFM.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orhanobut.logger.Logger;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zendebex.LuooFM.LuooApplicationLike;
import net.zendebex.LuooFM.activity.ad.ADSpecialWebActivity;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.utils.NetworkUtils;
import net.zendebex.LuooFM.utils.Utils;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class LuooWebView extends WebView {

    /**
     * URL from the last loadUrl call. Errors are matched against it, a link to this same URL never
     * opens a new activity, and reload loads it again.
     */
    String     currentUrl;
    /**
     * Passed to Utils.handleUri when a "luoo" scheme link is tapped.
     */
    private   List<SongItem>   songs;

    public List<SongItem> getSongs() {
        return songs;
    }

    public void setSongs(List<SongItem> songs) {
        this.songs = songs;
    }

    private OnLoadListener loadListener;
    /**
     * When true, a tapped link to a URL other than currentUrl opens ADSpecialWebActivity instead
     * of loading here. Defaults to false.
     */
    private boolean openNewActivity = false;

    /**
     * onPageFinished fires on every page finish. onContentReady fires after sizing, and only if
     * the main URL has not failed. onLoadError fires only for failures of currentUrl.
     */
    public interface OnLoadListener {
        void onPageFinished();

        void onContentReady();

        void onLoadError(String loadUrl, int errorCode);
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    boolean resizeContentHeight = false;
    OnExpandListener expandListener;
    /**
     * Cap height in dp, because setViewHeight converts positive values with dpToPx. initSettings
     * sets it to 120.
     */
    int maxHeight;
    /**
     * false means collapsed to maxHeight. resize flips it on each tap when the content is taller
     * than the cap.
     */
    boolean expanded = false;
    int contentHeight;

    /**
     * Reset to true by every loadUrl and cleared when currentUrl itself fails. It suppresses
     * onContentReady for a failed page.
     */
    private boolean loadValid = true;

    /**
     * Held in a field so that destroy can cancel a pending height retry.
     */
    private final Runnable resetHeightRunnable = new Runnable() {
        @Override
        public void run() {
            resetHeight();
        }
    };

    public LuooWebView(Context context) {
        super(context);
        initSettings();
    }

    public LuooWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public LuooWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    @TargetApi(21)
    public LuooWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initSettings();
    }

    @TargetApi(11)
    public LuooWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        initSettings();
    }

    /**
     * Every constructor calls this, so each instance gets the same settings and client.
     */
    private void initSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.maxHeight = 120;
        final WebSettings settings = getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);

        // Exposes the @JavascriptInterface methods resetHeight and resize to page script as
        // window.android. The wrapper page built by setHtmlLoadDataWithBaseURL relies on
        // window.android.resize.
        this.addJavascriptInterface(this, "android");
        Logger.d("luooWebViewUserAgent:" + settings.getUserAgentString());
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);

        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(Utils.getWebCacheDir());
        // Network images stay blocked until onPageFinished clears this flag.
        settings.setBlockNetworkImage(true);
        settings.setDatabaseEnabled(true);

        setWebViewClient(new WebViewClient() {
            @Override
            @DebugLog
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    BaseFragmentActivity context = (BaseFragmentActivity) getContext();
                    //处理自定义url
                    Uri uri = Uri.parse(url);
                    if ("luoo".equals(uri.getScheme())) {
                        Utils.handleUri(context, url, songs);
                        return true;
                    }
                    if (openNewActivity) {
                        if (!TextUtils.equals(currentUrl, url)) {
                            //用户点击的链接在新的页面中打开
                            WebView.HitTestResult hit = view.getHitTestResult();
                            // A non-null hit-test extra means the last touch was on a link or
                            // image, so a navigation without such a tap stays in this view.
                            if (TextUtils.isEmpty(url) || (hit != null && hit.getExtra() != null)) {
                                Logger.d("luooWebView open new originUrl:" + url);
                                ADSpecialWebActivity.startWithTitle((Activity) getContext(), "", url);
                                return true;
                            }
                        }
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            @DebugLog
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getSettings().setBlockNetworkImage(false);
                if (loadListener != null) {
                    loadListener.onPageFinished();
                }
                resetHeight();
            }

            @Override
            @DebugLog
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (failingUrl.equalsIgnoreCase(currentUrl)) {
                    loadValid = false;
                    if (loadListener != null) {
                        loadListener.onLoadError(failingUrl, errorCode);
                    }
                }
            }

            @Override
            @DebugLog
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    String path = uri.getPath();
                    if (!TextUtils.isEmpty(path) && path.startsWith("/assets")) {
                        String fileName = path.replace("/assets/", "");
                        try {
                            return new WebResourceResponse(null, null, LuooWebView.this.getResources().getAssets().open(fileName));
                        } catch (IOException e) {
                            return super.shouldInterceptRequest(view, url);
                        }
                    } else if (url.startsWith("http")) {
                        Request.Builder builder = new Request.Builder();
                        builder.url(url);
                        try {
                            Response response = LuooApplicationLike.getInstance().getOkHttpClientWebView()
                                    .newCall(builder.build()).execute();
                            return new WebResourceResponse(null, null, response.body()
                                    .byteStream());
                        } catch (IOException e) {
                            return super.shouldInterceptRequest(view, url);
                        }
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            @DebugLog
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request != null) {
                    String path = request.getUrl().getPath();
                    if (!TextUtils.isEmpty(path) && path.startsWith("/assets")) {
                        String fileName = path.replace("/assets/", "");
                        try {
                            return new WebResourceResponse(null, null, LuooWebView.this.getResources().getAssets().open(fileName));
                        } catch (IOException e) {
                            return super.shouldInterceptRequest(view, request);
                        }
                    } else if (request.getUrl().toString().startsWith("http")
                            && "GET".equalsIgnoreCase(request.getMethod())) {
                        Request.Builder builder = new Request.Builder();
                        builder.url(request.getUrl().toString());
                        Map<String, String> requestHeaders = request.getRequestHeaders();
                        if (requestHeaders != null) {
                            for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                                if (entry.getKey() != null && entry.getValue() != null) {
                                    builder.header(entry.getKey(), entry.getValue());
                                }
                            }
                        }
                        Response response;
                        try {
                            try {
                                response = LuooApplicationLike.getInstance().getOkHttpClientWebView()
                                        .newCall(builder.build()).execute();
                            } catch (Exception e) {
                                // When the network call throws, it retries allowing a cached copy
                                // up to 24*60*60 = 86400 seconds (one day) stale, without going to
                                // the network. If that also fails with IOException, default
                                // loading takes over.
                                builder.header("Cache-Control", "public, only-if-cached, max-stale=" + 24 *
                                        60 * 60);
                                response = LuooApplicationLike.getInstance().getOkHttpClientWebView()
                                        .newCall(builder.build()).execute();
                            }

                            // Copies one value per header name. headerMap stays null when the
                            // response has no headers.
                            Headers headers = response.headers();
                            Map<String, String> headerMap = null;
                            if (headers != null) {
                                Set<String> headerKeys = headers.names();
                                if (null != headerKeys && !headerKeys.isEmpty()) {
                                    headerMap = new HashMap<>();
                                    for (String key : headerKeys) {
                                        headerMap.put(key, headers.get(key));
                                    }
                                }
                            }
                            // The status code is passed through, but the reason phrase is always
                            // "OK".
                            return new WebResourceResponse(null, null, response.code(), "OK", headerMap,
                                    response
                                            .body().byteStream());
                        } catch (IOException e) {
                            return super.shouldInterceptRequest(view, request);
                        }
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }
        });

    }

    @JavascriptInterface
    @DebugLog
    public void resetHeight() {
        this.contentHeight = getContentHeight();
        if (resizeContentHeight) {
            //set initial height
            if (contentHeight == 0) {
                postDelayed(resetHeightRunnable, 100);
            } else if (contentHeight > 0) {
                if (contentHeight < maxHeight) {
                    setViewHeight(contentHeight);
                } else {
                    setViewHeight(maxHeight);
                }
                if (expandListener != null)
                    expandListener.onExpandChanged(maxHeight >= contentHeight);
                if (loadListener != null && loadValid) {
                    loadListener.onContentReady();
                }
            }
        } else {
            if (loadListener != null && loadValid) {
                loadListener.onContentReady();
            }
        }
    }

    public void setOpenNewActivity(boolean openNewActivity) {
        this.openNewActivity = openNewActivity;
    }

    @Override
    public void loadUrl(String url) {
        currentUrl = url;
        loadValid = true;
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        super.loadUrl(url);
    }

    public void setResizeContentHeight(boolean resizeContentHeight) {
        this.resizeContentHeight = resizeContentHeight;
    }

    public void setExpandListener(OnExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    @JavascriptInterface
    public void resize() {
        this.post(new Runnable() {
            @Override
            public void run() {
                if (resizeContentHeight) {
                    contentHeight = getContentHeight();
                    if (contentHeight > maxHeight) {
                        int height = expanded ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
                        expanded = !expanded;
                        setViewHeight(height);
                        if (expandListener != null) {
                            expandListener.onExpandChanged(expanded);
                        }
                    }
                }
            }
        });

    }

    @DebugLog
    public void setViewHeight(int height) {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.height = height > 0 ? Utils.dpToPx(getContext(), height) :
                height;
        this.setLayoutParams(layoutParams);
    }

    public interface OnExpandListener {
        void onExpandChanged(boolean expanded);
    }

    @Override
    public void destroy() {
        // Clearing the listener first stops any callback during teardown. Removing
        // resetHeightRunnable stops a pending retry from touching a destroyed view, and the view
        // leaves its parent before super.destroy.
        loadListener = null;
        loadUrl(null);
        setWebViewClient(null);
        setWebChromeClient(null);
        getSettings().setJavaScriptEnabled(false);

        clearView();

        removeAllViews();
        removeCallbacks(resetHeightRunnable);
        ViewParent parent = getParent();
        if (parent != null && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(this);
        }
        super.destroy();
    }

    public void setHtmlLoadDataWithBaseURL(String html) {
        // Wraps a fragment in a page with the bundled font, and caps images and iframes to the
        // view width. A body click calls window.android.resize to toggle expansion, while the
        // onload script stops link clicks from bubbling up so a tapped link does not also toggle.
        // This bypasses loadUrl, so currentUrl and loadValid keep their earlier values.
        String htmlFormat = "<!DOCTYPE HTML><html  lang=\"en\"><head>" +
                "<meta charset=\"UTF-8\">" +
                "<meta name=\"viewport\" content=\"width=device-width,user-scalable=no\">" +
                "<style type=\"text/css\">" +
                "@font-face{" +
                "font-family:MyFont;" +
                "src:url(\"file:///android_asset/fonts/SourceHanSansCN-Light.otf\")" +
                "}" +
                "body{font-family:MyFont;font-size:1em;line-height:1.75em;}" +
                "a{text-decoration:none;color:#377bb5;}" +
                "img{max-width:100%;max-height:100%;}" +
                "blockquote{background:#f9f9f9;border-left:5px solid #ccc;font-size:.9em;margin:1.5em 10px;padding:.5em 10px}" +
                "blockquote:before{color:#ccc;font-size:1em;line-height:.1em}" +
                "blockquote p{display:inline}" +
                "iframe{" +
                "max-width: 100%; height: auto;" +
                "}" +
                "</style>" +
                "</head>" +
                "<body onclick=\"window.android.resize()\">" +
                html +
                "</body>" +
                "<script>" +
                "window.onload=function s(){" +
                "var as=document.getElementsByTagName(\"a\");" +
                "if(as){" +
                "for(var i=0;i<as.length;i++){" +
                "as[i].onclick=function(e){" +
                "e.stopPropagation()}}}};" +
                "</script>" +
                "</html>";
        loadDataWithBaseURL(null, htmlFormat, "text/html", "UTF-8", null);
    }

    @Override
    public void reload() {
        // Goes through loadUrl, so the cache mode is chosen again and loadValid is reset. After
        // setHtmlLoadDataWithBaseURL, this loads the last URL, not the fragment.
        loadUrl(currentUrl);
    }

    public void disableLongClick() {
        // Consuming the long press with true keeps WebView's own long-press handling from running.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }
}
