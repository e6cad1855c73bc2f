/*
 * Item-click listener for a RecyclerView list. It captures the activity and a two-dimensional
 * String array, then passes both with every click argument (view holder, item object, two ints and
 * a SongItem) to the static BaseFragmentActivity.onItemClick.
 */
package net.zendebex.LuooFM.activity.base;

import android.support.v7.widget.RecyclerView;

import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.listener.OnItemClickListener;

final /* synthetic */ class BaseFragmentActivity$$Lambda$11 implements OnItemClickListener {
    private final BaseFragmentActivity arg$1;
    /**
     * Only the array reference is stored, so the handler sees later writes to its contents, but
     * not an array assigned to the caller's variable after creation.
     */
    private final String[][] arg$2;

    private BaseFragmentActivity$$Lambda$11(BaseFragmentActivity baseFragmentActivity, String[][] strArr) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = strArr;
    }

    public static OnItemClickListener lambdaFactory$(BaseFragmentActivity baseFragmentActivity, String[][] strArr) {
        return new BaseFragmentActivity$$Lambda$11(baseFragmentActivity, strArr);
    }

    @Override // net.zendebex.LuooFM.listener.OnItemClickListener
    public void onItemClick(RecyclerView.ViewHolder viewHolder, Object obj, int i, SongItem songItem, int i2) {
        BaseFragmentActivity.onItemClick(this.arg$1, this.arg$2, viewHolder, obj, i, songItem, i2);
    }
}
