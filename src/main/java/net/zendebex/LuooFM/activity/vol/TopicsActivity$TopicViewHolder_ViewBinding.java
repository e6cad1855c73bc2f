/*
 * Looks up the three views of one topic row in the row's view and stores them in the holder's
 * image and two caption fields. unbind clears those fields and the stored target, so it works once
 * and any second call throws. A missing or wrongly typed view fails at construction rather than
 * later.
 */
package net.zendebex.LuooFM.activity.vol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;

public class TopicsActivity$TopicViewHolder_ViewBinding implements Unbinder {
    private TopicsActivity.TopicViewHolder target;

    @UiThread
    public TopicsActivity$TopicViewHolder_ViewBinding(TopicsActivity.TopicViewHolder target, View source) {
        this.target = target;
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvImgDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_img_desc_1, "field 'tvImgDesc1'", TextView.class);
        target.tvImgDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_img_desc_2, "field 'tvImgDesc2'", TextView.class);
    }

    /**
     * Clearing target first makes this the single allowed call, and nulling the view fields stops
     * the holder keeping the row's views reachable.
     */
    @CallSuper
    @Override
    public void unbind() {
        TopicsActivity.TopicViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivImg = null;
            target.tvImgDesc1 = null;
            target.tvImgDesc2 = null;
        }
    }
}
