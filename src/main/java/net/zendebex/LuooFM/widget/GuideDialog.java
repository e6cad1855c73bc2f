/*
 * A guide overlay built from a given layout. A tap on its guide_iv image dismisses it. When one of
 * three known guide layouts is dismissed, it writes a "true" flag for that guide to ACache and
 * then notifies the listener.
 */
package net.zendebex.LuooFM.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.utils.ACache;

public class GuideDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View guideView;
    private int layoutId;
    private GuideDialogListener listener;
    private ACache cache;

    public GuideDialog(Context context, int theme, int layoutId, GuideDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
        cache = ACache.get(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain guide_iv, or setting the click listener throws.
        this.setContentView(layoutId);
        guideView = this.findViewById(R.id.guide_iv);
        guideView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dismissing with any other layout stores nothing and does not notify the listener.
        if (layoutId == R.layout.guide_slide_single) {
            cache.put("guide_single", "true");
            if (listener != null) {
                listener.onDismissed();
            }
        } else if (layoutId == R.layout.guide_slide_player) {
            cache.put("guide_player", "true");
            if (listener != null) {
                listener.onDismissed();
            }
        } else if (layoutId == R.layout.guide_slide_vol) {
            cache.put("guide_vol", "true");
            if (listener != null) {
                listener.onDismissed();
            }
        }
    }

    public interface GuideDialogListener{
        void onDismissed();
    }
}
