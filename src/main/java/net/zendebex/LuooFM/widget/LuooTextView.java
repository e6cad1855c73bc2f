/*
 * A text view that renders its text as HTML, makes web URLs and luoo links clickable, and loads
 * inline images over the network. Every setText call converts the string with Html.fromHtml, using
 * an image getter created on first use. A shared movement method clicks a link span on release,
 * selects it on press, and sets this view's linkClicked flag. onTouchEvent clears that flag before
 * each event. While consumeLinkTouch is true, it reports the event as handled only when a link was
 * hit, so touches elsewhere fall through to parent views.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.text.util.LinkifyCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Pattern;

import net.zendebex.LuooFM.R;

public class LuooTextView extends AppCompatTextView {

    private Html.ImageGetter imageGetter;
    /**
     * Written by LocalLinkMovementMethod during super.onTouchEvent, which is why it is
     * package-visible rather than private.
     */
    boolean linkClicked;
    /**
     * When true, onTouchEvent returns whether a link was touched instead of the superclass result.
     */
    boolean consumeLinkTouch = true;
    public LuooTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLinks();
    }

    public LuooTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLinks();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Cleared before dispatch so that a true left over from an earlier event cannot claim this
        // one.
        linkClicked = false;
        final boolean res = super.onTouchEvent(event);
        return consumeLinkTouch ? linkClicked : res;
    }

    private void initImageGetter() {
        imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable;

                try {
                    // Each img source is opened as a URL and read synchronously on the thread that
                    // calls setText.
                    InputStream in = new URL(source).openStream();
                    try {
                        drawable = Drawable.createFromStream(in, "");
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    // Any failure, for example a malformed URL or a read error, falls back to the
                    // default_bg drawable.
                    drawable = getResources().getDrawable(R.drawable.default_bg);
                }
                // createFromStream can return null for data it cannot decode, so the same fallback
                // applies here.
                if (drawable == null) {
                    drawable = getResources().getDrawable(R.drawable.default_bg);
                }
                // Html needs the drawable's bounds set; using the intrinsic size draws the image
                // at its natural pixel dimensions.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        };
    }

    /**
     * enable android clickable a href
     */
    private void setupLinks() {
        setMovementMethod(LocalLinkMovementMethod.sharedInstance());
        LinkifyCompat.addLinks(this, Linkify.WEB_URLS);
        LinkifyCompat.addLinks(this, Pattern.compile("^luoo://[\\s\\S]*"), "luoo");
    }

    @Override
    public boolean hasFocusable() {
        // Reports no focusable children, so containers that check hasFocusable, such as list rows,
        // keep receiving their item clicks despite the link spans.
        return false;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        if (imageGetter == null) {
            initImageGetter();
        }
        // All text passes through the HTML parser, even plain strings, so characters like < and &
        // are interpreted as markup.
        super.setText(Html.fromHtml(String.valueOf(text), imageGetter, null), type);
    }


    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        /**
         * Created on the first sharedInstance call and then reused by every LuooTextView.
         */
        static LocalLinkMovementMethod instance;

        public static LocalLinkMovementMethod sharedInstance() {
            if (instance == null)
                instance = new LocalLinkMovementMethod();
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                // Converts the touch to layout coordinates by removing padding and adding scroll.
                // For example, x 120 with left padding 20 and scrollX 0 gives 100.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                // When several spans cover the offset, only the first one is clicked or selected.
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }

                    if (widget instanceof LuooTextView) {
                        ((LuooTextView) widget).linkClicked = true;
                    }
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                    // Lets Touch handle scrolling but returns false, so the caller's own touch
                    // handling decides the result.
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }
            // Move and cancel events skip the link lookup and go straight to scrolling.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}
