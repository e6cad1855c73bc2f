/*
 * Caches child views by id in a SparseArray kept as the parent view's tag, so repeated lookups on
 * a reused row skip findViewById; the parent's tag must hold nothing else.
 */
package net.zendebex.LuooFM.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View v, int id) {
        SparseArray<View> holder = (SparseArray<View>) v.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            v.setTag(holder);
        }

        View childView = holder.get(id);
        if (childView == null) {
            childView = v.findViewById(id);
            holder.put(id, childView);
        }

        return (T) childView;
    }
}
