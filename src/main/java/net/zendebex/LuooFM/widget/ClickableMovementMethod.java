/*
 * Sends taps on a TextView to the ClickableSpan under the finger. One shared instance is created
 * lazily and handed out. onTouchEvent maps the touch point to a character offset. It highlights
 * the span on press and fires it on release. A touch that hits no span is not consumed.
 */
package net.zendebex.LuooFM.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableMovementMethod extends BaseMovementMethod {
	/**
	 * The instance is built on the first call and the same object is returned after that.
	 */
	public static ClickableMovementMethod getInstance() {
		if (sInstance == null)
			sInstance = new ClickableMovementMethod();

		return sInstance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getActionMasked();

		// Only press and release are handled. Moves and cancels fall through to return false.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// View coordinates become layout coordinates: padding is subtracted and scroll is
			// added. For example, a touch at x=50 with paddingLeft 10 and scrollX 30 gives x=70.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			// These are the spans that cover the offset. When several overlap, only the first is
			// used.
			ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					link[0].onClick(widget);
				} else if (action == MotionEvent.ACTION_DOWN) {
					Selection.setSelection(buffer,
							buffer.getSpanStart(link[0]),
							buffer.getSpanEnd(link[0]));
				}
				return true;
			} else {
				Selection.removeSelection(buffer);
			}
		}

		return false;
	}

	@Override
	public void initialize(TextView widget, Spannable text) {
		// Clears any selection when text is attached, so no highlight is left over.
		Selection.removeSelection(text);
	}

	private static ClickableMovementMethod sInstance;
}
