// Stand-in for EasyAndroidAnimations' FadeOutAnimation: fades the view out, then hides it and restores its alpha.
package com.easyandroidanimations.library;

import android.view.View;

public class FadeOutAnimation extends Animation {
    public FadeOutAnimation(View view) {
        super(view);
    }

    @Override
    public void animate() {
        view.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
            view.setVisibility(View.INVISIBLE);
            view.setAlpha(1f);
            ended();
        });
    }
}
