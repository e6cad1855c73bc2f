/*
 * Shows a web page inside a WebView that is created in code, with a StatusView over it for the
 * loading, empty and error states. Once the view is built, it either loads the stored url or asks
 * the API for an event list or a live-house list, chosen by filterType, and then loads the URL
 * that the response carries. Callbacks from the WebView switch the status view between error and
 * hidden. The host drives pauseWebView and resumeWebView, and onDestroyView releases the bindings
 * and destroys the WebView.
 */
package net.zendebex.LuooFM.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.EventListEntity;
import net.zendebex.LuooFM.entity.SiteListEntity;
import net.zendebex.LuooFM.enums.FilterType;
import net.zendebex.LuooFM.enums.SortType;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.LuooWebView;
import net.zendebex.LuooFM.widget.StatusView;

import rx.functions.Action1;

public class WebViewFragment extends BaseFragment {

    @BindView(R.id.status_view)
    StatusView statusView;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;

    /**
     * Kept across view recreation, so the inflated layout is reused instead of being inflated
     * again each time.
     */
    private View rootView;

    /**
     * Built in setupWebView rather than bound from the layout; it is set back to null in
     * onDestroyView, which is why pause and resume check it.
     */
    LuooWebView webView;
    Unbinder unbinder;

    /**
     * Chooses the request in loadData: "event" or "house", compared ignoring case. An empty value
     * shows the empty state, and any other value leaves the status view untouched.
     */
    @FilterType
    private String filterType;

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    /**
     * The filter type is stored directly on the new instance through the setter.
     */
    public static WebViewFragment newInstance(@FilterType String filterType) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setFilterType(filterType);
        return fragment;
    }

    /**
     * Sent as the page number in both requests, which use a page size of 20.
     */
    private long pageNumber;

    /**
     * Only the live-house request sends these two values.
     */
    private String houseType;
    private String houseArea;

    @SortType
    private String sortType = "common";

    Activity activity;

    private String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        } else {
            // A reused root may still be attached to the previous container. It is detached first
            // because a View can have only one parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        activity = getActivity();
        // Binding creates a fresh Unbinder on every call, and onDestroyView releases it.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before loadData or loadUrl, since both of them use webView.
        setupWebView();
        statusView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty WebView URL means the first API request never produced a page, so
                // retrying fetches it again; otherwise the current page is reloaded.
                if (TextUtils.isEmpty(webView.getUrl())) {
                    loadData();
                } else {
                    webView.reload();
                }
            }
        });
        if (TextUtils.isEmpty(url)) {
            loadData();
        } else {
            loadUrl(url);
        }
    }

    private void loadData() {
        if (TextUtils.isEmpty(filterType)) {
            statusView.showEmpty();
        } else {
            statusView.showLoading();

            if ("event".equalsIgnoreCase(filterType)) {
                // The request passes through the scheduler transformer, then the result
                // transformer, then bindToLifecycle, which ties the subscription to this
                // fragment's lifecycle. Only then are the success and error actions attached.
                getApiService().getEvents(filterType, sortType,
                        pageNumber, 20, null, null)
                        .compose(RxSchedulersHelper.schedulerTransformer())
                        .compose(RxResultHelper.resultTransformer())
                        .compose(bindToLifecycle())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                EventListEntity entity = (EventListEntity) o;
                                // When the response has no URL nothing is loaded, and the status
                                // view keeps showing loading.
                                if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
                                    loadUrl(entity.getUrl());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed request shows the error state, whose button click
                                // retries through loadData because the WebView has no URL yet.
                                statusView.showError();
                                Utils.showToast(activity, R.string.toast_loading_fail);
                            }
                        });
            } else if ("house".equalsIgnoreCase(filterType)) {
                getApiService().getLivehouses(filterType, sortType,
                        pageNumber, 20, houseArea, houseType, null, null)
                        .compose(RxSchedulersHelper.schedulerTransformer())
                        .compose(RxResultHelper.resultTransformer())
                        .compose(bindToLifecycle())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                SiteListEntity entity = (SiteListEntity) o;
                                if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
                                    loadUrl(entity.getUrl());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                statusView.showError();
                                Utils.showToast(activity, R.string.toast_loading_fail);
                            }
                        });
            }
        }
    }

    final void loadUrl(String urlString) {
        webView.loadUrl(urlString);
    }

    private void setupWebView() {
        //创建WebView并添加到父布局
        webView = new LuooWebView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inserted at index 0, so the WebView is drawn beneath the StatusView, which sits later in
        // the child order.
        rlParent.addView(webView, 0, params);
        webView.setOnLoadListener(new LuooWebView.OnLoadListener() {
            @Override
            public void onPageFinished() {
            }

            @Override
            public void onLoadError(String description, int errorCode) {
                // The bindings may already have been cleared after onDestroyView, so the status
                // view is checked for null before use.
                if (statusView != null) {
                    statusView.showError();
                    // Shows the numeric error code as the toast text; for example, -2 is shown as
                    // "-2".
                    showToast(errorCode + "");
                }
            }

            @Override
            public void onContentReady() {
                // Hides the status overlay and makes the WebView visible once the content is
                // ready.
                statusView.hide();
                webView.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants geolocation to every origin; passing retain as false means the grant is
                // not remembered.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The bound views are released here, and the WebView is then detached from its parent
        // before destroy, so no destroyed view stays in the layout.
        unbinder.unbind();
        if (webView != null) {
            ViewGroup webParent = (ViewGroup) webView.getParent();
            if (webParent != null) {
                webParent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * Called by the host; does nothing once the WebView has been destroyed.
     */
    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }

    }

    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }
}
