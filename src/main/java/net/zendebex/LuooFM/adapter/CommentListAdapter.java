/*
 * Builds the ListView rows for a list of comments, each with author, text, time, counts and any
 * nested replies, and sends taps to activities and listeners. The caller fills the backing list
 * through setComments, addComments, prependComments or clear, and each of these refreshes the list
 * view. getView inflates a fresh row, binds it through the ViewHolder and chooses between two
 * layouts by type. For type 23 the row shows a source title and hides its tools. Otherwise it gets
 * a more-options dialog and a vote or reply popup. addReplyView turns each reply into a styled
 * TextView whose spans react to clicks on names and content.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.common.ReportActivity;
import net.zendebex.LuooFM.activity.user.ChatActivity;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.entity.CategorysEntity;
import net.zendebex.LuooFM.entity.CommentEntity;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.listener.CommentVoteListener;
import net.zendebex.LuooFM.listener.OnCommentItemClickListener;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.TextViewURLSpan;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.ClickableMovementMethod;
import net.zendebex.LuooFM.widget.CommBottomDialog;
import net.zendebex.LuooFM.widget.PopupWindowUtil;

public class CommentListAdapter extends BaseAdapter {

    /**
     * Backing data for every adapter callback; positions passed to listeners are indexes into this
     * list.
     */
    List<CommentEntity> comments = new ArrayList<>();
    OnCommentItemClickListener itemClickListener;
    CommentVoteListener voteListener;
    Activity activity;
    /**
     * Row-layout mode picked at construction; only the value 23 is checked in getView.
     */
    int type;
    /**
     * When true, non-23 rows hide the more button, the tool button and the count, but their click
     * handlers are still attached.
     */
    private boolean hideTools;
    /**
     * Row index of the last vote started from the tool popup, set just before voteListener.onVote
     * runs.
     */
    int selectedPosition;

    public void setHideTools(boolean hideTools) {
        this.hideTools = hideTools;
    }

    /**
     * The activity is used for inflating, for starting other screens and, in several handlers, is
     * cast to BaseFragmentActivity, so it must be one.
     */
    public CommentListAdapter(Activity activity, int type, OnCommentItemClickListener itemClickListener, CommentVoteListener voteListener) {
        this.itemClickListener = itemClickListener;
        this.activity = activity;
        this.type = type;
        this.voteListener = voteListener;
    }

    public void clear() {
        comments.clear();
        notifyDataSetChanged();
    }

    public List<CommentEntity> getComments() {
        return comments;
    }

    /**
     * A null list is ignored and no refresh happens; otherwise the items are appended after the
     * current ones.
     */
    public void addComments(List<CommentEntity> beans) {
        if (beans != null) {
            comments.addAll(beans);
            notifyDataSetChanged();
        }
    }

    /**
     * A null argument leaves the current comments in place rather than emptying the list.
     */
    public void setComments(List<CommentEntity> beans) {
        if (beans != null) {
            this.comments.clear();
            comments.addAll(beans);
            notifyDataSetChanged();
        }
    }

    /**
     * Each item is inserted at index 0 in turn, so the batch ends up reversed ahead of the old
     * items: [a, b] added to [x] gives [b, a, x].
     */
    public void prependComments(List<CommentEntity> beans) {
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                comments.add(0, beans.get(i));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final CommentEntity entity = comments.get(i);
        // A new row is inflated on every call and the passed-in view is not reused, so per-row
        // state such as visibility and reply views never carries over.
        view = activity.getLayoutInflater().inflate(R.layout.comment_new_list_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        // Avatar and name both open the author's profile; with no user the tap does nothing.
        viewHolder.commIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getUser() != null) {
                    PersonActivity.start(activity, entity.getUser().getUserId());
                }
            }
        });
        viewHolder.commName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getUser() != null) {
                    PersonActivity.start(activity, entity.getUser().getUserId());
                }
            }
        });
        if (entity.getUser() != null) {
            viewHolder.commName.setText(entity.getUser().getNickname());
            if (!TextUtils.isEmpty(entity.getUser().getAvatar())) {
                ImageLoaderUtils.getLoader().displayImageWithTag(entity.getUser().getAvatar(), R.drawable.user_icon,
                        viewHolder.commIv, "CommentNewActivity");
            }
        } else {
            // With no user, the name is blanked and the default avatar is set as background.
            viewHolder.commName.setText("");
            viewHolder.commIv.setBackgroundResource(R.drawable.user_icon);
        }
        viewHolder.commContent.setText(entity.getContent());
        // The count starts from the vote count and grows by the number of replies, for example 3
        // votes and 2 replies show as "5" in the non-23 branch.
        int replyCount = entity.getVoteCount();
        if (entity.getReplies() != null && entity.getReplies().size() > 0) {
            replyCount += entity.getReplies().size();
            viewHolder.llBottom.setVisibility(View.VISIBLE);
            viewHolder.arrow.setVisibility(View.VISIBLE);
            // Reply j is inserted at child index j of llBottom, which keeps the replies in list
            // order.
            for (int j = 0; j < entity.getReplies().size(); j++) {
                addReplyView(j, viewHolder.llBottom, entity.getReplies().get(j), entity, i);
            }
        } else {
            viewHolder.llBottom.setVisibility(View.GONE);
            viewHolder.arrow.setVisibility(View.GONE);
        }
        // vol package comments: show source instead of tools and replies
        if (type == 23) {
            // In this mode the relative time goes to the sub-time field, which frees commTime for
            // the source line.
            viewHolder.tvSubTime.setText(DateUtil.formatRelativeTimestamp(entity.getCreatedAt() + ""));
            if (entity.getSource() != null) {
                viewHolder.commTime.setText(String.format(activity.getString(R.string.vol_package_comments_from),
                        entity.getSource().getTitle()));
            }
            // INVISIBLE keeps the space of the two controls in the layout, while the reply area
            // set just above is collapsed with GONE again.
            viewHolder.commMore.setVisibility(View.INVISIBLE);
            viewHolder.commTool.setVisibility(View.INVISIBLE);
            viewHolder.llBottom.setVisibility(View.GONE);
            viewHolder.arrow.setVisibility(View.GONE);
        } else {
            viewHolder.commTime.setText(DateUtil.formatRelativeTimestamp(entity.getCreatedAt() + ""));
            // A zero total leaves the count empty instead of showing "0".
            viewHolder.commCount.setText(replyCount > 0 ? replyCount + "" : "");
            viewHolder.commMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog reports a numbered option: 1 opens a chat with the author, 2
                    // copies the text, 3 reports the comment and 4 forwards a click to the item
                    // listener.
                    CommBottomDialog dialog = new CommBottomDialog(activity, entity, null, new CommBottomDialog.CommBottomDialogListener() {
                        @Override
                        public void onOptionSelected(int which) {
                            if (which == 1) {
                                // A null setting from the application is taken to mean no one is
                                // logged in, so the login prompt and a toast replace the action.
                                if (LuooApplication.getInstance().getSetting() == null) {
                                    ((BaseFragmentActivity) activity).ensureLoggedIn();
                                    ((BaseFragmentActivity) activity).showToastRes(R.string.toast_login_before);
                                } else {
                                    ChatActivity.start(activity, entity.getUser().getUserId(), entity.getUser().getNickname());
                                }
                            } else if (which == 2) {
                                // Only the comment's own text is copied, not the replies.
                                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(entity.getContent());
                                ((BaseFragmentActivity) activity).showToastRes(R.string.toast_copy_success);
                            } else if (which == 3) {
                                // The 5 passed here is the same value the tool popup passes to
                                // onVote.
                                ReportActivity.start(activity, 5, entity.getId());
                            } else if (which == 4) {
                                // This calls the three-argument onCommentClick with the row index,
                                // unlike the popup handler below, which calls the two-argument
                                // one.
                                itemClickListener.onCommentClick(entity, null, i);
                            }
                        }
                    });
                    // The window attributes are changed before show() so the dark background (dim
                    // 0.85) is in effect when the dialog appears.
                    WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                    wl.dimAmount = 0.85f;
                    dialog.getWindow().setAttributes(wl);
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    dialog.show();
                }
            });
            // The popup is anchored to the comment text, not to the tool button that was tapped.
            final TextView popupTo = viewHolder.commContent;
            viewHolder.commTool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Popup entry 0 is the vote star, filled if the current user has already voted
                    // on this comment, with the vote count as its title. Entry 1 carries the reply
                    // count from getReplyCount.
                    List<CategorysEntity> categorysEntityList = new ArrayList<>();
                    CategorysEntity categorysEntity = new CategorysEntity();
                    User user = UserUtils.getUser(activity);
                    if (user != null && user.hasVotedComment(entity.getId())) {
                        categorysEntity.setIconRes(R.drawable.ic_star_selected_m);
                    } else {
                        categorysEntity.setIconRes(R.drawable.ic_star_normal_m);
                    }
                    categorysEntity.setTitle(entity.getVoteCount() + "");
                    categorysEntityList.add(categorysEntity);
                    CategorysEntity categorysEntity2 = new CategorysEntity();
                    categorysEntity2.setIconRes(R.drawable.ic_com_normal_m);
                    categorysEntity2.setTitle(entity.getReplyCount() + "");
                    categorysEntityList.add(categorysEntity2);
                    // Selection is by position in categorysEntityList, so the order in which the
                    // two entries are added sets which action each one triggers.
                    PopupWindowUtil<CategorysEntity> popupWindowUtil = new PopupWindowUtil(new PopupWindowUtil.IPopupWindowCallListener() {
                        @Override
                        public void onItemSelected(int position) {
                            // first item votes, the other opens the comment
                            if (position == 0) {
                                if (LuooApplication.getInstance().getSetting() == null) {
                                    ((BaseFragmentActivity) activity).ensureLoggedIn();
                                    ((BaseFragmentActivity) activity).showToastRes(R.string.toast_login_before);
                                } else {
                                    selectedPosition = i;
                                    voteListener.onVote(5, entity.getId(), i);
                                }
                            } else if (itemClickListener != null) {
                                // A missing item listener makes the reply entry do nothing.
                                itemClickListener.onCommentClick(entity, null);
                            }
                        }
                    });
                    popupWindowUtil.show(popupTo, activity, categorysEntityList);
                }
            });
            if (hideTools) {
                viewHolder.commMore.setVisibility(View.GONE);
                viewHolder.commTool.setVisibility(View.GONE);
                viewHolder.commCount.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Inserts reply i as a styled TextView into llParent. filter_entity is the top-level comment
     * and commentPosition is its row, both handed to every span.
     */
    private void addReplyView(final int i, LinearLayout llParent, final CommentEntity reply_to_entity,
                              final CommentEntity filter_entity, final int commentPosition) {
        // A reply with no target user is treated as a reply to the top comment's author, and this
        // writes that user back into the reply entity.
        if (reply_to_entity.getReplyToUser() == null) {
            reply_to_entity.setReplyToUser(filter_entity.getUser());
        }
        // Every span below measures the author's nickname, so a null name is turned into "" first.
        if (reply_to_entity.getUser().getNickname() == null) {
            reply_to_entity.getUser().setNickname("");
        }
        // flag becomes 1 only when the reply targets someone other than the top comment's author,
        // and it selects the three-span layout.
        int flag = 0;
        String replyName;
        if (reply_to_entity.getReplyToUser() == null || (filter_entity.getUser() != null
                && filter_entity.getUser().getUserId() == reply_to_entity.getReplyToUser().getUserId())) {
            replyName = reply_to_entity.getUser().getNickname() + " : " + reply_to_entity.getContent().trim();
        } else {
            flag = 1;
            replyName = reply_to_entity.getUser().getNickname() + " @ " + reply_to_entity.getReplyToUser().getNickname() + " : " + reply_to_entity.getContent().trim();
        }
        TextView textView = new TextView(activity);
        textView.setTextSize(12);
        // Example with author "Ann", target "Bob" and content "hi": with flag 1 the text is "Ann @
        // Bob : hi" and its length is 14. With flag 0 it is "Ann : hi" and its length is 8.
        SpannableStringBuilder style = new SpannableStringBuilder(replyName);
        TextViewURLSpan replyFrom = new TextViewURLSpan(activity, itemClickListener,
                R.color.red, reply_to_entity.getUser().getUserId(), filter_entity, reply_to_entity, commentPosition);
        // The author span covers the nickname from 0 to its length, 0..3 in the example, and
        // carries the author's user id.
        style.setSpan(replyFrom, 0, reply_to_entity.getUser().getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The content span gets -1 instead of a user id, so its click can be told apart from a
        // click on a name.
        TextViewURLSpan contentSpan = new TextViewURLSpan(activity, itemClickListener, R.color.color_3b3b3b,
                -1, filter_entity, reply_to_entity, commentPosition);
        if (flag != 0) {
            TextViewURLSpan replyToSpan = new TextViewURLSpan(activity, itemClickListener, R.color.red,
                    reply_to_entity.getReplyToUser().getUserId(), filter_entity, reply_to_entity, commentPosition);
            // The content range runs from the end of the target name to the end, 9..14 in the
            // example, so " : " is included.
            style.setSpan(contentSpan, reply_to_entity.getUser().getNickname().length() + " @ ".length() + reply_to_entity.getReplyToUser().getNickname().length(), replyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The target's name sits between " @ " and the content, 6..9 in the example, and takes
            // the target's user id.
            style.setSpan(replyToSpan, reply_to_entity.getUser().getNickname().length() + " @ ".length(), reply_to_entity.getUser().getNickname().length() + " @ ".length() + reply_to_entity.getReplyToUser().getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without a target, the content span starts right after the author's name, 3..8 for
            // "Ann : hi".
            style.setSpan(contentSpan, reply_to_entity.getUser().getNickname().length(), replyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(style);
        textView.setLineSpacing(1.3f, 1.3f);
        textView.setBackgroundResource(R.drawable.comm_item_bg);
        // The spans react to taps only through this movement method. The view itself is made
        // non-focusable and non-clickable below.
        textView.setMovementMethod(ClickableMovementMethod.getInstance());
        textView.setPadding(0, 6, 0, 6);
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setLongClickable(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 12;
        llParent.addView(textView, i, params);
    }

    /**
     * Views of one row, filled from the inflated row by ButterKnife.bind in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.comm_iv)
        CircleImageView commIv;
        @BindView(R.id.comm_name)
        TextView commName;
        @BindView(R.id.comm_more)
        ImageView commMore;
        @BindView(R.id.tv_sub_time)
        TextView tvSubTime;
        @BindView(R.id.ll_top)
        LinearLayout llTop;
        @BindView(R.id.comm_content)
        TextView commContent;
        @BindView(R.id.comm_time)
        TextView commTime;
        @BindView(R.id.comm_count)
        TextView commCount;
        @BindView(R.id.comm_tool)
        Button commTool;
        @BindView(R.id.ll_center)
        LinearLayout llCenter;
        @BindView(R.id.arrow)
        ImageView arrow;
        @BindView(R.id.ll_bottom)
        LinearLayout llBottom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
