package net.zendebex.LuooFM.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import net.zendebex.LuooFM.R;

/**
 * The album list's sort menu: entry 1 most played, 2 newest, 3 most commented (reported as 1-3
 * like TopPopupWindowUtilAllVol's).
 */
public class TopPopupWindowUtilAllAlbum<T> extends TopPopupWindowUtilAllVol<T> {

    public TopPopupWindowUtilAllAlbum(Activity activity, PopupWindowUtil.IPopupWindowCallListener callListener) {
        super(activity, callListener);
    }

    /**
     * sortType "played", "published" or "comment" marks its entry red.
     */
    public void showPopup(View anchorView, String sortType) {
        String slot = "played".equals(sortType) ? "new" : "published".equals(sortType) ? "hot" : sortType;
        showPopup(anchorView, slot, "album");
        View content = popupWindow.getContentView();
        ((TextView) content.findViewById(R.id.tv_new)).setText(R.string.album_sort_played);
        ((TextView) content.findViewById(R.id.tv_hot)).setText(R.string.album_sort_published);
        content.findViewById(R.id.tv_old).setVisibility(View.GONE);
    }
}
