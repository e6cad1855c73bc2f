/*
 * Shows a Vol package list page inside a web view whose URL comes from the API. onViewCreated
 * creates the web view, adds it hidden to rlParent and calls loadData. loadData requests page 1 of
 * getVolPackages for the current filter type, appends a height parameter to the returned URL and
 * loads it. The web view stays hidden until its listener reports the content ready, and load
 * errors switch the status view to its error state. onDestroyView removes and destroys the web
 * view before the bindings are cleared.
 */
package net.zendebex.LuooFM.fragment.vol;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.VolPackageListEntity;
import net.zendebex.LuooFM.enums.FilterType;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.widget.LuooWebView;
import net.zendebex.LuooFM.widget.StatusView;

public class VolPackageListWebViewFragment extends BaseFragment {


    @BindView(R.id.status_view)
    StatusView statusView;

    /**
     * Binding returned by ButterKnife.bind in onCreateView and released in onDestroyView; it is
     * replaced for each new view.
     */
    Unbinder unbinder8;

    /**
     * Inflated once and reused across view recreations, so it outlives onDestroyView.
     */
    View rootView;

    /**
     * Created in code by initWebView, not taken from the layout, and set to null in onDestroyView.
     */
    LuooWebView webView;

    /**
     * Last URL built by loadData, including the appended height parameter; each request that
     * returns a non-empty URL rebuilds it.
     */
    String url;

    /**
     * Held only in this field and set through newInstance; an empty value makes loadData show the
     * empty state.
     */
    @FilterType
    private String filterType;

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public static VolPackageListWebViewFragment newInstance(@FilterType String type) {
        VolPackageListWebViewFragment fragment = new VolPackageListWebViewFragment();
        fragment.setFilterType(type);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated only the first time. Later calls reuse it and first detach it from
        // its former parent, because a view that already has a parent cannot be returned for a new
        // container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_packgae_list_webview, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binding runs on every call because onDestroyView unbinds, which nulls statusView and
        // rlParent.
        unbinder8 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Retry calls loadData, which requests the page URL again and loads it into the web view.
        statusView.setOnButtonClickListener(v -> loadData());
        initWebView();
        loadData();
    }

    private void loadData() {
        if (TextUtils.isEmpty(filterType)) {
            statusView.showEmpty();
            return;
        }
        // user 类型需要登录状态
        if ("user".equalsIgnoreCase(filterType) && !isLoggedIn()) {
            // Returns without touching the status view, so its current state stays until a login
            // event calls loadData again.
            return;
        }

        statusView.showLoading();

        // bindToLifecycle ties the request to the fragment's lifecycle, then the two helpers
        // unwrap the result and set the threads. Both the success path and the error path update
        // statusView.
        getApiService().getVolPackages(filterType, 1)
                .compose(bindToLifecycle())
                .compose(RxResultHelper.resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .subscribe((VolPackageListEntity entity) -> {
                    // A null entity or a null URL counts as an error. An empty URL does nothing,
                    // so the loading state stays on screen.
                    if (entity == null || entity.getUrl() == null) {
                        statusView.showError();
                    } else {
                        if (!TextUtils.isEmpty(entity.getUrl())) {
                            url = entity.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                // The height goes in as the first query parameter when the URL has
                                // none, otherwise as an extra one. With a root 800 px high, "a"
                                // becomes "a?height=200" and "a?x=1" becomes "a?x=1&height=200".
                                // Before layout the height is 0, so height=0 is sent.
                                if (!url.contains("?")) {
                                    url = url + "?";
                                } else {
                                    url = url + "&";
                                }
                                url = url + "height="+(rootView.getHeight()/4);
                            }
                            loadUrl(url);
                        }
                    }
                }, throwable -> statusView.showError());
    }

    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;

    /**
     * Must run after binding, since it adds to rlParent.
     */
    private void initWebView() {
        webView = new LuooWebView(getActivity());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inserted at index 0, so it comes before, and is drawn beneath, the children already in
        // rlParent; it stays GONE until onContentReady.
        rlParent.addView(webView, 0, layoutParams1);
        webView.setVisibility(View.GONE);

        webView.setOnLoadListener(new LuooWebView.OnLoadListener() {
            @Override
            public void onPageFinished() {

            }

            @Override
            public void onLoadError(String url, int errorCode) {
                // statusView is null if the error arrives after onDestroyView has unbound the
                // views; the numeric error code itself is the toast text.
                if (statusView != null) {
                    statusView.showError();
                    showToast(
                            errorCode + ""
                    );
                }
            }

            @Override
            public void onContentReady() {
                // The page replaces the status view only when content is ready, not at page
                // finish, which does nothing.
                statusView.hide();
                webView.setVisibility(View.VISIBLE);
            }
        });
    }

    final void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        // The web view is removed from rlParent before unbinding nulls statusView and rlParent. It
        // is then destroyed and dropped so the next view gets a fresh one.
        if (webView != null && rlParent != null) {
            rlParent.removeView(webView);
        }
        unbinder8.unbind();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }


    public void onLoginEvent(LoginEvent event) {
        // Reloads when an earlier load already produced a URL, or for user lists that need login.
        if (!TextUtils.isEmpty(url) || "user".equalsIgnoreCase(filterType)) {
            loadData();
        }
    }
}
