/*
 * Footer row for a pull-to-load list. It inflates xlistview_footer and switches between a hint
 * text and a progress bar according to a numeric state. It exposes the content's bottom margin and
 * height so a caller can stretch the footer while the user pulls and collapse or restore it. Both
 * constructors run initView, so the view fields are set before any other method is called.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zendebex.LuooFM.R;

public class XListViewFooter extends LinearLayout {

  private Context context;

  private View contentView;
  private View progressBar;
  private TextView hintView;

  public XListViewFooter(Context context) {
    super(context);
    initView(context);
  }

  public XListViewFooter(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * Everything is hidden first so only one indicator shows. State 1 shows the ready hint, state 2
   * shows only the progress bar, and any other value shows the normal hint.
   */
  public void setState(int state) {
    hintView.setVisibility(INVISIBLE);
    progressBar.setVisibility(INVISIBLE);
    hintView.setVisibility(INVISIBLE);
    if (state == 1) {
      hintView.setVisibility(VISIBLE);
      hintView.setText(R.string.xlistview_footer_hint_ready);
    } else if (state == 2) {
      progressBar.setVisibility(VISIBLE);
    } else {
      hintView.setVisibility(VISIBLE);
      hintView.setText(R.string.xlistview_footer_hint_normal);
    }
  }

  public void setBottomMargin(int height) {
    // Negative heights are ignored, so a call with -5 leaves the margin unchanged.
    if (height < 0)
      return;
    // The cast requires the content view's parent in xlistview_footer to be a LinearLayout.
    LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
    lp.bottomMargin = height;
    contentView.setLayoutParams(lp);
  }

  public int getBottomMargin() {
    LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
    return lp.bottomMargin;
  }

  /**
   * Collapses the footer content to zero height.
   */
  public void hideContent() {
    LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
    lp.height = 0;
    contentView.setLayoutParams(lp);
  }

  /**
   * Lets the footer content wrap its own height again.
   */
  public void showContent() {
    LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
    lp.height = LayoutParams.WRAP_CONTENT;
    contentView.setLayoutParams(lp);
  }

  private void initView(Context context) {
    this.context = context;
    LinearLayout moreView =
        (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
    addView(moreView);
    // The inflated row is attached with full width and its own height, because it was inflated
    // with no parent to supply layout params.
    moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT));

    contentView = moreView.findViewById(R.id.xlistview_footer_content);
    progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
    hintView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
  }
}
