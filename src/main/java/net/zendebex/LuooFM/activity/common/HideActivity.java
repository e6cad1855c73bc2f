/*
 * Lets the user edit a JSON object of extra headers, which is kept as text in the ACache under
 * "ExtensionHeadKey" and held parsed in Constants.EXTRA_HEADERS. onCreate binds the views, takes
 * the cache, wires the save button, and then fills the text box with the stored text if there is
 * any. Empty text on save clears both places, while other text is stored only if it parses.
 */
package net.zendebex.LuooFM.activity.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.config.Constants;
import net.zendebex.LuooFM.utils.ACache;

import org.json.JSONException;
import org.json.JSONObject;

public class HideActivity extends BaseFragmentActivity {

    @BindView(R.id.et_content)EditText etContent;
    @BindView(R.id.bt_save)Button btSave;

    ACache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide);
        ButterKnife.bind(this);
        // The cache comes from the application context, not the activity.
        cache = ACache.get(getApplication());

        btSave.setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();

            // Text that is only whitespace counts as empty after trim. EXTRA_HEADERS becomes an
            // empty object rather than null.
            if (TextUtils.isEmpty(content)) {
                cache.remove("ExtensionHeadKey");
                Constants.EXTRA_HEADERS = new JSONObject();
                showToast("保存成功");
            } else {
                try {
                    // Parse before saving, so only text that parses as a JSON object reaches
                    // EXTRA_HEADERS and the cache.
                    Constants.EXTRA_HEADERS = new JSONObject(content);
                } catch (JSONException e) {
                    // On invalid JSON, return early so the stored entry and EXTRA_HEADERS both stay
                    // as they were.
                    showToast("请使用正确的格式保存");
                    return;
                }
                cache.put("ExtensionHeadKey", content);
                showToast("保存成功");
            }
        });

        // This prefill runs after the listener is set and only changes the box when stored text
        // exists.
        String content = cache.getAsString("ExtensionHeadKey");
        if(!TextUtils.isEmpty(content))
            etContent.setText(content);
    }
}
