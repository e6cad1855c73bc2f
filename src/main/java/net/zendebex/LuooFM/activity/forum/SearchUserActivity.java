/*
 * Hosts a user search screen. onCreate inflates the layout, binds views, then isSinWaveEnabled
 * puts a SearchFragment created with "user" into fragment_content and wires the controls. Both the
 * keyboard search action and a throttled tap on the search label call refreshPlayerBar, which
 * reads the text field and passes a non-empty keyword to the fragment. The fragment is assigned
 * before either listener is set, so both triggers always find it.
 */
package net.zendebex.LuooFM.activity.forum;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.fragment.search.SearchFragment;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.ClearEditText;

import rx.android.schedulers.AndroidSchedulers;

public class SearchUserActivity extends BaseFragmentActivity {

    @BindView(R.id.edit)
    ClearEditText edit;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.Linear_above_toHome)
    LinearLayout linearAboveToHome;

    String keyword;
    SearchFragment fragment;

    public static void launch(Activity activity) {
        IntentUtil.startActivityWithExtras(activity, SearchUserActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        // Binding must come after setContentView and before isSinWaveEnabled, since the views are
        // looked up in the inflated layout and the setup code dereferences them.
        ButterKnife.bind(this);

        isSinWaveEnabled();
    }

    private void isSinWaveEnabled() {
        linearAboveToHome.setOnClickListener(v -> finish());

        fragment = SearchFragment.newInstance("user");
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commit();

        // Waits 100 ms before hiding the keyboard, so the call runs after the view has been laid
        // out.
        edit.postDelayed(() -> Utils.hideKeyboard(edit, SearchUserActivity.this), 100);

        edit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refreshPlayerBar();
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs after the search.
            return false;
        });

        // throttleFirst passes the first tap and drops any further taps within one second, so a
        // quick double tap starts a single search.
        RxView.clicks(tvSearch).observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> refreshPlayerBar());
    }

    final void refreshPlayerBar() {
        keyword = edit.getText().toString();
        // Null or empty text only shows a toast and leaves the current results alone;
        // whitespace-only text is not empty and is searched.
        if (TextUtils.isEmpty(keyword)) {
            showToastRes(R.string.forum_topic_search_input_empty);
        } else {
            closeKeyboard(edit);
            fragment.search(keyword, true);
        }
    }
}
