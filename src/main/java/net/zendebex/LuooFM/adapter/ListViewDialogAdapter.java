/*
 * Backs a list dialog with a string array, one row per entry, showing the string in the row's text
 * view; the row id is the position.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.zendebex.LuooFM.R;

public class ListViewDialogAdapter extends BaseAdapter {

	Activity activity;
	String[] items = new String[0];

	public ListViewDialogAdapter(Activity activity, String[] items) {
		this.activity = activity;
		// A null array here would replace the empty default and make getCount fail.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row on every call instead of reusing convertView.
		View view = LayoutInflater.from(activity).inflate(R.layout.listview_dialog_item, null);
		((TextView)view.findViewById(R.id.tv_item)).setText(items[position]);
		return view;
	}
}
