/*
 * A single-line TextView that scrolls its text as a marquee without needing focus, and sets its
 * layout width to the text's measured width whenever text is set.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ScrollingTextView extends AppCompatTextView {
  public ScrollingTextView(Context context) {
    super(context);
    setupMarquee();
  }

  public ScrollingTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupMarquee();
  }

  public ScrollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupMarquee();
  }

  public void setupMarquee() {
    setSingleLine(true);
    setFocusable(true);
    setEllipsize(TextUtils.TruncateAt.MARQUEE);
    setFocusableInTouchMode(true);
    // A limit of -1 repeats the marquee indefinitely.
    setMarqueeRepeatLimit(-1);
    // The marquee runs only on a selected view, so selection is set here and applied again after
    // each setText.
    setSelected(true);
    setHorizontallyScrolling(true);
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    super.setText(text, type);

    float realTextWidth = getPaint().measureText(text == null ? "" : text.toString());
    ViewGroup.LayoutParams params = this.getLayoutParams();
    if (params != null) {
      // The width becomes the measured text width, capped at getMaxWidth. No resize happens while
      // the view has no layout params, as during construction.
      params.width = ((int) realTextWidth) > getMaxWidth() ? getMaxWidth() : (int) realTextWidth;
      this.setLayoutParams(params);
    }

    setupMarquee();
  }

  @Override
  public boolean isFocused() {
    // Always reporting focus keeps the marquee running even when another view holds focus.
    return true;
  }
}
