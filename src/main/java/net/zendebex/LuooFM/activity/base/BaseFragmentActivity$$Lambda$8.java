/*
 * OnItemClickListener that keeps one activity. On each click it casts the holder to
 * MenuAdapter.MenuViewHolder and the item to MenuItem, then passes them with the two ints and the
 * SongItem to BaseFragmentActivity.lambda$null$162.
 */
package net.zendebex.LuooFM.activity.base;

import android.support.v7.widget.RecyclerView;

import net.zendebex.LuooFM.adapter.MenuAdapter;
import net.zendebex.LuooFM.entity.MenuItem;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.listener.OnItemClickListener;

final /* synthetic */ class BaseFragmentActivity$$Lambda$8 implements OnItemClickListener {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$8(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static OnItemClickListener lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$8(baseFragmentActivity);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, Object obj, int i, SongItem songItem, int i2) {
        // Both casts throw a ClassCastException if the listener receives holders or items of other
        // types.
        BaseFragmentActivity.lambda$null$162(this.arg$1, (MenuAdapter.MenuViewHolder) viewHolder, (MenuItem) obj, i, songItem, i2);
    }
}
