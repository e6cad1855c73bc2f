/*
 * A bottom-anchored action sheet for a post, offering chat, report, delete, copy and favorite
 * actions plus cancel. show() puts the layout into the window. It then decides which actions are
 * visible from the logged-in user, the post author's id and the action string given at
 * construction. Tapping an item stores a numeric code and dismisses the dialog, and each dismissal
 * reports the stored code to the listener.
 */
package net.zendebex.LuooFM.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.utils.UserUtils;

public class PostBottomDialog extends AlertDialog implements View.OnClickListener {

  /**
   * Code of the last tapped item: 1 chat, 2 report, 3 delete, 4 cancel, 5 copy, 6 fav. It stays 0
   * until something is tapped.
   */
  private int selectedAction;

  private long postUserId;

  private PostBottomDialogListener listener;

  private TextView chatView;

  private TextView reportView;

  private TextView deleteView;

  private TextView cancelView;

  private TextView copyView;

  private TextView favView;

  private View lineChat;

  private View lineReport;

  private View lineCopy;

  private View lineFav;

  /**
   * Chooses the set of actions. It is compared, ignoring case, with reportUser, forum, fav and
   * unFav; any other value, including null, falls to the default set.
   */
  private String action;

  public PostBottomDialog(Context context, long postUserId, PostBottomDialogListener listener, String action) {
    super(context);
    this.postUserId = postUserId;
    this.listener = listener;
    this.action = action;
  }

  @Override
  public void show() {
    // The content view is set after super.show(), so the views looked up below exist only once
    // show() has run.
    super.show();
    Window window = getWindow();
    //设置窗口的内容页面 ,post_bottom_dialog.xml文件中定义view内容
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setContentView(R.layout.post_bottom_dialog);
    //设置窗口显示位置
    window.setGravity(Gravity.BOTTOM);
    window.setBackgroundDrawable(new BitmapDrawable());
    window.setWindowAnimations(R.style.bottomDialogStyle);

    chatView = (TextView) window.findViewById(R.id.chat);
    reportView = (TextView) window.findViewById(R.id.report);
    deleteView = (TextView) window.findViewById(R.id.delete);
    cancelView = (TextView) window.findViewById(R.id.cancel);
    copyView = (TextView) window.findViewById(R.id.copy);
    favView = (TextView) window.findViewById(R.id.fav);
    lineChat = window.findViewById(R.id.line_r);
    lineReport = window.findViewById(R.id.line_d);
    lineCopy = window.findViewById(R.id.line_e);
    lineFav = window.findViewById(R.id.line_f);

    chatView.setOnClickListener(this);
    reportView.setOnClickListener(this);
    deleteView.setOnClickListener(this);
    cancelView.setOnClickListener(this);
    copyView.setOnClickListener(this);
    favView.setOnClickListener(this);

    boolean canChat = false;
    boolean canReport = false;
    boolean canDelete = false;
    boolean canCopy = false;
    boolean canFav = false;

    // Visibility is adjusted only when settings exist and a user is logged in. Otherwise each item
    // keeps the visibility the layout declares.
    if (LuooApplication.getInstance().getSetting() != null) {
      User user = UserUtils.getUser(getContext());
      if (user != null) {
        // An author id above 0 that matches the user's uid means the user owns the post, so only
        // delete is offered. Example: uid 42 viewing a post by 42 sees delete, while a post by 7
        // with action forum shows chat and report.
        if (postUserId > 0 && user.getUid() == postUserId) {
          canDelete = true;
        } else {
          if ("reportUser".equalsIgnoreCase(action)) {
            canReport = true;
          } else if ("forum".equalsIgnoreCase(action)) {
            canChat = true;
            canReport = true;
          } else if ("fav".equalsIgnoreCase(action)) {
            canFav = true;
            canChat = true;
            canReport = true;
            // For fav the item is labelled as cancel-favorite; for unFav it shows the plain
            // favorite label.
            favView.setText(R.string.dialog_cancel_fav);
          } else if ("unFav".equalsIgnoreCase(action)) {
            canFav = true;
            canChat = true;
            canReport = true;
            favView.setText(R.string.dialog_fav);
          } else {
            canChat = true;
            canReport = true;
            canCopy = true;
          }
        }
        favView.setVisibility(canFav ? View.VISIBLE : View.GONE);
        lineFav.setVisibility(canFav ? View.VISIBLE : View.GONE);
        chatView.setVisibility(canChat ? View.VISIBLE : View.GONE);
        lineChat.setVisibility(canChat ? View.VISIBLE : View.GONE);
        reportView.setVisibility(canReport ? View.VISIBLE : View.GONE);
        lineReport.setVisibility(canReport ? View.VISIBLE : View.GONE);
        // Delete has no separator line of its own.
        deleteView.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        copyView.setVisibility(canCopy ? View.VISIBLE : View.GONE);
        lineCopy.setVisibility(canCopy ? View.VISIBLE : View.GONE);
      }
    }

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.chat:
        selectedAction = 1;
        break;
      case R.id.report:
        selectedAction = 2;
        break;
      case R.id.delete:
        selectedAction = 3;
        break;
      case R.id.cancel:
        selectedAction = 4;
        break;
      case R.id.copy:
        selectedAction = 5;
        break;
      case R.id.fav:
        selectedAction = 6;
        break;
    }
    dismiss();
  }

  @Override
  public void dismiss() {
    super.dismiss();
    if (listener != null) {
      // This runs on every dismissal, including the back key or an outside tap. The listener
      // therefore gets 0 if nothing was tapped, or the code from the last tap.
      listener.onActionSelected(selectedAction);
    }
  }

  public interface PostBottomDialogListener {
    void onActionSelected(int selected);
  }
}
