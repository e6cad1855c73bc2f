/*
 * Loads one comment by id and lays it out as a shareable card with a cover image, a title and
 * "@name: content" text. onCreate binds the views and calls isSinWaveEnabled, which fetches the
 * comment, retrying once on error, and hands it to showComment. showComment sizes the cover to the
 * screen width and loads it asynchronously, and if the image fails it switches to
 * CommentShareNoImageActivity instead. Tapping share renders llBitmapContent to a bitmap, saves it
 * and passes the saved result to ShareSDKDialog.
 */
package net.zendebex.LuooFM.activity.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import net.zendebex.LuooFM.utils.ImageLoaderBase;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.ScreenUtils;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.TextUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.SinWaveView;

import rx.Observable;

public class CommentShareActivity extends BaseActivity {

    @BindView(R.id.wave_view)
    SinWaveView waveView;

    @BindView(R.id.iv_comment)
    ImageView ivComment;

    @BindView(R.id.tv_comment_title)
    TextView tvCommentTitle;

    @BindView(R.id.tv_comment)
    TextView tvComment;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.sv)
    ScrollView sv;

    @BindView(R.id.bt_top_bar_right)
    ImageButton btTopBarRight;

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;

    @BindView(R.id.ll_bitmap_content)
    LinearLayout llBitmapContent;

    /**
     * The "commentId" key must match the one read in isSinWaveEnabled, where a missing extra reads
     * as -1.
     */
    public static void start(Activity activity, long commentId) {
        IntentUtil.startActivityWithExtras(activity, CommentShareActivity.class,
                new KeyValuePair("commentId", commentId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_share);
        ButterKnife.bind(this);

        btTopBarLeft.setImageResource(R.drawable.top_bar_back);
        btTopBarRight.setVisibility(View.GONE);
        setSinWaveView(waveView);

        isSinWaveEnabled();
    }

    private void showComment(final CommentEntity comment) {

        if (comment != null) {

            // The shadow helper is bound to the view with id shadow, with zero vertical offset and
            // a 5 dp radius.
            ShadowViewHelper.bindShadowHelper(new ShadowProperty()
                            .setShadowColor(0x77000000)
                            .setShadowDy(Utils.dpToPx(this, 0))
                            .setShadowRadius(Utils.dpToPx(this, 5))
                    , findViewById(R.id.shadow));

            // The separate user-name line is hidden because the name is already prefixed to the
            // comment text.
            tvUserName.setVisibility(View.GONE);

            // Posting runs the sizing later on the UI thread's queue, after the current setup has
            // finished.
            ivComment.post(() -> {
                int width = ScreenUtils.getScreenWidth(CommentShareActivity.this) - Utils.dpToPx(
                        CommentShareActivity.this, 50);
                // Height keeps a 1.65:1 ratio to the width. On a 1080 px screen where 50 dp is 150
                // px, width is 930 and height is 930 / 1.65 = 563.6, truncated to 563.
                int height = (int) (width / 1.65);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivComment
                        .getLayoutParams();
                params.height = height;
                ivComment.setLayoutParams(params);
            });
            // The cover URL is reached through getTarget().getCover(), so both must be non-null
            // for a comment to show.
            ImageLoaderUtils.getLoader().loadBitmapAsync(comment.getTarget().getCover().getUrl(), "CommentShareActivity", new ImageLoaderBase.LoaderCallback() {
                @Override
                public void onLoadComplete(String url, Bitmap bitmap) {
                    ivComment.setImageBitmap(bitmap);
                    sv.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(String url) {
                    // Without a cover, the comment is shown by the image-free screen instead,
                    // using the same id, and this screen closes.
                    CommentShareNoImageActivity.start(CommentShareActivity.this, comment.getId());
                    finish();
                }
            });
            // Anti-aliasing is forced on each text paint, which also affects the bitmap rendered
            // for sharing.
            tvCommentTitle.getPaint().setAntiAlias(true);
            tvComment.getPaint().setAntiAlias(true);
            tvUserName.getPaint().setAntiAlias(true);

            tvCommentTitle.setText(comment.getTarget().getTitle());
            // Produces "@name：content" with a full-width colon. getTarget() and getCurrentUser() must be
            // non-null here and above, or this throws.
            tvComment.setText("@" + comment.getUser().getName() + "\uff1a" + TextUtils.formatText(comment.getContent()));
        }
    }

    private void isSinWaveEnabled() {
        // A missing extra reads as -1, so the check below catches both that case and zero.
        long commentId = getIntent().getLongExtra("commentId", -1);
        if (commentId <= 0) {
            showToastRes(R.string.toast_no_comment);
            finish();
            return;
        }
        // The same request is issued once more on any error, and if the retry also fails,
        // handleError receives it.
        getApiService().getCommentDetail("public,max-age=0", commentId, "from")
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .onErrorResumeNext(throwable -> getApiService()
                        .getCommentDetail("public,max-age=0", commentId, "from")
                        .compose(RxSchedulersHelper.schedulerTransformer())
                        .compose(RxResultHelper.resultTransformer()))
                .subscribe(this::showComment, this::handleError);
    }

    @OnClick({R.id.tv_share, R.id.bt_top_bar_right, R.id.bt_top_bar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                showToast("正在准备分享...");
                // The card is rendered to a bitmap and saved inside the observable. Only the
                // resulting string reaches the subscriber, which opens the share dialog and tracks
                // the event.
                Observable.create((Observable.OnSubscribe<String>) subscriber -> {
                    subscriber.onNext(BitmapUtils.saveBitmap(BitmapUtils.getViewBitmap(llBitmapContent)));
                }).compose(RxSchedulersHelper.schedulerTransformer())
                        .subscribe(s -> {
                            ShareSDKDialog.shareText(s);
                            trackEvent("SJ020");
                        }, throwable -> {
                            // failures while preparing the share image are ignored
                        });
                break;
            case R.id.bt_top_bar_left:
                finish();
                break;
        }
    }

}
