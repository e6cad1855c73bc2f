/*
 * Collects a feedback text, an optional contact and a set of images, checks them, uploads any
 * images not yet uploaded and then posts the feedback with a JSON array of the image keys. Every
 * keystroke posts a FeedbackSaveDataEvent, which saveData handles on the main thread by writing a
 * draft to the cache under "feedback_cache". initBottomDialog restores that draft at startup, and
 * clearCache removes it after a successful post or when the user declines to save.
 * uploadedImageUrls survives between submit attempts, so a retry only uploads the images that
 * failed.
 */
package net.zendebex.LuooFM.activity.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caimuhao.rxpicker.bean.ImageItem;
import com.marshalchen.ultimaterecyclerview.grid.GridSpacingItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.adapter.FeedbackImageAdapter;
import net.zendebex.LuooFM.entity.FeedbackCache;
import net.zendebex.LuooFM.entity.FeedbackResult;
import net.zendebex.LuooFM.entity.UploadMessage;
import net.zendebex.LuooFM.entity.UploadResult;
import net.zendebex.LuooFM.exception.LuooException;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import rx.Observable;

/**
 * 功能描述：反馈
 */
@SuppressLint("HandlerLeak")
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.tv_bop_bar_right)
    Button tvBopBarRight;
    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;

    /**
     * Set by isSinWaveEnabled on each submit; refreshPlayerBar then appends the device info to
     * content, so what gets posted is the text plus that suffix.
     */
    String content;
    String contact;
    FeedbackImageAdapter imageAdapter;
    /**
     * Holds upload keys that persist across submits; entries are written under each result's token
     * and read back by image path.
     */
    Map<String, String> uploadedImageUrls = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        ButterKnife.bind(this);
        // Registration is what lets saveData receive the events that the text watchers and the
        // exit dialog post.
        EventBus.getDefault().register(this);

        tvTopBarTitle.setText(getString(R.string.setting_feedback));
        tvBopBarRight.setText(getString(R.string.comment_submit));

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvImages.setLayoutManager(layoutManager);
        imageAdapter = new FeedbackImageAdapter(this);
        rvImages.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dpToPx(this, 10.0F), true));
        rvImages.setAdapter(imageAdapter);

        tvBopBarRight.setOnClickListener(this);
        btTopBarLeft.setOnClickListener(this);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit button is clickable only while the content box holds text; an empty
                // box also greys it out.
                if (TextUtils.isEmpty(etContent.getText())) {
                    tvBopBarRight.setClickable(false);
                    tvBopBarRight.setTextColor(getResources().getColor(R.color.text_color_a8a8a8));
                } else {
                    tvBopBarRight.setClickable(true);
                    tvBopBarRight.setTextColor(getResources().getColor(R.color.luoo_red));
                }
                // Saves the draft on every change, so text survives even if the user leaves
                // without using the save dialog.
                EventBus.getDefault().post(new FeedbackSaveDataEvent());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EventBus.getDefault().post(new FeedbackSaveDataEvent());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // This runs after the watchers are attached, so restoring cached text also updates the
        // submit button's state and re-posts a save event.
        initBottomDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_top_bar_left:
                exitWithConfirm();
                break;
            case R.id.tv_bop_bar_right:
                // isSinWaveEnabled is the validation step. The analytics event that follows logs
                // content after refreshPlayerBar has appended the device info.
                if (isSinWaveEnabled()) {
                    refreshPlayerBar();

                    Map<String, String> params = new HashMap<>();
                    params.put("content", content);
                    MobclickAgent.onEvent(this, "feedback", params);
                }
                break;
        }
    }

    private boolean isSinWaveEnabled() {
        // Both fields are re-read from the views on each submit, so the device info appended by an
        // earlier failed attempt never piles up.
        content = etContent.getText().toString();
        contact = etContact.getText().toString();

        if (TextUtils.isEmpty(content)) {
            showToastRes(R.string.toast_feed_back_empty);
            return false;
        } else if (content.length() > 10000) {
            showToastRes(R.string.toast_feed_back_too_long);
            return false;
        } else if (!TextUtils.isEmpty(contact)) {
            // A non-empty contact must be an email address, a phone number or only digits; an
            // empty contact is accepted.
            if (!Utils.isEmail(contact) && !Utils.isPhoneNumber(contact) && !contact.matches("[0-9]+")) {
                showToastRes(R.string.toast_feed_back_contact_error);
                return false;
            } else
                return true;
        } else
            return true;
    }

    private void refreshPlayerBar() {
        content += Utils.buildDeviceInfo(this);

        showDefaultProgress();

        // 上传图片
        List<UploadMessage> messages = new ArrayList<>();

        // A null adapter leaves images null, which the check at 208 treats as no images to wait
        // for.
        final List<ImageItem> images = imageAdapter != null ? imageAdapter.getImages() : null;
        if (images != null) {
            List<String> paths = new ArrayList<>();
            for (ImageItem image : images) {
                paths.add(image.getPath());
                // Only images with no stored key are queued. With three images, two of them
                // uploaded on a previous try, this queues one.
                if (TextUtils.isEmpty(uploadedImageUrls.get(image.getPath())))
                    messages.add(new UploadMessage("Feedback", image.getPath(), image, true));
            }
            // Drops keys of images that are no longer in the adapter.
            uploadedImageUrls.keySet().retainAll(paths);
        }

        ApiPostServiceV3.uploadImages(messages)
                .flatMap(uploadResults -> {
                    // 处理上传结果列表
                    if (uploadResults != null && !uploadResults.isEmpty()) {
                        for (UploadResult r : uploadResults) {
                            String key = r.getImgKey();
                            if (!TextUtils.isEmpty(key)) uploadedImageUrls.put(r.getToken(), key);
                        }
                    }

                    // 执行反馈上传
                    Observable<FeedbackResult> observable;
                    // All images count as uploaded only when the key map's size equals the image
                    // count. With 3 images, if only 2 keys exist after this round, the stream
                    // errors with -2222 instead of posting.
                    if (images == null || uploadedImageUrls.size() == images.size()) {
                        // 完成图片上传，得到产生的key
                        String imagesStr = null;
                        if (uploadedImageUrls.size() > 0 && images != null) {
                            JSONArray array = new JSONArray();
                            // Keys are added in adapter order, so the JSON array lines up with the
                            // displayed images.
                            for (ImageItem item : images) array.put(uploadedImageUrls.get(item.getPath()));
                            imagesStr = array.toString();
                        }

                        // An empty contact is sent as null rather than as an empty string.
                        observable = ApiPostServiceV3.postFeedback(content, TextUtils.isEmpty(contact) ? null : contact, imagesStr, null, null);
                    } else
                        observable = Observable.error(new LuooException(-2222, "upload failed"));

                    return observable;
                })
                .compose(RxResultHelper.<FeedbackResult>resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .subscribe(result -> {
                    // On success the draft is deleted before finishing, so the next visit starts
                    // blank.
                    if (result.isSuccess()) {
                        // 清空文本和图片
                        clearCache();
                        showToastRes(R.string.toast_feed_back_success);
                        finish();
                    } else
                        showToastRes(R.string.toast_loading_fail);
                    dismissProgress();
                }, throwable -> {
                    dismissProgress();
                    if (throwable instanceof LuooException) {
                        // Code -2222 is the partial-upload error raised above; the adapter
                        // receives the key map so it can mark the images that have no key, and all
                        // items are redrawn.
                        if (((LuooException) throwable).getErrorCode() == -2222) {
                            imageAdapter.setUploadErrors(uploadedImageUrls);
                            imageAdapter.notifyItemRangeChanged(0, imageAdapter.getItemCount());
                            showToastRes(R.string.upload_pic_failed);
                        }
                    } else
                        showToastRes(R.string.toast_loading_fail);
                });

    }

    /**
     * Carries no data; saveData reads the current state straight from the views and the adapter.
     */
    @SuppressWarnings("unused")
    public static class FeedbackSaveDataEvent {
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveData(FeedbackSaveDataEvent dataEvent) {
        String content = etContent.getText().toString();
        String contact = etContact.getText().toString();
        // Stores the adapter's current image list along with the two texts, so a restored draft
        // brings back the chosen images as well.
        List<ImageItem> images = imageAdapter.getImages();
        FeedbackCache feedbackCache = new FeedbackCache(content, contact, images);
        getCache().put("feedback_cache", feedbackCache);
    }

    private void initBottomDialog() {
        // A missing cache entry returns null, and the form then stays empty.
        FeedbackCache feedbackCache = (FeedbackCache) getCache().getAsObject("feedback_cache");
        if (feedbackCache != null) {
            etContent.setText(feedbackCache.getContent());
            etContact.setText(feedbackCache.getContact());
            imageAdapter.setImages(feedbackCache.getImages());
        }
    }

    final void clearCache() {
        getCache().remove("feedback_cache");
    }

    @Override
    public void onBackPressed() {
        exitWithConfirm();
    }

    private void exitWithConfirm() {
        // Leaves at once when the text, contact and images are all empty. Otherwise the dialog's
        // save choice posts a save event, the other choice deletes the draft, and the dismiss
        // callback finishes the activity.
        if (TextUtils.isEmpty(etContent.getText()) && TextUtils.isEmpty(etContact.getText()) && imageAdapter.getImages().isEmpty())
            finish();
        else
            showAlertDialog("",
                    "是否保存", false,
                    "保存",
                    "不保存",
                    (dialog, which) -> EventBus.getDefault().post(new FeedbackSaveDataEvent()),
                    (dialog, which) -> clearCache(),
                    dialog -> finish());
    }

}
