/*
 * Shows one of four states, loading, error, empty or hidden, using an inflated layout with an
 * icon, a title and an action button. Texts, drawables and styling come from styled attributes,
 * with string and drawable resources as fallbacks. Each show method updates the views and records
 * the state, which is saved in SavedState across instance-state saves and replayed through
 * refreshViews on restore. Setters for texts, drawables and styling only store the new value,
 * which takes effect when a show method or refreshViews next reads it.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zendebex.LuooFM.R;

public class StatusView extends RelativeLayout {

    private String loadingText;
    private Drawable loadingDrawable;

    private String failedText;
    private Drawable errorDrawable;

    private String emptyText;
    private Drawable emptyDrawable;

    private String buttonText;

    private ImageView iconView;
    private TextView titleView;
    private Button actionButton;

    @ColorInt
    private int textColor = getResources().getColor(R.color.color_b3b3b3);
    private float textSize = 0;
    private View.OnClickListener buttonClickListener;

    private boolean showButton = false;

    /**
     * Codes stored in state and written to the parcel, so their values must stay stable across
     * saves and restores.
     */
    private final int STATE_ERROR = -1;
    private final int STATE_LOADING = 0;
    private final int STATE_EMPTY = 1;
    private final int STATE_HIDDEN = 2;

    private int state = STATE_HIDDEN;

    public StatusView(Context context) {
        super(context);
        loadAttributes(null, 0);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs, defStyle);
    }

    private void loadAttributes(AttributeSet attrs, int defStyle) {
        setGravity(Gravity.CENTER);
        TypedArray attr = getContext().obtainStyledAttributes(
                attrs, R.styleable.StatusView, defStyle, 0
        );

        // Styleable indices: 0 loading text, 6 failed text, 8 empty text, 2 text colour, 1 text
        // size, 4 button text, 3 and 7 and 9 the loading, error and empty drawables, and 5 the
        // show-button flag.
        loadingText = attr.getString(0);
        failedText = attr.getString(6);
        emptyText = attr.getString(8);
        textColor = attr.getColor(2, textColor);
        textSize = attr.getDimension(1, getResources().getDimension(R.dimen.status_view_title_size));
        buttonText = attr.getString(4);

        if (attr.hasValue(3)) {
            loadingDrawable = attr.getDrawable(3);
        } else {
            loadingDrawable = getResources().getDrawable(R.drawable.custom_loading);
        }
        // The callback lets animated drawables ask this view to redraw.
        loadingDrawable.setCallback(this);
        if (attr.hasValue(7)) {
            errorDrawable = attr.getDrawable(7);
        } else {
            errorDrawable = getResources().getDrawable(R.drawable.ic_empty_network);
        }
        errorDrawable.setCallback(this);
        // The empty drawable has no resource fallback, so without this attribute showEmpty shows
        // no icon.
        if (attr.hasValue(9)) {
            emptyDrawable = attr.getDrawable(9);
            emptyDrawable.setCallback(this);
        }
        showButton = attr.getBoolean(5, false);
        attr.recycle();

        // The loading animation is started here, once; showLoading does not start it again.
        if (loadingDrawable != null && loadingDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingDrawable).start();
        }

        // Null texts come from the string resources; they are filled in after recycle because they
        // do not need the TypedArray.
        if (null == loadingText) {
            loadingText = getContext().getString(R.string.status_view_loading);
        }

        if (null == failedText) {
            failedText = getContext().getString(R.string.status_view_load_failed);
        }

        if (null == emptyText) {
            emptyText = getContext().getString(R.string.status_view_empty_tag);
        }

        if (null == buttonText) {
            buttonText = getContext().getString(R.string.status_view_refresh);
        }

        // Set before initViews so that refreshViews replays the loading state on construction.
        state = STATE_LOADING;
        initViews();
    }

    public void showError() {
        iconView.setImageDrawable(errorDrawable);
        titleView.setText(failedText);

        if (errorDrawable != null && errorDrawable instanceof AnimationDrawable) {
            if (!((AnimationDrawable) errorDrawable).isRunning())
                ((AnimationDrawable) errorDrawable).start();
        }

        // The retry button appears only after setOnButtonClickListener has installed a handler.
        if (null != buttonClickListener) {
            actionButton.setVisibility(VISIBLE);
        } else {
            actionButton.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
        state = STATE_ERROR;
    }

    public void showLoading() {
        iconView.setImageDrawable(loadingDrawable);
        titleView.setText(loadingText);
        setVisibility(VISIBLE);
        actionButton.setVisibility(GONE);
        state = STATE_LOADING;
    }

    public void showEmpty() {
        iconView.setImageDrawable(emptyDrawable);
        titleView.setText(emptyText);
        setVisibility(VISIBLE);
        actionButton.setVisibility(GONE);
        state = STATE_EMPTY;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setEmptyDrawable(Drawable emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
    }

    public void hide() {
        // The action button's visibility is left unchanged here, so after refreshViews it keeps
        // the showButton setting.
        setVisibility(GONE);
        state = STATE_HIDDEN;
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children to this view, so view
        // here is this view itself.
        View view = inflater.inflate(R.layout.status_view, this);
        iconView = (ImageView) view.findViewById(R.id.iv_status_view_icon);
        titleView = (TextView) view.findViewById(R.id.tv_status_view_title);
        actionButton = (Button) view.findViewById(R.id.btn_status_view_btn);
        refreshViews();
    }

    private void refreshViews() {

        // Applies the loading content, text styling and button text as a baseline; this is the
        // only place the text size and colour setters take effect.
        iconView.setImageDrawable(loadingDrawable);
        titleView.setText(loadingText);
        titleView.setTextSize(textSize);
        titleView.setTextColor(textColor);

        actionButton.setText(buttonText);

        // showButton only lasts for the hidden state: showLoading and showEmpty then hide the
        // button, and showError shows it only when a listener exists.
        if (showButton) {
            actionButton.setVisibility(VISIBLE);
        } else {
            actionButton.setVisibility(GONE);
        }

        switch (state) {
            case STATE_ERROR:
                showError();
                break;
            case STATE_LOADING:
                showLoading();
                break;
            case STATE_EMPTY:
                showEmpty();
                break;
            case STATE_HIDDEN:
                hide();
                break;
        }
    }

    public Button getButton() {
        return actionButton;
    }

    public ImageView getImg() {
        return iconView;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }

    public void setText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setOnButtonClickListener(final View.OnClickListener listener) {
        // Wrapped so that a click first switches to loading and then calls the caller's listener;
        // a null listener just shows loading.
        buttonClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();

                if (null != listener)
                    listener.onClick(v);
            }
        };
        actionButton.setOnClickListener(buttonClickListener);

        // When an error is already showing, the button is shown right away instead of waiting for
        // the next showError.
        if (state == STATE_ERROR) {
            actionButton.setVisibility(VISIBLE);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.status = this.state;
        // Stored as an int because SavedState writes only ints and the parent state.
        ss.showButtonFlag = this.showButton ? 1 : 0;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State of another type belongs to the parent class and is passed through untouched.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        this.state = ss.status;
        this.showButton = ss.showButtonFlag == 1;
        super.onRestoreInstanceState(ss.getSuperState());
        // Replays the restored state so the icon, text and button match it.
        refreshViews();
    }

    /**
     * Wraps the parent state together with the status code and the button flag as one Parcelable.
     */
    static class SavedState implements Parcelable {
        Parcelable superState;
        int status;
        int showButtonFlag;

        SavedState(Parcelable superState) {
            this.superState = superState;
        }

        /**
         * Fields must be read in the order writeToParcel writes them: status, the flag, then the
         * parent state.
         */
        private SavedState(Parcel source) {
            status = source.readInt();
            showButtonFlag = source.readInt();
            superState = source.readParcelable(SavedState.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so there are no special contents to report.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeInt(this.showButtonFlag);
            // Written last, so the parcel constructor reads it after the two ints.
            dest.writeParcelable(this.superState, flags);
        }

        /**
         * Used by the Parcelable machinery to rebuild instances through the parcel constructor.
         */
        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        public Parcelable getSuperState() {
            return superState;
        }
    }

}
