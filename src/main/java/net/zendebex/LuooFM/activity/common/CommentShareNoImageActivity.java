/*
 * Shows one comment, fetched by id, and lets the user share an image of it. start() puts the id in
 * the intent under "commentId", and onCreate binds the views before it calls loadComment.
 * loadComment stops early when the id is not positive. Otherwise it requests the comment detail,
 * and showComment fills in the text when the result arrives. The share button turns the
 * llBitmapContent view into a bitmap, saves it to a file, passes the file path to
 * ShareSDKDialog.shareText and records an event.
 */
package net.zendebex.LuooFM.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.entity.CommentEntity;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.BitmapUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.SinWaveView;

import rx.Observable;

public class CommentShareNoImageActivity extends BaseActivity {
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right)
    ImageButton btTopBarRight;
    @BindView(R.id.wave_view)
    SinWaveView waveView;
    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.ll_bitmap_content)
    LinearLayout llBitmapContent;

    /**
     * The id goes in as a boxed Long under "commentId", the same key loadComment reads back with
     * getLongExtra.
     */
    public static void start(Activity activity, long commentId) {
        IntentUtil.startActivityWithExtras(activity, CommentShareNoImageActivity.class,
                new KeyValuePair[]{new KeyValuePair("commentId", Long.valueOf(commentId))});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_share_no_image);
        // The @BindView fields stay null until this call, so every line after it that touches a
        // view depends on it.
        ButterKnife.bind(this);
        btTopBarLeft.setImageResource(R.drawable.top_bar_back);
        btTopBarRight.setVisibility(View.GONE);
        setSinWaveView(waveView);
        loadComment();
    }

    private void showComment(CommentEntity data) {
        // A null result returns before any view is changed, so no shadow or text is applied.
        if (data == null) return;
        ShadowViewHelper.bindShadowHelper(
                new ShadowProperty()
                        .setShadowColor(0x77000000)
                        .setShadowDy(Utils.dpToPx(this, 0f))
                        .setShadowRadius(Utils.dpToPx(this, 5f)), findViewById(R.id.ll_content));

        // The user name is hidden because the nickname is already part of the comment text set
        // below.
        tvUserName.setVisibility(View.GONE);
        // The text is parsed as HTML, giving for example "@nick：hello"; getCurrentUser() must not return
        // null here.
        tvComment.setText(Html.fromHtml("@" + data.getUser().getNickname() + "：" + data.getContent()));
        sv.setVisibility(View.VISIBLE);
    }

    private void loadComment() {
        // A missing extra yields the default -1, so an absent id and a zero or negative id both
        // take the toast-and-finish path.
        long commentId = getIntent().getLongExtra("commentId", -1);
        if (commentId <= 0) {
            showToastRes(R.string.toast_no_comment);
            finish();
            return;
        }

        // Successful results go to showComment. A failure that remains after the single retry goes
        // to handleError.
        getApiService().getCommentDetail("public,max-age=0", commentId, "from")
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                // on failure the request is made once more
                .retry(1)
                .subscribe(this::showComment, this::handleError);
    }

    @OnClick({R.id.tv_share, R.id.bt_top_bar_left, R.id.bt_top_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                showToast("正在准备分享...");
                // The snapshot and the file write run inside the Observable, so
                // schedulerTransformer decides their thread, and only the saved path reaches the
                // subscriber.
                Observable.<String>create(subscriber ->
                        subscriber.onNext(BitmapUtils.saveBitmap(BitmapUtils.getViewBitmap(llBitmapContent))))
                        .compose(RxSchedulersHelper.schedulerTransformer())
                        .subscribe(filePath -> {
                            // The event is tracked only after a path arrives, so a failed snapshot
                            // or save records nothing.
                            ShareSDKDialog.shareText(filePath);
                            trackEvent("SJ020");
                        }, throwable -> {
                            // errors while preparing the share are ignored
                        });
                break;
            // bt_top_bar_right has no case here, so a click on it passes through the switch with
            // no effect; onCreate hides that button anyway.
            case R.id.bt_top_bar_left:
                finish();
                break;
        }
    }
}
