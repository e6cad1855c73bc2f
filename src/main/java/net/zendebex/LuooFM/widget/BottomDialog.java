/*
 * Shows a list of rows in a dialog pinned to the bottom of the screen. The constructor builds the
 * adapter right away from the item layouts, row data and click listener. show() later calls the
 * superclass so the window exists, replaces its content with the recycler layout at full width
 * with a slide style, and then attaches the adapter with a vertical linear layout.
 */
package net.zendebex.LuooFM.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.adapter.BottomDialogAdapter;
import net.zendebex.LuooFM.listener.OnItemClickListener;

public class BottomDialog extends AlertDialog {
    private Context          context;
    private BottomDialogAdapter adapter;

    public BottomDialog(Context context, @LayoutRes int[] itemLayout, String[][] data, OnItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        adapter = new BottomDialogAdapter(itemLayout, data, context, itemClickListener);
    }

    @Override
    public void show() {
        // AlertDialog builds its own content while it is being shown, so the custom layout is
        // installed after super.show() to replace that content.
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setContentView(R.layout.dialog_recycler_view);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        dialogWindow.setWindowAnimations(R.style.bottomDialogStyle);

        // rv_menu can only be found after setContentView above has installed dialog_recycler_view.
        // If the view is missing, the cast result is null and the next line throws.
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
}
