/*
 * Shows one image from a URL full screen with pinch zoom and an optional save button. onCreate
 * puts a bundled placeholder into the zoom view and starts an async load under a fixed tag. The
 * loader callback swaps in the real bitmap and moves loadState from loading to complete, or to
 * error when the load fails. saveImage reads loadState and the stored bitmap, writes a JPEG and
 * asks the media scanner to index it, and onDestroy cancels any load still pending under the tag.
 */
package net.zendebex.LuooFM.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.sonyericsson.zoom.DynamicZoomControl;
import com.sonyericsson.zoom.ImageZoomView;
import com.sonyericsson.zoom.PinchZoomListener;

import java.io.File;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.utils.ImageLoaderBase;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.Utils;

public class ZoomImageActivity extends BaseActivity implements View.OnClickListener{
    private ImageZoomView zoomView;
    private ImageView backButton;
    private String url;

    private boolean showDownloadButton;

    private static final int LOAD_STATE_LOADING = 1;
    private static final int LOAD_STATE_COMPLETE = 2;
    private static final int LOAD_STATE_ERROR = 3;
    private int loadState = LOAD_STATE_LOADING;

    private Bitmap bitmap;

    private final String tag = "ZoomImageActivity";

    /**
     * Opens the viewer with the save button shown.
     */
    public static void launch(Activity from, String url) {
        launchWithDownload(from, url, true);
    }

    public static void launchWithDownload(Activity from, String url, boolean showDownloadButton) {
        IntentUtil.startActivity(from, ZoomImageActivity.class, new KeyValuePair("url", url), new KeyValuePair("showDownloadButton", showDownloadButton));
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes must come before setContentView, because Android rejects
        // requestWindowFeature once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.zoom_image_activity);

        // Defaults to true, so a launch without the extra still shows the save button.
        showDownloadButton = getIntent().getBooleanExtra("showDownloadButton", true);

        Bitmap initialImage = BitmapFactory.decodeResource(getResources(), R.drawable.vol_main_bg);
        DynamicZoomControl zoomControl = new DynamicZoomControl();
        PinchZoomListener listener = new PinchZoomListener(this);
        // The pinch listener drives the zoom control, whose zoom state the view renders; the same
        // listener is also given to the view as its horizontal-scroll source.
        listener.setZoomControl(zoomControl);

        zoomView = (ImageZoomView) findViewById(R.id.zoom_view);
        zoomView.setZoomState(zoomControl.getZoomState());
        zoomView.setImage(initialImage);
        zoomControl.setAspectQuotient(zoomView.getAspectQuotient());

        zoomView.setOnClickListener(this);
        zoomView.setOnTouchListener(listener);
        zoomView.setCanScrollHorizontally(listener);

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        int navColor = Color.rgb(255, 255, 255);
        DrawableCompat.setTint(backButton.getDrawable(), navColor);

        Button saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        if (!showDownloadButton) {
            saveButton.setVisibility(View.GONE);
        }

        url = getIntent().getStringExtra("url");
        // A null or empty URL marks an error, shows a toast and closes the screen, returning early
        // so no load starts.
        if (TextUtils.isEmpty(url)) {
            loadState = LOAD_STATE_ERROR;
            showToastRes(R.string.zoom_image_url_error);
            finish();
            return;
        }

        loadState = LOAD_STATE_LOADING;

        ImageLoaderUtils.getLoader().loadBitmapAsync(url, tag, loaderCallback);
    }


    ImageLoaderBase.LoaderCallback loaderCallback = new ImageLoaderBase.LoaderCallback() {
        @Override public void onLoadComplete(String url, Bitmap bitmap) {
            // A null bitmap is ignored and leaves loadState at loading, so save keeps showing the
            // loading toast.
            if (bitmap == null) return;

            // The bitmap is kept because saveImage writes this field, not the view's image.
            ZoomImageActivity.this.bitmap = bitmap;
            zoomView.setImage(bitmap);
            loadState = LOAD_STATE_COMPLETE;
        }


        // Marks the load as failed so save reports the error.
        @Override public void onLoadFailed(String url) {
            loadState = LOAD_STATE_ERROR;
            showToastRes(R.string.zoom_image_load_error);
        }
    };


    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                saveImage();
                // Records every save tap with the analytics helper, including taps that saveImage
                // turns away.
                UmengAgentUtils.trackEvent(this,"保存期刊封面","保存封面","vol_detail_cover_save");
                break;
            default:
                break;
        }
    }

    private void saveImage() {
        // Saving goes ahead only after onLoadComplete has set the complete state; loading and
        // error each show their own toast.
        if (loadState == LOAD_STATE_LOADING) {
            showToastRes(R.string.zoom_image_loading_text);
            return;
        } else if (loadState == LOAD_STATE_ERROR) {
            showToastRes(R.string.zoom_image_load_error);
            return;
        }

        if (Utils.getStorageRoot() != null) {
            // Files go to a fixed folder under the storage root and are named by timestamp, for
            // example <root>/LuooFM/luoo_down_pic/<timestamp>.jpg.
            String filePath = Utils.getStorageRoot() + "/LuooFM/luoo_down_pic/";
            String fileName = Utils.getTimestampString() + ".jpg";
            Utils.saveBitmap(filePath, fileName, bitmap);
            // The scan broadcast lets the media store list the new file so gallery apps can show
            // it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(filePath + fileName)));
            sendBroadcast(intent);
            showToastRes(R.string.zoom_image_save_success);
        } else {
            showToastRes(R.string.toast_check_sdcard_none);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag keeps a late callback from touching the views of this destroyed
        // screen.
        ImageLoaderUtils.getLoader().cancelRequests(tag);
    }
}
