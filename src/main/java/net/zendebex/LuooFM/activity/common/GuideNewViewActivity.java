/*
 * Shows a single guide image and writes "guide_open_6_0" to the cache on creation. The submit
 * button fades the image from full to half opacity over one second, then finishes the activity
 * with a fade transition. The back key is held, so the button is the only way out.
 */
package net.zendebex.LuooFM.activity.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.utils.ACache;

/**
 * 功能描述：引导页面
 */
public class GuideNewViewActivity extends BaseActivity implements View.OnClickListener {
    private Button submitButton;

    ImageView imageView;
    int imageResId = R.drawable.guide_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_new_view);

        imageView = (ImageView) findViewById(R.id.imageView);

        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        // The image is set in a posted runnable, so it loads after the view is attached rather
        // than during onCreate.
        imageView.post(() -> {
            imageView.setImageResource(imageResId);
        });

        ACache.get(this).put("guide_open_6_0", "1");

    }

    private void isSinWaveEnabled() {
        //动画效果
        AlphaAnimation aa = new AlphaAnimation(1f, 0.5f);
        aa.setDuration(1000);
        imageView.startAnimation(aa);
        // Setting the listener just after startAnimation still works, because the animation only
        // begins on the next frame.
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // The finish and transition are posted to the view's queue instead of running
                    // inside the animation callback; if posting throws, the catch runs them
                    // directly so the screen still closes.
                    imageView.post(() -> {
                        finishActivity();
                        overridePendingTransition(R.anim.splash_fade_in,
                                R.anim.splash_fade_out);
                    });
                } catch (Exception e) {
                    finishActivity();
                    overridePendingTransition(R.anim.splash_fade_in,
                            R.anim.splash_fade_out);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            isSinWaveEnabled();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling, so the back key
        // does not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
