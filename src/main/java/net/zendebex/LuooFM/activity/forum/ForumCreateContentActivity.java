/*
 * Screen for writing a forum post with text, one cropped picture and a reorderable song list,
 * keeping an autosaved draft per user and forum. Text edits, picture and song changes, and
 * destruction each post a SaveEvent; saveData handles it on the main thread, writing a
 * ForumPostCache or deleting it once this instance's uuid is in postedUuids. restoreCachedDraft
 * reads the draft back in onCreate. Submitting posts a PostEvent that post() handles on a
 * background thread before finishing through the handler. Pictures go from camera or gallery
 * through UCrop to a preview; picked type-1 songs are looked up in the Xiami SDK and registered
 * with the server.
 */
package net.zendebex.LuooFM.activity.forum;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.itemTouchHelper.SimpleItemTouchHelperCallback;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.selvanix.sdk.XiamiSDK;
import com.selvanix.sdk.entities.OnlineSong;
import com.yalantis.ucrop.UCrop;

import hugo.weaving.DebugLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.search.SearchMusicActivity;
import net.zendebex.LuooFM.config.Constants;
import net.zendebex.LuooFM.entity.AddXiamiResStatusEntity;
import net.zendebex.LuooFM.entity.ForumPostCache;
import net.zendebex.LuooFM.entity.ForumSearchSong;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.ForumUtils;
import net.zendebex.LuooFM.utils.ImageLoaderBase;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.WeakHandler;
import net.zendebex.LuooFM.utils.XiamiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhy.com.highlight.HighLight;

/**
 * Description : 添加主题活动式
 */
public class ForumCreateContentActivity extends BaseActivity {

    /**
     * Uuids of drafts already posted. The set is static, so it is shared by every instance for the
     * process lifetime, and onCreate adds the cached list on top of it.
     */
    public static Set<String> postedUuids = new HashSet<>();
    /**
     * Static switch shared by all instances; while it is false, saveData deletes the draft instead
     * of writing it. onCreate sets it back to true.
     */
    public static boolean saveHistoryEnabled = true;
    /**
     * Name of the camera or crop target file, set by prepareImageFile; the camera branch of
     * onActivityResult uses it to check that the photo exists.
     */
    String imageFileName;
    /**
     * Forum id from the launching intent; 0 when the extra is absent. It is part of the draft
     * cache key.
     */
    private int forumId = 0;
    private long userId = -1;
    /**
     * Trimmed editor text, updated by the text watcher; post() sends this field, not the text in
     * the PostEvent.
     */
    private String content = "";
    private String longitude = "";
    private String latitude = "";
    /**
     * In this class it is assigned only from a restored draft, then passed into every post and
     * draft.
     */
    private String imgKey = "";
    /**
     * Crop output is capped at 1000 px on each side, with a 1:1 aspect ratio.
     */
    private int cropMaxSize = 1000;
    /**
     * Request code for the song search screen. It must not clash with 0 (gallery), 1 (camera) or
     * UCrop.REQUEST_CROP in onActivityResult.
     */
    private final int requestSearchMusic = 101;
    /**
     * Header row of the song list that holds the editor and picture preview. While it exists,
     * adapter positions are one ahead of song list indices.
     */
    private View headerView;

    private ImageView btnRight;
    private TextView titleView;
    private Button submitButton;
    private LinearLayout aboveToHomeLayout;
    private EditText contentEdit;
    private ImageView picView, delPicView;
    private RelativeLayout picContainer;
    /**
     * Uri of the cropped picture; null means no picture. The close check, preview, draft and post
     * all read it.
     */
    private Uri picUri = null;
    private LinearLayout addPicLayout;
    private LinearLayout addSongLayout;
    private Dialog addPicDialog;
    private TextView tvToGallery, tvToCamera, tvCancelDialog;

    private UltimateRecyclerView songRecyclerView;
    private LinearLayoutManager layoutManager;
    private SearchSongAdapter songAdapter;
    private ItemTouchHelper itemTouchHelper;

    private String imageDirPath;
    /**
     * Target file built by prepareImageFile; onActivityResult swaps in its resolved form and uses
     * it as the crop destination.
     */
    private Uri imageUri;
    private ACache cache;
    private XiamiSDK xiamiSdk;

    /**
     * Message codes read by the handler: 211 re-enables the submit button, 212 clears the text and
     * the picture.
     */
    private final int messageAddFailed = 211;
    private final int messageAddSuccess = 212;
    /**
     * New random id for each instance, stored with the draft and compared against postedUuids to
     * tell whether the draft was already posted.
     */
    private String uuid;
    private WeakHandler handler;

    /**
     * Tag on every image load, so that onDestroy can cancel loads still pending for this screen.
     */
    private final String loaderTag = "ForumCreateContentActivity";

    /**
     * Reads the user and forum before any view work, because the draft key is built from both and
     * restoreCachedDraft needs them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subject_content);
        EventBus.getDefault().register(this);
        uuid = UUID.randomUUID().toString();
        cache = ACache.get(this);
        xiamiSdk = XiamiUtils.getSdk();

        Intent intent = this.getIntent();
        userId = UserUtils.getUserId(this);
        // The extra is read as a long and narrowed to int.
        forumId = (int) intent.getLongExtra("forum_id", 0);

        //读取发布成功的缓存uuid
        String post_success_cache = cache.getAsString("forumPostSuccessKey");
        // The cached value is a JSON array of uuids; Gson parses it with a raw Set type, so the
        // strings go straight into the static set.
        if (post_success_cache != null) {
            postedUuids.addAll(new Gson().fromJson(post_success_cache, Set.class));
        }
        // The order matters: views must exist before listeners are bound, and listeners before the
        // restore. Setting the restored text fires the text watcher, which saves the draft again
        // under this instance's new uuid.
        initViews();
        bindListeners();
        restoreCachedDraft();
        saveHistoryEnabled = true;
    }

    /**
     * Takes the last coordinates stored in the cache as strings. submitPost calls it just before
     * posting, so the post carries the latest stored values.
     */
    private void loadLocation() {
        longitude = cache.getAsString("LOCATION_LONGITUDE");
        latitude = cache.getAsString("LOCATION_LATITUDE");
    }

    /**
     * Builds the title bar, the bottom picture dialog and the song list, whose first row is the
     * inflated editor header.
     */
    private void initViews() {
        aboveToHomeLayout = (LinearLayout) findViewById(R.id.Linear_above_toHome);
        btnRight = (ImageView) findViewById(R.id.btn_right);
        btnRight.setVisibility(View.GONE);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.add_subject_content_submit);

        titleView = (TextView) findViewById(R.id.tv_above_title);
        titleView.setText(R.string.add_subject_content_title);
        titleView.setVisibility(View.VISIBLE);

        addPicDialog = new Dialog(this, R.style.slide_inout_bottom_dialog);
        addPicDialog.setContentView(R.layout.dialog_add_pic);
        tvToGallery = (TextView) addPicDialog.findViewById(R.id.tv_to_gallery);
        tvToCamera = (TextView) addPicDialog.findViewById(R.id.tv_to_camera);
        tvCancelDialog = (TextView) addPicDialog.findViewById(R.id.tv_cancel_dialog);
        addPicDialog.getWindow().setGravity(Gravity.BOTTOM);
        addPicDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        headerView = LayoutInflater.from(this).inflate(R.layout.forum_content_add_header, null);
        contentEdit = (EditText) headerView.findViewById(R.id.et_content);
        picContainer = (RelativeLayout) headerView.findViewById(R.id.rl_show_pic);
        picView = (ImageView) headerView.findViewById(R.id.img_show);
        delPicView = (ImageView) headerView.findViewById(R.id.img_del_pic);
        addPicLayout = (LinearLayout) findViewById(R.id.ll_add_pic);
        addSongLayout = (LinearLayout) findViewById(R.id.ll_add_song);

        songRecyclerView = (UltimateRecyclerView) findViewById(R.id.rv_song);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        songRecyclerView.setNormalHeader(headerView);
        songRecyclerView.setLayoutManager(layoutManager);
        songAdapter = new SearchSongAdapter();
        // Rows can be reordered by dragging but never swiped away, and the header row at adapter
        // position 0 gets no movement flags, so it cannot be dragged.
        SimpleItemTouchHelperCallback callback =
                new SimpleItemTouchHelperCallback(songAdapter) {
                    @Override
                    public boolean isItemViewSwipeEnabled() {
                        return false;
                    }

                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        //第一行（header）不可拖动
                        if (viewHolder.getAdapterPosition() == 0)
                            return makeMovementFlags(0, 0);

                        return super.getMovementFlags(recyclerView, viewHolder);
                    }
                };
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(songRecyclerView.mRecyclerView);
        // Gives the editor focus and opens the keyboard half a second after setup.
        contentEdit.postDelayed(this::showKeyboard, 500);
        songRecyclerView.setAdapter(songAdapter);
        // Runs on the UI thread it is created on. On failure it re-enables the submit button that
        // submitPost disabled; on success it clears the stored text, the editor and the picture
        // Uri. post() also uses it to bring finishing back to this thread.
        handler = new WeakHandler((handler) -> {
            switch (handler.what) {
                case messageAddFailed:
                    submitButton.setClickable(true);
                    showToastRes(R.string.add_content_failed);
                    break;
                case messageAddSuccess:
                    showToastRes(R.string.add_content_success);
                    //清空输入内容和图片
                    content = "";
                    contentEdit.setText("");
                    picUri = null;
                    break;
                default:
                    break;
            }
            return false;
        });
        showGuide();

    }

    final void showKeyboard() {
        contentEdit.requestFocus();
        Utils.showKeyboard(contentEdit, this);
    }

    /**
     * Vertical offset passed to the guide overlay.
     */
    static final protected int MAX_GUIDE_VERTICAL_OFFSET = 10;

    /**
     * Shows the add-song tip only while the cache key is empty. markGuideShown fills it on the
     * first tap, so the tip appears until the user taps it once.
     */
    public void showGuide() {
        String historyKey = cache.getAsString("guide_add_song");
        if (TextUtils.isEmpty(historyKey)) {
            new HighLight(this)
                    .verticalOffset(MAX_GUIDE_VERTICAL_OFFSET)
                    .intercept(true)
                    .addHighLight(R.id.tv_add_song, R.layout.tip_add_song, this::positionGuideTip)
                    .autoRemove(true)
                    .setClickCallback(this::markGuideShown)
                    .show();
        }
    }

    /**
     * Places the tip 50 dp past the right edge and lowers it by half the target's height; for
     * example, a bottom margin of 100 and a target 40 high give 120.
     */
    final void positionGuideTip(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.rightMargin = -Utils.dpToPx(this, 50f);
        marginInfo.bottomMargin = bottomMargin + (rectF.height() / 2);
    }

    final void markGuideShown() {
        ACache.get(this).put("guide_add_song", "true");
    }

    /**
     * 图片缓存准备
     */
    private void prepareImageFile() {
        // With no storage root this only shows a toast, and imageDirPath and imageUri keep their
        // previous values, which are null on first use.
        if ((null != Utils.getStorageRoot())) {
            imageDirPath = Utils.getStorageRoot() + Constants.DirPath.IMAGE_CACHE_PATH;
            File file = new File(imageDirPath);
            if (!file.exists()) {
                boolean isCreated = file.mkdirs();
                if (!isCreated) {
                    showToastRes(R.string.unable_get_save_dir);
                }
            }
            // The name is "/luoo_", a 14-digit timestamp to the second, then ".jpg", so each call
            // within a different second gives a new file.
            imageFileName = "/luoo_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
            imageUri = Uri.fromFile(new File(imageDirPath, imageFileName));
        } else
            showToast(getString(R.string.toast_check_sdcard_none));
    }

    /**
     * 加载自定义监听器
     */
    ImageLoaderBase.LoaderCallback imageLoaderCallback = new ImageLoaderBase.LoaderCallback() {
        @Override
        public void onLoadComplete(String imageUrl, Bitmap bitmap) {
            picView.setImageBitmap(bitmap);
            picContainer.setVisibility(View.VISIBLE);
        }

        // Failures are ignored, and the preview container stays hidden.
        @Override
        public void onLoadFailed(String imageUrl) {
        }
    };

    /**
     * Wires the picture dialog, the preview, the submit button, the text watcher, exit and song
     * search to their handlers.
     */
    private void bindListeners() {
        addPicLayout.setOnClickListener(this::onAddPicClicked);
        tvToCamera.setOnClickListener(this::takePhoto);

        tvToGallery.setOnClickListener(this::pickFromGallery);

        delPicView.setOnClickListener(this::removePic);

        picView.setOnClickListener(this::onPicPreviewClicked);

        tvCancelDialog.setOnClickListener(this::hideAddPicDialog);

        //发布帖子
        RxView.clicks(submitButton)
                .sample(1, TimeUnit.SECONDS)
                .subscribe((o) -> submitPost(o));

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the trimmed text and posts a SaveEvent, so the draft is
                // rewritten on each keystroke. The button colour shows whether
                // submitPost will accept the text.
                content = contentEdit.getText().toString().trim();
                EventBus.getDefault().post(new SaveEvent(uuid));
                if (TextUtils.isEmpty(content))
                    submitButton.setTextColor(getResources().getColor(R.color.text_color_666));
                else
                    submitButton.setTextColor(getResources().getColor(R.color.red));
            }
        });

        //退出
        aboveToHomeLayout.setOnClickListener(this::onCloseClicked);

        addSongLayout.setOnClickListener(this::openMusicSearch);
    }

    /**
     * Hides the keyboard and asks for storage read permission before offering camera or gallery.
     */
    final void onAddPicClicked(View v) {
        Utils.hideKeyboard(contentEdit, this);
        RxPermissions.getInstance(this)
                .requestEach(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .subscribe((result) -> onPermissionResult(result), (error) -> onPermissionError(error));
    }

    /**
     * requestEach emits one Permission per requested name; the dialog opens only when storage read
     * was granted, and any other result shows a toast.
     */
    final void onPermissionResult(Permission result) {
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(result.name) && result.granted) {
            addPicDialog.show();
        } else {
            showToastRes(R.string.no_permission);
        }
    }

    final void onPermissionError(Throwable e) {
        showToastRes(R.string.no_permission);
    }


    /**
     * Request code 1. EXTRA_OUTPUT asks the camera to write into imageUri, which onActivityResult
     * falls back to when no data Uri comes back. The dialog is hidden, not dismissed, so it can be
     * shown again; onDestroy dismisses it.
     */
    final void takePhoto(View v) {
        closeKeyboard(contentEdit);
        prepareImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 1);
        addPicDialog.hide();
    }

    /**
     * Request code 0. The chosen image is later cropped into the imageUri prepared here.
     */
    final void pickFromGallery(View v) {
        prepareImageFile();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 0);
        addPicDialog.hide();
    }

    /**
     * Clears the preview and picUri before saving, so the draft then stores an empty picture
     * string.
     */
    final void removePic(View v) {
        picContainer.setVisibility(View.GONE);
        picView.setImageBitmap(null);
        picUri = null;
        EventBus.getDefault().post(new SaveEvent(uuid));
    }

    final void onPicPreviewClicked(View v) {
        showBigPicture();
    }

    final void hideAddPicDialog(View v) {
        addPicDialog.hide();
    }

    /**
     * Clicks arrive through sample(1, SECONDS), which emits only the latest click of each
     * one-second window at the end of that window; double taps therefore collapse into one submit.
     * Empty trimmed text only shows a toast and leaves the button enabled.
     */
    final void submitPost(Void v) {
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim()))
            showToastRes(R.string.forum_post_add_empty_error);
        else {
            closeKeyboard(contentEdit);
            // Stays unclickable until the handler's failure message turns it back on.
            submitButton.setClickable(false);
            loadLocation();
            String imageUri = picUri == null ? null : picUri.toString();
            // The songs are copied into a new list, so later changes to the adapter's list do not
            // alter what is posted.
            ArrayList<ForumSearchSong> songs = new ArrayList<>(songAdapter.songs.size());
            Logger.d(songAdapter.songs);
            songs.addAll(songAdapter.songs);
            // post() receives this on a background thread, keeping the network call off the UI
            // thread.
            EventBus.getDefault().post(new PostEvent(imageUri, imgKey, songs));
        }
    }

    final void hideEditorKeyboard() {
        Utils.hideKeyboard(contentEdit, this);
    }

    /**
     * Checks the untrimmed text, so whitespace alone counts as content. With nothing entered, it
     * drops any stored draft and exits; otherwise it asks for confirmation first.
     */
    final void onCloseClicked(View v) {
        contentEdit.post(this::hideEditorKeyboard);
        if (TextUtils.isEmpty(contentEdit.getText()) && picUri == null &&
                (songAdapter.songs == null || songAdapter.songs.isEmpty())) {
            ACache.get(this).remove("forumcached" + userId + "_" + forumId);
            finish();
        } else
            showAlertDialog("", getString(R.string.make_sure_exit), this::discardAndExit, (di, i) -> di.dismiss(), null);
    }

    /**
     * Clearing keepDraft makes onDestroy delete the draft instead of saving it.
     */
    final void discardAndExit(DialogInterface dialog, int which) {
        keepDraft = false;
        finish();
    }

    final void openMusicSearch(View v) {
        IntentUtil.startForResult(this, SearchMusicActivity.class, requestSearchMusic, new KeyValuePair[0]);
    }

    /**
     * Loads the ForumPostCache for this user and forum unless its uuid is already in postedUuids.
     * A picture is restored only when the text is non-empty, while songs are restored either way;
     * addSongs also resizes the list.
     */
    private void restoreCachedDraft() {
        String key = "forumcached" + userId + "_" +
                forumId;
        Object cachedData = ACache.get(this).getAsObject(key);
        if (cachedData != null) {
            ForumPostCache cachedPost =
                    (ForumPostCache) cachedData;
            if (!postedUuids.contains(cachedPost.getUuid())) {
                content = cachedPost.getContent();
                String imgUrl = cachedPost.getImgUrl();
                imgKey = cachedPost.getImgKey();
                ArrayList<ForumSearchSong> songList = cachedPost.getSongs();
                if (!TextUtils.isEmpty(content)) {
                    contentEdit.setText(content);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        picUri = Uri.parse(imgUrl);
                        ImageLoaderUtils.getInstance().loadImage(imgUrl, loaderTag, imageLoaderCallback);
                    }
                }
                if (songList != null) {
                    songAdapter.addSongs(songList);
                }
            }
        }
    }

    /**
     * Runs on an EventBus background thread. It combines the event's picture and songs with the
     * content and imgKey fields, then hands Toast and finish to the handler because they need the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void post(PostEvent event) {
        Logger.d(event.songs);
        String imageUri = event.imageUri;
        List<ForumSearchSong> songs = event.songs;
        ForumUtils.postForumContent(uuid, userId, content, forumId,
                longitude,
                latitude, imageUri, imgKey, songs);
        handler.post(this::finishInBackground);
    }

    /**
     * onDestroy follows with keepDraft still true, so saveData keeps or deletes the draft
     * depending on whether this uuid is in postedUuids by then.
     */
    final void finishInBackground() {
        Toast.makeText(this, R.string.do_in_background, Toast.LENGTH_SHORT).show();
        closeKeyboard(contentEdit);
        finish();
    }

    /**
     * Set to false only by discardAndExit; it decides whether onDestroy saves or deletes the
     * draft.
     */
    private boolean keepDraft = true;

    @Override
    protected void onDestroy() {
        // The SaveEvent is posted before unregister. Posted from the main thread to a MAIN-mode
        // subscriber, EventBus delivers it at once, so the draft is written while this instance is
        // still subscribed.
        if (keepDraft) {
            EventBus.getDefault().post(new SaveEvent(uuid));
        } else
            ACache.get(this).remove("forumcached" + userId + "_" + forumId);
        ImageLoaderUtils.getInstance().cancelTag((Object) loaderTag);
        EventBus.getDefault().unregister(this);
        if (addPicDialog != null) {
            addPicDialog.dismiss();
        }

        // Drops queued work, such as a finishInBackground posted by post(), so nothing runs on
        // this screen after it is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled camera, is ignored and leaves the
        // picture and the songs unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    UCrop.Options optionsByContent = new UCrop.Options();
                    // The gallery returns the chosen image as data.getData(); it is cropped into
                    // the resolved imageUri.
                    imageUri = Utils.resolveFileUri(this, imageUri);
                    Logger.d("相册图片路径：" + imageUri.toString());
                    UCrop.of(data.getData(), imageUri)
                            .withAspectRatio(1.0F, 1.0F)
                            .withMaxResultSize(cropMaxSize, cropMaxSize)
                            .withOptions(optionsByContent)
                            .start(this);
                    break;
                case 1:
                    Uri fromFile;
                    // Prefers a Uri returned by the camera. Otherwise it requires the file named
                    // by prepareImageFile to exist, and returns early with a toast if it does not.
                    if (data != null && data.getData() != null) {
                        fromFile = data.getData();
                    } else {
                        File targetFile = new File(imageDirPath, imageFileName);
                        if (!targetFile.exists()) {
                            showToastRes(R.string.unable_get_picture);
                            return;
                        }
                        // fromFile takes imageUri before the next steps replace it with the
                        // resolved form used as the crop destination.
                        fromFile = imageUri;
                    }
                    UCrop.Options optionsByCamera = new UCrop.Options();
                    imageUri = Utils.resolveFileUri(this, imageUri);
                    UCrop.of(fromFile, imageUri)
                            .withAspectRatio(1.0F, 1.0F)
                            .withMaxResultSize(cropMaxSize, cropMaxSize)
                            .withOptions(optionsByCamera)
                            .start(this);
                    break;
                // The crop result becomes the picture: it is previewed and saved into the draft.
                case UCrop.REQUEST_CROP:
                    picUri = UCrop.getOutput(data);
                    picUri = Utils.resolveFileUri(this, picUri);
                    ImageLoaderUtils.getInstance().loadImage(picUri.toString(), loaderTag, imageLoaderCallback);
                    EventBus.getDefault().post(new SaveEvent(uuid));
                    break;
                case requestSearchMusic:

                    // SearchMusicActivity returns the picked songs as a parcelable list under the
                    // "songs" extra.
                    List<ForumSearchSong> newSongs = data.getParcelableArrayListExtra("songs");
                    List<ForumSearchSong> oldSongs = songAdapter.getSongs();
                    ArrayList<ForumSearchSong> result = new ArrayList<>();

                    if (newSongs != null && !newSongs.isEmpty()) {
                        for (ForumSearchSong song : newSongs) {
                            // Songs already in the list, judged by ForumSearchSong.equals, are
                            // skipped, so picking a listed song again adds nothing.
                            if (!oldSongs.contains(song)) {
                                // Only type-1 songs start a background lookup; every new song is
                                // added whatever its type.
                                requestXiamiDetail(song);
                                result.add(song);
                            }
                        }
                        songAdapter.addSongs(result);
                        EventBus.getDefault().post(new SaveEvent(uuid));
                    }
                    break;
                default:
                    break;
            }

            // Reached only for RESULT_OK, and not after the camera branch returns early.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens a full-screen view of the picture only when there is one; tapping the image closes it.
     */
    private void showBigPicture() {
        if (picUri != null) {
            final Dialog imagedialog = new Dialog(this, R.style.MyDialog);
            imagedialog.setContentView(R.layout.dialog_photo);
            final ImageView user_avatar = (ImageView) imagedialog.findViewById(R.id.large_image);
            ImageLoaderUtils.getInstance().displayImage(picUri.toString(), user_avatar);
            user_avatar.setOnClickListener(v -> cancelDialog(imagedialog, v));
            imagedialog.show();
        }
    }

    static final private void cancelDialog(Dialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * Holders made with isSong false, which is used for the header and footer, leave all three
     * views null; only song rows fill them.
     */
    private class SearchSongHolder extends UltimateRecyclerviewViewHolder {
        TextView tvTitle;
        TextView tvContent;
        View deleteView;

        public SearchSongHolder(View itemView, boolean isSong) {
            super(itemView);
            if (isSong) {
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                deleteView = itemView.findViewById(R.id.delete);
            }
        }
    }

    /**
     * Backs the song rows under the editor header. List indices lag adapter positions by one while
     * the header exists, and the methods below convert between the two.
     */
    class SearchSongAdapter extends UltimateViewAdapter {
        private List<ForumSearchSong> songs =
                new ArrayList<>();

        public List<ForumSearchSong> getSongs() {
            return songs;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return createSongHolder(parent);
        }

        /**
         * Both the header and the footer factory build the same empty holder, so it does not
         * matter which one is called.
         */
        @Override
        public RecyclerView.ViewHolder newFooterHolder(View view) {
            return createHeaderHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder newHeaderHolder(View view) {
            return createFooterHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindSongHolder((SearchSongHolder) holder, position);
        }

        public SearchSongAdapter() {
        }

        /**
         * No sticky-header view is supplied, and generateHeaderId always returns 0.
         */
        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        public SearchSongHolder createHeaderHolder(View header) {
            SearchSongHolder holder = new SearchSongHolder(header, false);
            return holder;
        }

        public SearchSongHolder createFooterHolder(View footer) {
            SearchSongHolder holder = new SearchSongHolder(footer, false);
            return holder;
        }

        public SearchSongHolder createSongHolder(ViewGroup parent) {
            View view = LayoutInflater.from(ForumCreateContentActivity.this)
                    .inflate(
                            R.layout.forum_create_music_item, parent, false);
            SearchSongHolder holder = new SearchSongHolder(view, true);
            return holder;
        }

        /**
         * A null list counts as zero songs.
         */
        @Override
        public int getAdapterItemCount() {
            return songs == null ? 0 : songs.size();
        }

        @Override
        public long generateHeaderId(int position) {
            return 0;
        }

        /**
         * Turns a song into its adapter position: a song at list index 2 is at position 3 while
         * the header exists.
         */
        public int indexOfSong(ForumSearchSong song) {
            int index = songs.indexOf(song);
            if (headerView != null)
                index += 1;
            return index;
        }

        public void bindSongHolder(SearchSongHolder holder, int position) {
            // Binds only positions that map to a song. With the custom header and 3 songs,
            // positions 0 to 3 pass, 0 is then skipped as the header, and 1 to 3 bind songs 0 to
            // 2.
            if (!(position < getItemCount() && (customHeaderView != null ? position <= songs.size() : position < songs.size()))) {
                return;
            }
            if (customHeaderView != null && position <= 0) {
                return;
            }
            if (headerView != null)
                position -= 1;

            ForumSearchSong curSong = songs.get(position);
            holder.tvTitle.setText(curSong.getName());
            holder.tvContent.setText(curSong.getArtist());
            // Captures the song, not the position, so a delete after drag reordering still looks
            // up the current index.
            holder.deleteView.setOnClickListener((v) -> onSongDeleteClicked(curSong, v));
            // The touch listener returns false, so touches still reach the row and drag handling.
            if (mDragStartListener != null) {
                holder.itemView.setOnTouchListener((v, event) -> false);
            }
        }

        /**
         * Removes the row and then rewrites the draft with the shorter list.
         */
        final void onSongDeleteClicked(ForumSearchSong song, View v) {
            removeSong(indexOfSong(song));
            EventBus.getDefault().post(new SaveEvent(uuid));
        }

        /**
         * Converts adapter positions to list indices before swapping; with the header, a move from
         * 3 to 2 swaps list entries 2 and 1.
         */
        public void swapSongs(int fromPosition, int toPosition) {
            if (hasHeaderView()) {
                fromPosition -= 1;
                toPosition -= 1;
            }
            // Skips the swap when either index lands on the header (below 0) or on the load-more
            // footer.
            if (!((enableLoadMore() && toPosition == getItemCount() - 1) || (hasHeaderView() && toPosition < 0) || (hasHeaderView() && fromPosition < 0) || (enableLoadMore() && fromPosition == getItemCount() - 1))) {
                Collections.swap(songs, fromPosition, toPosition);
            }
        }

        /**
         * Appends without removing duplicates; the caller in onActivityResult filters them out
         * first.
         */
        public void addSongs(List<ForumSearchSong> songs) {
            this.songs.addAll(songs);
            notifyDataSetChanged();
            updateSongListHeight();
        }

        /**
         * Takes an adapter position, ignores negative values, and hands the list to the library's
         * removeInternal before shrinking the list height.
         */
        public void removeSong(int position) {
            if (position >= 0) {
                removeInternal(songs, position);
                updateSongListHeight();
            }
        }

        @Override
        public void onItemDismiss(int position) {
            removeSong(position);
            super.onItemDismiss(position);
        }

        /**
         * The library handles the row move first, then the backing list is swapped to match it.
         */
        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            super.onItemMove(fromPosition, toPosition);
            swapSongs(fromPosition, toPosition);
        }
    }

    /**
     * Sizes the list at 50 dp per song; at a density of 2, three songs give 300 px, and an empty
     * list gets height 0.
     */
    private void updateSongListHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) songRecyclerView.getLayoutParams();
        params.height = Utils.dpToPx(this, 50.0F) * songAdapter.getAdapterItemCount();
        songRecyclerView.setLayoutParams(params);
    }

    /**
     * Registers the song with the server, sending its id as a string and the large cover URL. On
     * success it re-saves the draft; errors are only logged.
     */
    private void uploadSong(ForumSearchSong song) {
        // retry(3L) subscribes again up to three times after an error, so at most four requests
        // are sent.
        ApiPostServiceV3.addXiamiResource("" + song.getSongId(),
                song.getName(), song.getAlbumName(), song.getArtist(),
                song.getCover().getLarge(), song.getSongUrl()).retry(3L).compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(
                        (status) -> onXiamiStatusAdded(status),
                        (err) -> {
                            Logger.d(err.toString());
                        }
                );
    }

    final void onXiamiStatusAdded(AddXiamiResStatusEntity statusEntity) {
        EventBus.getDefault().post(new SaveEvent(uuid));
    }

    /**
     * Carries a song to getXiamiSongDetail so the blocking SDK lookup runs off the UI thread.
     */
    public class GetXiamiDetailEvent {
        private ForumSearchSong song;

        public GetXiamiDetailEvent(ForumSearchSong song) {
            this.song = song;
        }

        public ForumSearchSong getSong() {
            return song;
        }
    }

    /**
     * Runs on an EventBus background thread because findSongByIdSync blocks until the SDK answers.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void getXiamiSongDetail(GetXiamiDetailEvent event) {
        OnlineSong song = xiamiSdk.findSongByIdSync(event.getSong().getSongId(),
                OnlineSong.Quality.L);
        // The looked-up details are uploaded but do not replace the entry already in the adapter.
        ForumSearchSong forumSearchSong = ForumSearchSong.fromOnlineSong(song);
        uploadSong(forumSearchSong);
    }

    /**
     * Only songs of type 1 get a lookup; every other type is left as picked.
     */
    private void requestXiamiDetail(ForumSearchSong song) {
        int type = song.getSongType();
        switch (type) {
            case 1:
                EventBus.getDefault().post(new GetXiamiDetailEvent(song));
                break;
            default:
                break;
        }
    }

    /**
     * When this screen is embedded in a parent activity, every touch is handed to the parent's
     * dispatchTouchEvent instead of its own.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return getParent() == null ? super.dispatchTouchEvent(ev) : getParent().dispatchTouchEvent(ev);
    }

    /**
     * Carries the uuid of the instance that posted it, which saveData checks against postedUuids.
     */
    public static class SaveEvent {
        String uuid;

        public SaveEvent(String uuid) {
            this.uuid = uuid;
        }

        public String getUuid() {
            return uuid;
        }
    }

    /**
     * Runs on the main thread and reads the live fields content, picUri, imgKey and the
     * adapter's song list directly. It removes the draft instead of writing it when saving is
     * switched off or this event's uuid is already in postedUuids. The cast is valid because the
     * adapter's list is always created as an ArrayList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @DebugLog
    public void saveData(SaveEvent event) {
        Logger.d("forum post history save=" +
                saveHistoryEnabled);
        ACache cache = ACache.get(LuooApplication.getInstance().getApplication());
        // The key pattern matches restoreCachedDraft and onCloseClicked: userId 42 and forumId 7
        // give "forumcached42_7".
        String key = "forumcached" + userId + "_" +
                forumId;
        if (!saveHistoryEnabled || postedUuids.contains(event.getUuid())) {
            cache.remove(key);
        } else {
            // No picture is stored as an empty string, which restoreCachedDraft treats as no
            // image.
            String picUriStr = picUri == null ? "" : picUri.toString();
            ArrayList<ForumSearchSong> songList = songAdapter.songs == null ? null : (ArrayList<ForumSearchSong>) songAdapter.songs;
            ForumPostCache postCache = new ForumPostCache(uuid, userId, content, picUriStr, imgKey, songList);
            cache.put(key, postCache);
        }

    }

    /**
     * Back runs the same exit logic as the title bar's close area, including the confirm dialog.
     */
    @Override
    public void onBackPressed() {
        aboveToHomeLayout.performClick();
    }

    /**
     * Outcome of a background post (ForumUtils), shown by the main screen: the title, if any, then
     * the state text.
     */
    public static class PostStateEvent {
        private final String title;
        private final int stateResId;

        public PostStateEvent(String title, int stateResId) {
            this.title = title;
            this.stateResId = stateResId;
        }

        public String getTitle() {
            return title;
        }

        public int getStateResId() {
            return stateResId;
        }
    }

    /**
     * Carries the picture Uri string, imgKey and a copy of the songs to post(), which reads the
     * picture and songs from it and takes imgKey from the field.
     */
    public static class PostEvent {
        String imageUri;

        List<ForumSearchSong> songs;

        String imgKey;

        public PostEvent(String imageUri, String imgKey, List<ForumSearchSong> songs) {
            this.imageUri = imageUri;
            this.songs = songs;
            this.imgKey = imgKey;
        }

        /**
         * Leaves every field null.
         */
        public PostEvent() {
        }

    }
}
