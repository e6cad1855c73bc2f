// Stand-in for QuickReturn's RecyclerView listener: the header slides away as the list scrolls down and returns as it scrolls up.
package com.etiennelawlor.quickreturn.library.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;

/**
 * Only a header is moved, because the Builder ignores its view type; QuickReturn's listener also
 * moves footers for its other types.
 */
public class QuickReturnRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {
    private final View header;
    private final int minHeaderTranslation;
    private int translation;

    private QuickReturnRecyclerViewOnScrollListener(Builder builder) {
        header = builder.header;
        minHeaderTranslation = builder.minHeaderTranslation;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (header == null) return;
        translation = Math.max(minHeaderTranslation, Math.min(0, translation - dy));
        header.setTranslationY(translation);
    }

    public static class Builder {
        private View header;
        private int minHeaderTranslation;

        public Builder(QuickReturnViewType type) {
        }

        /** header */
        public Builder header(View header) {
            this.header = header;
            return this;
        }

        /** minHeaderTranslation (negative px) */
        public Builder minHeaderTranslation(int minHeaderTranslation) {
            this.minHeaderTranslation = minHeaderTranslation;
            return this;
        }

        /** build */
        public QuickReturnRecyclerViewOnScrollListener build() {
            return new QuickReturnRecyclerViewOnScrollListener(this);
        }
    }
}
