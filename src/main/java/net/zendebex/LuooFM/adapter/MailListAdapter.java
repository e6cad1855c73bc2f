/*
 * Shows a chat-style list of Mail messages in a RecyclerView. Mails whose uid matches the user
 * loaded at construction use a right-hand layout, and all other mails use a left-hand one. Callers
 * fill the list through addMail, appendMails and prependMails, and each of these notifies exactly
 * the range it inserted. Binding a row decides whether to show its timestamp, a sending spinner or
 * a failed icon. Tapping the failed icon opens a resend dialog that reports the row position to
 * the OnResendListener, and long-pressing a message offers to copy its content.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.entity.Mail;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.listener.OnResendListener;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.RotateLoadingView;

public class MailListAdapter extends RecyclerView.Adapter<MailListAdapter.ViewHolder>{
    /**
     * View-type values returned by getItemViewType and checked in createMailViewHolder: 1 marks
     * the current user's own mails, 0 marks mails from anyone else.
     */
    public interface IMsgViewType {
		public static final int IMVT_COM_MSG = 0;
		public static final int IMVT_TO_MSG = 1;
	}

    OnResendListener resendListener;
    /**
     * Backing list. addMail puts a single new mail at index 0, and each row's timestamp is
     * compared with the mail at the next index.
     */
    private ArrayList<Mail> mails = new ArrayList<>();
	private LayoutInflater inflater;
	/**
	 * Fetched once in the constructor and compared by uid in both getItemViewType and
	 * bindMailViewHolder.
	 */
	private User currentUser;

    Activity activity;

    /**
     * Set to true by prependMails, whether or not the list it was given is null.
     */
    boolean historyLoaded = false;

    public MailListAdapter(Activity context,OnResendListener resendListener) {
        this.activity = context;
        this.resendListener = resendListener;
		inflater = LayoutInflater.from(activity);
		currentUser = UserUtils.getUser(activity);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item's id changes whenever a mail is inserted
		// before it.
		return position;
	}

    @Override
    public int getItemCount() {
        return mails == null ? 0 : mails.size();
    }

    public Mail getItem(int position) {
		// Returns null only for an empty list; an out-of-range position on a non-empty list still
		// throws from ArrayList.get.
		return (mails != null && !mails.isEmpty()) ? mails.get(position) : null;
	}

    @Override
    public int getItemViewType(int position) {
        Mail mail = mails.get(position);
        // Equal uids mean the current user sent the mail, so it gets the right-hand layout.
        return currentUser.getUid() == mail.getUid() ? IMsgViewType.IMVT_TO_MSG : IMsgViewType.IMVT_COM_MSG;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createMailViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindMailViewHolder(holder, position);
    }

    public ViewHolder createMailViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (IMsgViewType.IMVT_TO_MSG == viewType) {
            itemView = inflater.inflate(R.layout.chat_item_right, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.chat_item_left, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;

    }

    public void bindMailViewHolder(final ViewHolder holder, final int position) {

        final Mail mail = mails.get(position);
        // A null entry returns early, leaving the recycled holder showing whatever it displayed
        // last.
        if (mail == null) {
            return;
        }

        // A null or empty avatar URL sets the default icon directly instead of going through the
        // image loader.
        if (!TextUtils.isEmpty(mail.getSender().getAvatar())) {
			ImageLoaderUtils.getInstance().displayImage(mail.getSender().getAvatar(), R.drawable.user_icon, holder.avatar);
		} else {
			holder.avatar.setImageResource(R.drawable.user_icon);
		}

        // The time is shown unless a mail exists at the next index and DateUtil.isWithinMinute
        // reports the two times as close. A null next entry, or no next entry at all, leaves the
        // time visible.
        if (position + 1 < mails.size() && mails.get(position + 1) == null) {
                holder.sendTime.setText(DateUtil.formatTimeOfDay(mail.getTime()));
                holder.sendTime.setVisibility(View.VISIBLE);
        }else {
            Mail mailLast = null;
            if (position + 1 < mails.size()) {
                mailLast = mails.get(position + 1);
            }

            // For example, if the mails at positions 3 and 4 are judged within the same minute,
            // position 3 hides its time.
            if (mailLast != null && DateUtil.isWithinMinute(mail.getTime(), mailLast.getTime())) {
                holder.sendTime.setVisibility(View.GONE);
            } else {
                holder.sendTime.setText(DateUtil.formatTimeOfDay(mail.getTime()));
                holder.sendTime.setVisibility(View.VISIBLE);
            }
        }

        // Mails with a positive id are rendered as HTML; mails with an id of zero or below show
        // their content as literal text.
        holder.content.setText(mail.getId() > 0 ? Html.fromHtml(mail.getContent()):mail.getContent());
        // Makes links inside the rendered HTML respond to taps.
        holder.content.setMovementMethod(LinkMovementMethod.getInstance());

        // Status display and the resend click are set up only for the current user's mails.
        if (mail.getUid() == currentUser.getUid()) {
            // status 1: sending, 2: sending failed
            if (mail.getStatus() == 1) {
                holder.loadingView.start();
                holder.statusIcon.setVisibility(View.GONE);
            } else {
                if (mail.getStatus() == 2) {
                    holder.statusIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.statusIcon.setVisibility(View.GONE);
                }
                // The spinner is stopped in every non-sending case because a recycled holder may
                // still be spinning from an earlier mail.
                holder.loadingView.stop();
            }
            holder.statusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder on click, not captured at bind time.
                    int clickedPosition = holder.getAdapterPosition();
                    // NO_POSITION means the item was removed or a layout is pending, so the click
                    // is ignored.
                    if (clickedPosition != RecyclerView.NO_POSITION) {
                        showResendDialog(mail, holder, clickedPosition);
                    }
                }
            });
        }

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sender's profile using the mail's uid and user name.
                PersonActivity.startWithName(activity, mail.getUid(), mail.getUserName());
            }
        });

        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyDialog(mail);
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    public void addMail(Mail mail) {
        if (mail != null) {
            // A new mail goes to the front of the list, so every existing position shifts up by
            // one.
            mails.add(0, mail);
            notifyItemInserted(0);
        }
    }

    public void appendMails(List<Mail> mails) {
        if (mails != null) {
            // The old size is recorded before addAll so the notified range starts at the first new
            // item. For example, 10 existing mails plus 5 new ones notifies positions 10 to 14.
            int insertStart = this.mails.size();
            this.mails.addAll(mails);
            notifyItemRangeInserted(insertStart,mails.size());
        }
    }

    public void prependMails(List<Mail> mails) {
        if (mails != null) {
            // The new mails keep their given order and all sit ahead of the existing ones.
            this.mails.addAll(0, mails);
            notifyItemRangeInserted(0,mails.size());
        }
        historyLoaded = true;
    }

    /**
     * Holds the views found by id in whichever chat layout was inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView avatar;
        public TextView sendTime;
        public TextView content;
        public ImageView statusIcon;
        public RotateLoadingView loadingView;

        public ViewHolder(View convertView) {
            super(convertView);
            avatar = (CircleImageView) convertView.findViewById(R.id.iv_userhead);
            sendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
            content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            statusIcon = (ImageView) convertView.findViewById(R.id.msg_status);
            loadingView = (RotateLoadingView) convertView.findViewById(R.id.pb_sending);
        }
    }

    /**
     * The position argument is the adapter position read when the icon was clicked.
     */
    final void showResendDialog(final Mail mail, final ViewHolder holder, final int position) {
		final Dialog dialog = new Dialog(activity, R.style.MyDialog);
		dialog.setContentView(R.layout.prompt_dialog);
		((TextView) dialog.findViewById(R.id.tv_message)).setText(activity.getString(R.string.dialog_resend_mail));
		((Button) dialog.findViewById(R.id.btn_left)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		((Button) dialog.findViewById(R.id.btn_right)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The listener receives the position first. The mail is then marked for resend
				// with status 1 (sending), and a full refresh rebinds the row so its spinner
				// starts and its failed icon hides.
				resendListener.onResend(position);
                mail.setResend(true);
                mail.setStatus(1);
                notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

    /**
     * After confirmation, copies the mail's raw content string; for positive-id mails this is the
     * HTML source, not the rendered text.
     */
    private void showCopyDialog(final Mail mail) {
		final Dialog dialog = new Dialog(activity, R.style.MyDialog);
		dialog.setContentView(R.layout.prompt_dialog);
		((TextView) dialog.findViewById(R.id.tv_message)).setText(activity.getString(R.string.dialog_msg_copy_content));
		((Button) dialog.findViewById(R.id.btn_left)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		((Button) dialog.findViewById(R.id.btn_right)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mail.getContent());
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_copy_success), Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
