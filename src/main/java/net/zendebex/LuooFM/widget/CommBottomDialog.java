/*
 * A bottom-anchored action sheet for a comment. show() installs the layout, wires five option rows
 * to this listener and, when the signed-in user wrote the comment or its parent, swaps chat and
 * report for delete. A tap records an option code and dismisses. The dismiss override passes that
 * code to the listener, so every way of closing reports exactly once through dismiss.
 */
package net.zendebex.LuooFM.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.CommentEntity;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.utils.UserUtils;

public class CommBottomDialog extends AlertDialog implements View.OnClickListener {
    private TextView chatView;
    private TextView copyView;
    private TextView reportView;
    private TextView deleteView;
    private TextView cancelView;
    private View chatLine;
    private View deleteLine;
    private View reportLine;
    private CommentEntity comment;
    private CommentEntity parentComment;
    private Context context;
    private CommBottomDialogListener listener;
    /**
     * Option code passed to the listener: 0 means no row was tapped, 1 chat, 2 copy, 3 report, 4
     * delete, 5 cancel. It is never reset, so a dialog shown again keeps the last code until a new
     * tap.
     */
    private int clickResult = 0;

    public CommBottomDialog(Context context, CommentEntity comment, CommentEntity parentComment, CommBottomDialogListener listener) {
        super(context);
        this.comment = comment;
        this.listener = listener;
        this.parentComment = parentComment;
        this.context = context;
    }

    @Override
    public void show() {
        // The window content is replaced only after super.show(), because AlertDialog sets up its
        // own content while showing.
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setContentView(R.layout.comm_bottom_dialog);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottomDialogStyle);
        // A null background removes the default dialog frame, so only the layout's own drawing
        // shows.
        dialogWindow.setBackgroundDrawable(null);

        chatView = (TextView) dialogWindow.findViewById(R.id.chat);
        copyView = (TextView) dialogWindow.findViewById(R.id.copy);
        reportView = (TextView) dialogWindow.findViewById(R.id.report);
        deleteView = (TextView) dialogWindow.findViewById(R.id.delete);
        cancelView = (TextView) dialogWindow.findViewById(R.id.cancel);

        chatLine = dialogWindow.findViewById(R.id.line_c);
        reportLine = dialogWindow.findViewById(R.id.line_r);
        deleteLine = dialogWindow.findViewById(R.id.line_d);

        chatView.setOnClickListener(this);
        copyView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // The ownership check runs only when the application has a setting loaded and a stored
        // user exists. Otherwise the layout's default rows stay as they are.
        if (LuooApplication.getInstance().getSetting() != null) {
            User user = UserUtils.getUser(context);

            if (user != null) {
                // The comment or parent that is checked must have a non-null user, or getUser()
                // throws. For example, if the user's uid equals the parent comment's author uid,
                // the delete row is shown even when the reply belongs to someone else.
                if ((comment != null && user.getUid() == comment.getUser().getUid()) ||
                        (parentComment != null && user.getUid() == parentComment.getUser().getUid())) {
                    chatView.setVisibility(View.GONE);
                    chatLine.setVisibility(View.GONE);
                    reportLine.setVisibility(View.GONE);
                    reportView.setVisibility(View.GONE);
                    deleteLine.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views with other ids leave clickResult unchanged, but the dialog is still dismissed.
        switch (view.getId()) {
            case R.id.chat:
                clickResult = 1;
                break;
            case R.id.copy:
                clickResult = 2;
                break;
            case R.id.report:
                clickResult = 3;
                break;
            case R.id.delete:
                clickResult = 4;
                break;
            case R.id.cancel:
                clickResult = 5;
                break;
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Dialog.cancel also calls dismiss, so the back key and outside taps reach the listener
        // too, with code 0 if no row was tapped.
        super.dismiss();
        if (listener != null) {
            listener.onOptionSelected(clickResult);
        }
    }

    public interface CommBottomDialogListener {
        void onOptionSelected(int option);
    }
}
