/*
 * Shows the signed-in user's profile and lets the user edit it. Nickname, sign and work open a
 * separate edit screen, while sex, birthday, city and avatar are chosen here and sent to the
 * server through modifyUserInfo, which on success asks the application to resync the user. For the
 * avatar, pickAvatar prepares a camera target and a crop file, the gallery or camera result
 * returns to onActivityResult and goes to the cropper, and the cropped file is uploaded before its
 * image key is saved as the avatar. The shown fields are refilled from the current user whenever a
 * UserChangeEvent arrives. Logging out clears the stored user and token, posts a LogoutEvent,
 * stops push and removes valid social platform accounts.
 */
package net.zendebex.LuooFM.activity.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yalantis.ucrop.UCrop;

import hugo.weaving.DebugLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.LuooApplicationLike;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.common.ChooseAreaActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.adapter.ListViewDialogAdapter;
import net.zendebex.LuooFM.config.Constants;
import net.zendebex.LuooFM.entity.UploadMessage;
import net.zendebex.LuooFM.entity.UploadResult;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.enums.UserModifyType;
import net.zendebex.LuooFM.event.LogoutEvent;
import net.zendebex.LuooFM.event.UserChangeEvent;
import net.zendebex.LuooFM.exception.LuooException;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.SinWaveView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener so one onClick method can route the rows registered in
 * refreshPlayerBar by their view id.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;


    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;

    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.tv_top_bar_title)
    TextView tvAboveTitle;
    @BindView(R.id.iv_avart)
    CircleImageView ivAvart;

    /**
     * Snapshot of the current user, assigned in initBottomDialog; onResume and the dialogs read
     * it, so it reflects the last refill rather than a fresh server copy.
     */
    User user;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.ll_avatar)
    LinearLayout llAvatar;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_fav)
    TextView tvFav;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.ll_fav)
    LinearLayout llFav;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.ll_diary)
    LinearLayout llDiary;

    /**
     * Index 0 is sex value 1 and index 1 is sex value 2, matching the one-based sex stored on the
     * user.
     */
    private String[] sexItems;
    /**
     * Order matters: pickAvatar treats position 0 as the camera and position 1 as the gallery.
     */
    private String[] avatarSourceItems;
    /**
     * cameraUri is where the camera writes its photo and cropUri is where the cropper writes;
     * pickAvatar sets both and onActivityResult reads them again, so they must keep their values
     * between launching a picker and receiving its result.
     */
    Uri cropUri, cameraUri;
    /**
     * cropFilePath is the file behind cropUri; uploadAvatar sends this file and does nothing while
     * it is empty.
     */
    String photoDir, cropFilePath;

    @BindView(R.id.ll_logout)
    LinearLayout llLogout;
    @BindView(R.id.rv_platform)
    RecyclerView rvPlatform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_info_activity);
        ShareSDK.initSDK(getApplicationContext());
        EventBus.getDefault().register(this);
        // Binding must happen before the setup calls below, which all use the bound views.
        ButterKnife.bind(this);

        // Without a signed-in user there is nothing to show, so the screen toasts and closes
        // instead of running the setup.
        if (getCurrentUser() == null) {
            showToastRes(R.string.toast_loading_fail);
            finish();
        } else {
            // Order matters: isSinWaveEnabled builds sexItems, which initBottomDialog indexes when
            // it shows the sex.
            isSinWaveEnabled();
            initBottomDialog();
            refreshPlayerBar();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the three fields edited on ModifyActivity each time the screen returns,
        // reading them from the user field.
        tvNickname.setText(user.getName());
        tvWork.setText(user.getVocation());
        tvSign.setText(user.getMood());
    }

    /**
     * Sets up the top bar and the platform list, hides the play-count row and builds the label
     * arrays that initBottomDialog and the dialogs read later.
     */
    private void isSinWaveEnabled() {
        rvPlatform = (RecyclerView) findViewById(R.id.rv_platform);
        rvPlatform.setLayoutManager(new LinearLayoutManager(this));
        btTopBarLeft.setOnClickListener(v -> finish());
        btTopBarRight1.setVisibility(View.INVISIBLE);
        setSinWaveView(btTopBarRight2);
        tvAboveTitle.setText(getString(R.string.my_info_title));
        llCount.setVisibility(View.GONE);
        sexItems = new String[]{getString(R.string.my_info_sex_male),
                getString(R.string.my_info_sex_female)};
        avatarSourceItems = new String[]{getString(R.string.my_info_avatar_camera),
                getString(R.string.my_info_avatar_photo)};
    }

    /**
     * Sends taps on the avatar row, the avatar image, each editable row, the diary row and logout
     * to onClick.
     */
    private void refreshPlayerBar() {
        llAvatar.setOnClickListener(this);
        ivAvart.setOnClickListener(this);
        llNickname.setOnClickListener(this);
        llSign.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llBirthday.setOnClickListener(this);
        llCity.setOnClickListener(this);
        llWork.setOnClickListener(this);
        llDiary.setOnClickListener(this);
        llLogout.setOnClickListener(this);
    }

    /**
     * Fills the header and rows from getCurrentUser() and stores that user in the field; it runs
     * at start and again on each UserChangeEvent.
     */
    private void initBottomDialog() {
        user = getCurrentUser();
        ImageLoaderUtils.getLoader().displayImage(user.getAvatar(), R.drawable.user_icon, ivAvart);
        tvCount.setText("" + user.getPlayCount());
        // Sex 0 means unset and leaves the label untouched; 1 shows sexItems[0] and 2 shows
        // sexItems[1].
        if (user.getSex() != 0)
            tvSex.setText(sexItems[user.getSex() - 1]);
        if (!TextUtils.isEmpty(user.getBirthday())) {
            tvBirthday.setText(user.getBirthday());
        }
        // Province and city are joined with a space, so province P and city C show as "P C";
        // without a province the row is cleared even when a city is set.
        if (!TextUtils.isEmpty(user.getProvince())) {
            tvCity.setText(user.getProvince() + " " + user.getCity());
        } else {
            tvCity.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        // Text fields open ModifyActivity with a key that names the field, while choice fields
        // open local dialogs.
        switch (view.getId()) {
            case R.id.ll_city: {
                // Request code 1002 is matched in onActivityResult, which parses the area that
                // comes back.
                IntentUtil.startActivityForResultWithExtras(MyInfoActivity.this, ChooseAreaActivity.class,
                        1002);
            }
            break;
            case R.id.btn_right: {
                IntentUtil.startActivityWithExtras(this, PlayerViewNewActivity.class);
            }
            break;

            case R.id.ll_avatar: {
                showAvatarDialog();
            }
            break;
            case R.id.iv_avart:
                // Tapping the image itself previews the avatar, while tapping the row around it
                // opens the source picker.
                showAvatarPreview();
                break;
            case R.id.ll_nickname: {
                ModifyActivity.start(this, "nickname");
            }
            break;
            case R.id.ll_diary: {
                IntentUtil.startActivityWithExtras(this, MoodDiaryActivity.class);
            }
            break;
            case R.id.ll_sign: {
                ModifyActivity.start(this, "sign");
            }
            break;
            case R.id.ll_sex:
                showSexDialog();
                break;
            case R.id.ll_birthday:
                showBirthdayDialog();
                break;
            case R.id.ll_work:
                ModifyActivity.start(this, "work");
                break;
            case R.id.ll_logout:
                showLogoutDialog();
                break;
        }
    }

    /**
     * Lists sexItems and sends a choice only when it differs from the current sex, so picking the
     * same value again makes no request.
     */
    private void showSexDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.listview_dialog);
        TextView single = (TextView) dialog.findViewById(R.id.tv_title);
        single.setText(getString(R.string.dialog_title_sex));
        ListView list = (ListView) dialog.findViewById(R.id.lv_content);
        list.setAdapter(new ListViewDialogAdapter(this, sexItems));
        list.setOnItemClickListener((parent, view1, position, id) -> {
            // sex values are 1-based
            position = position + 1;
            // Tapping the second row gives position 1, which becomes sex 2 and is sent only if the
            // user's sex is not already 2.
            if (position != user.getSex()) {
                modifyUserInfo(new String[]{"sex"}, new String[]{position + ""});
            }

            dialog.dismiss();
        });
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Shared by initBirthdayFields and the OK handler: after initBirthdayFields the month is
     * zero-based as DatePicker expects, and after OK it holds the one-based month sent to the
     * server.
     */
    int birthYear, birthMonth, birthDay;

    /**
     * Parses a birthday stored as year-month-day, so "1990-5-3" gives 1990, 4 and 3, turning the
     * month zero-based; with no birthday stored, the picker starts at today.
     */
    private void initBirthdayFields() {
        if (!TextUtils.isEmpty(user.getBirthday())) {
            String[] dates = user.getBirthday().split("-");
            birthYear = Integer.parseInt(dates[0]);
            birthMonth = Integer.parseInt(dates[1]) - 1;
            birthDay = Integer.parseInt(dates[2]);
        } else {
            Calendar calendar = Calendar.getInstance();
            birthYear = calendar.get(Calendar.YEAR);
            birthMonth = calendar.get(Calendar.MONTH);
            birthDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    private void showBirthdayDialog() {
        initBirthdayFields();
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.date_dialog);
        TextView single = (TextView) dialog.findViewById(R.id.tv_prompt);
        single.setText(getString(R.string.dialog_title_date));
        DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        // The change listener is left empty because values are read from the picker only when OK
        // is pressed.
        datePicker.init(birthYear, birthMonth, birthDay, (view, year, monthOfYear, dayOfMonth) -> {

        });
        Button cancel = (Button) dialog.findViewById(R.id.btn_left);
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button ok = (Button) dialog.findViewById(R.id.btn_right);
        ok.setOnClickListener(v -> {
            birthYear = datePicker.getYear();
            // DatePicker months are zero-based, so one is added; picking 3 May 1990 sends
            // "1990-5-3" with no zero padding.
            birthMonth = datePicker.getMonth() + 1;
            birthDay = datePicker.getDayOfMonth();
            modifyUserInfo(new String[]{"birthday"}, new String[]{birthYear + "-" + birthMonth + "-" + birthDay});

            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Reuses the list dialog layout but hides the title, both divider lines and the bottom cancel
     * bar, so only the two source rows show.
     */
    private void showAvatarDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.listview_dialog);
        TextView single = (TextView) dialog.findViewById(R.id.tv_title);
        single.setVisibility(View.GONE);
        View line = dialog.findViewById(R.id.line_top);
        line.setVisibility(View.GONE);
        ListView list = (ListView) dialog.findViewById(R.id.lv_content);
        list.setAdapter(new ListViewDialogAdapter(MyInfoActivity.this, avatarSourceItems));
        list.setOnItemClickListener((parent, view1, position, id) -> {
            // Position 0 opens the camera and 1 the gallery, following the order of
            // avatarSourceItems.
            pickAvatar(position);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.line_bottom).setVisibility(View.GONE);
        dialog.findViewById(R.id.ll_bottom).setVisibility(View.GONE);

        dialog.show();
    }

    /**
     * Asks for storage access, prepares a timestamped camera target and crop file under the image
     * cache directory, then opens the gallery for id 1 or the camera for id 0; results return to
     * onActivityResult with request code 0 or 1.
     */
    @SuppressLint("SimpleDateFormat")
    public void pickAvatar(int id) {
        RxPermissions rxPermissions = getRxPermissions();
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // Without a storage root there is nowhere to put the crop file, so a toast
                        // is shown instead.
                        if (Utils.getStorageRoot() != null) {
                            photoDir = Utils.getStorageRoot() + Constants.DirPath.imgCacheDir;
                            File file = new File(photoDir);
                            if (!file.exists())
                                file.mkdirs();

                            // One timestamp at second resolution names both files so a photo and
                            // its crop pair up; two picks within the same second reuse the same
                            // names.
                            String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                            String fileName = "/luoo_" + time + ".jpg";
                            String cropName = "/luoo_crop_" + time + ".jpg";
                            cropFilePath = photoDir + cropName;
                            File cropFile = new File(cropFilePath);
                            // From API 24 a file Uri cannot be handed to the camera app, so the
                            // photo target is registered in MediaStore to get a content Uri; the
                            // media store picks its file (the app may not set _data). Older
                            // versions pass the file Uri directly.
                            if (Build.VERSION.SDK_INT >= 24) {
                                ContentValues contentValues = new ContentValues(1);
                                // The leading slash is dropped so DISPLAY_NAME gets only the bare
                                // file name.
                                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName.substring(1));
                                cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            } else {
                                cameraUri = Uri.fromFile((new File(photoDir, fileName)));
                            }
                            cropUri = Uri.fromFile((cropFile));
                            // The gallery path needs only storage access, but the camera path also
                            // needs the camera permission, which is checked next.
                            if (id == 1) {
                                pickFromGallery();
                                Logger.d("startAction   PickCrop(cropUri)" + "++" + cropUri);
                            } else if (id == 0) {
                                // If all three permissions are already granted the camera opens at
                                // once; otherwise they are requested together, and a refusal shows
                                // the no-permission toast.
                                if (rxPermissions.isGranted(Manifest.permission.CAMERA)
                                        && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        && rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    captureImage(cameraUri);
                                } else {
                                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                            .subscribe(b -> {
                                                if (b) {
                                                    captureImage(cameraUri);
                                                } else {
                                                    showToastRes(R.string.no_permission);
                                                }
                                            }, throwable -> {
                                            });
                                }
                                Logger.d("startAction   Camera(origUri)" + "++" + cameraUri);
                            }
                        } else {
                            showToast(getString(R.string.toast_check_sdcard_none));
                        }
                    } else {
                        showToastRes(R.string.no_permission);
                    }
                }, throwable -> {
                    showToastRes(R.string.no_permission);
                });

    }

    /**
     * Request code 0 is handled in onActivityResult, which crops the image Uri the gallery
     * returns.
     */
    final void pickFromGallery() {
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, null);
        pickPhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickPhotoIntent, 0);
    }

    /**
     * The camera writes its full image to origUri through the output extra and returns with
     * request code 1; onActivityResult then crops cameraUri, so the caller must pass that same
     * Uri.
     */
    private void captureImage(Uri origUri) {
        Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
        intent2.putExtra("output", origUri);
        startActivityForResult(intent2, 1);
    }

    /**
     * Produces a square crop of at most 200 by 200 pixels written to cropUri; UCrop returns with
     * UCrop.REQUEST_CROP, which starts the upload.
     */
    private void cropImage(Uri imgUri, Uri cropUri) {
        UCrop.Options options = new UCrop.Options();
        UCrop.of(imgUri, cropUri)
                .withAspectRatio(1.0F, 1.0F)
                .withMaxResultSize(200, 200)
                .withOptions(options)
                .start(this);
    }


    private void uploadAvatar() {
        // The progress shown here is closed by the upload's error or completion callback.
        showProgressWithMessage(getString(R.string.saving));
        if (!TextUtils.isEmpty(cropFilePath)) {
            ApiPostServiceV3.uploadFiles(new UploadMessage[]{new UploadMessage("UserAvatar",
                    cropFilePath, null)})
                    .compose(RxSchedulersHelper.schedulerTransformer())
                    .subscribe(uploadResults -> {
                        // When several results come back the last key wins; a null or empty result
                        // list leaves the key null and shows the failure toast.
                        String imgKey = null;
                        if (uploadResults != null) {
                            for (UploadResult result : uploadResults) {
                                imgKey = result.getImgKey();
                            }
                        }
                        if (!TextUtils.isEmpty(imgKey)) {
                            modifyUserInfo(new String[]{"avatar"}, new String[]{imgKey});
                        } else {
                            showToastRes(R.string.my_info_modify_failed);
                        }
                    }, throwable -> {
                        dismissProgress();
                        showToastRes(R.string.my_info_modify_failed);
                    }, () -> dismissProgress());
        }
    }

    /**
     * Sends parallel arrays where keys[i] is set to values[i], such as province and city with P
     * and C; on success the application resyncs the user, LuooException failures go to
     * handleError, and any other failure shows a generic toast.
     */
    @DebugLog
    private void modifyUserInfo(@UserModifyType final String[] keys, final String[] values) {
        ApiPostServiceV3.modifyUser(keys, values)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(modifyResultEntity -> {
                    LuooApplication.getInstance().syncUserInfo();
                    showToastRes(R.string.my_info_modify_success);
                }, throwable -> {
                    if (throwable instanceof LuooException) {
                        handleError(throwable);
                    } else {
                        showToastRes(R.string.my_info_modify_failed);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("resultCode" + resultCode);
        // Only RESULT_OK results are acted on, so a cancelled pick, capture or crop does nothing
        // here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // A gallery result can arrive without a data Uri, and in that case nothing is
                    // cropped.
                    if (data.getData() != null)
                        cropImage(data.getData(), cropUri);
                    break;
                case 1:
                    // The camera result carries no image of its own, so the prepared cameraUri is
                    // cropped.
                    cropImage(cameraUri, cropUri);
                    break;
                case UCrop.REQUEST_CROP:
                    uploadAvatar();
                    break;
                case 1002: {
                    // The area comes back as province|city, so "P|C" splits into P and C and both
                    // are saved in one request.
                    String area = data.getStringExtra("area");
                    String[] areas = area.split("\\|");
                    String province = areas[0];
                    String city = areas[1];
                    modifyUserInfo(new String[]{"province", "city"},
                            new String[]{province, city});
                }
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * Opens a full-size view only when an avatar URL is set; tapping the image closes it.
     */
    private void showAvatarPreview() {
        if (!TextUtils.isEmpty(user.getAvatar())) {
            final Dialog dialog = new Dialog(this, R.style.MyDialog);
            dialog.setContentView(R.layout.dialog_photo);
            ImageView largeImage = (ImageView) dialog.findViewById(R.id.large_image);
            ImageLoaderUtils.getLoader().displayImage(user.getAvatar(), largeImage);
            largeImage.setOnClickListener(v -> dialog.cancel());
            dialog.show();
        }

    }

    @Override
    public void finish() {
        super.finish();
    }


    // Called when a UserChangeEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(UserChangeEvent event) {
        // Runs on the main thread so the refill can touch views, which relies on the EventBus
        // registration made in onCreate.
        initBottomDialog();

    }

    /**
     * 登出
     */
    private void showLogoutDialog() {
        // Confirmation dialog in which only the right button logs out.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.prompt_dialog);
        TextView message = (TextView) dialog.findViewById(R.id.tv_message);
        message.setText(getString(R.string.dialog_content_logout));
        Button btnleft = (Button) dialog.findViewById(R.id.btn_left);
        btnleft.setOnClickListener(v -> dialog.dismiss());
        Button btnright = (Button) dialog.findViewById(R.id.btn_right);
        btnright.setOnClickListener(v -> {
            llLogout.setVisibility(View.GONE);
            // The user is nulled, the stored user and token are cleared, and the application user
            // is reloaded from storage, so later reads see the cleared state.
            LuooApplication.getInstance().setUser(null);
            UserUtils.clearUser(this);
            UserUtils.clearToken(this);
            LuooApplication.getInstance().setUser(UserUtils.getUser(this));
            // The LogoutEvent lets other subscribers react to the logout before this screen
            // closes.
            EventBus.getDefault().post(new LogoutEvent());
            // Push errors are ignored so the rest of the logout still runs.
            try {
                JPushInterface.setAliasAndTags(LuooApplicationLike.getInstance().getApplication(), "",
                        Collections.EMPTY_SET, null);
                JPushInterface.stopPush(LuooApplicationLike.getInstance().getApplication());
            } catch (Exception e) {
            }
            // Each social platform with valid authorization has its account removed and cookie
            // removal on authorize switched on, so its stored authorization is discarded.
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            if (qq != null && qq.isAuthValid()) {
                qq.removeAccount(true);
                ShareSDK.removeCookieOnAuthorize(true);
            }
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            if (wechat != null && wechat.isAuthValid()) {
                wechat.removeAccount(true);
                ShareSDK.removeCookieOnAuthorize(true);
            }
            Platform douban = ShareSDK.getPlatform(Douban.NAME);
            if (douban != null && douban.isAuthValid()) {
                douban.removeAccount(true);
                ShareSDK.removeCookieOnAuthorize(true);
            }
            Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            if (sinaWeibo != null && sinaWeibo.isAuthValid()) {
                Logger.d("移除微博");
                sinaWeibo.removeAccount(true);
                ShareSDK.removeCookieOnAuthorize(true);

            }
            dialog.dismiss();
            // Closes the profile screen after logout, since there is no user left to show.
            finish();
        });


        dialog.show();
    }


}
