/*
 * A clickable span for comment text that opens a person's page or a comment action. It draws in
 * the given colour with no underline, a transparent background and no shadow, and it clears the
 * TextView's tap highlight on click. With a positive userId a click starts PersonActivity for that
 * user. Otherwise the click goes to the listener, through a bottom menu when the comment is the
 * signed-in user's own, or directly when it is not.
 */
package net.zendebex.LuooFM.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.text.ClipboardManager;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.entity.CommentEntity;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.listener.OnCommentItemClickListener;
import net.zendebex.LuooFM.widget.CommBottomDialog;

public class TextViewURLSpan extends ClickableSpan {

    @ColorRes
    int colorRes;
    CommentEntity comment;
    CommentEntity parentComment;
    /**
     * Passed back only by the menu path's three-argument onCommentClick.
     */
    int position;
    /**
     * A positive value makes clicks open that user's page; 0 or below sends clicks to the
     * listener.
     */
    long userId;
    Activity activity;
    OnCommentItemClickListener listener;

    public TextViewURLSpan(Activity activity, OnCommentItemClickListener listener, @ColorRes int colorRes, long userId, CommentEntity parentComment, CommentEntity comment, int position) {
        this.colorRes = colorRes;
        this.userId = userId;
        this.parentComment = parentComment;
        this.comment = comment;
        this.position = position;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(activity.getResources().getColor(colorRes));
        // Alpha 0, so no background block is drawn behind the span.
        ds.bgColor = Color.parseColor("#00ffffff");
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

    /**
     * A transparent highlight keeps the tap from leaving a coloured selection on the text.
     */
    private void clearHighlight(View widget) {
        if (widget instanceof TextView)
            ((TextView) widget).setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onClick(View widget) {
        clearHighlight(widget);
        if (userId > 0) {
            PersonActivity.start(activity, userId);
        } else {
            // With no listener and no positive userId the click does nothing.
            if (listener != null) {
                User user = UserUtils.getUser(activity);
                // comment.getUser() must be non-null here. Own comments get a menu where 2 copies
                // the text and 4 forwards to onCommentClick. The activity must be a
                // BaseFragmentActivity for the copy toast.
                if (user != null && user.getUid() == comment.getUser().getUid()) {
                    CommBottomDialog dialog = new CommBottomDialog(activity, null, comment, type -> {
                        switch (type) {
                            case 2:
                                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setText(comment.getContent());
                                ((BaseFragmentActivity) activity).showToastRes(R.string.toast_copy_success);
                                break;
                            case 4:
                                listener.onCommentClick(parentComment, comment, position);
                                break;
                        }
                    });
                    // Dims the window behind the dialog to 85 percent.
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.dimAmount = 0.85f;
                    dialog.getWindow().setAttributes(lp);
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    dialog.show();
                } else {
                    // Other people's comments use the two-argument onCommentClick, without the
                    // position.
                    listener.onCommentClick(parentComment, comment);
                }

            }
        }
    }
}
