// Stand-in for RxPicker: a dialog grid of the media store's images; emits the paths picked.
package com.caimuhao.rxpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.caimuhao.rxpicker.bean.ImageItem;
import com.caimuhao.rxpicker.utils.RxPickerImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RxPicker {
    private static RxPickerImageLoader loader;
    private boolean single;
    private int min = 1;
    private int max = 9;

    /** init */
    public static void init(RxPickerImageLoader imageLoader) {
        loader = imageLoader;
    }

    /** of */
    public static RxPicker of() {
        return new RxPicker();
    }

    /** single: one tap picks one image */
    public RxPicker single(boolean single) {
        this.single = single;
        return this;
    }

    /** camera entry; this stand-in offers no camera, only the media store */
    public RxPicker camera(boolean camera) {
        return this;
    }

    /** limit */
    public RxPicker limit(int min, int max) {
        this.min = min;
        this.max = max;
        return this;
    }

    /** start: emits the picked images once, or completes without a value when cancelled */
    public Observable<List<ImageItem>> start(final Activity activity) {
        // Unlike the library, which opens a picker screen of its own, this stub shows its grid in
        // an AlertDialog over the given activity, built on that activity's UI thread each time the
        // Observable is subscribed.
        return Observable.create((Subscriber<? super List<ImageItem>> s) -> activity.runOnUiThread(() -> show(activity, s)));
    }

    private void show(Activity activity, final Subscriber<? super List<ImageItem>> s) {
        final List<String> paths = new ArrayList<>();
        Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) paths.add(c.getString(0));
            c.close();
        }
        final List<ImageItem> picked = new ArrayList<>();
        final int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
        final GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        final AlertDialog[] dialog = new AlertDialog[1];
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView != null ? (ImageView) convertView : new ImageView(parent.getContext());
                iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setAlpha(picked.contains(new ImageItem(paths.get(position))) ? 0.4f : 1f);
                if (loader != null) loader.display(iv, paths.get(position), size, size);
                return iv;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = new ImageItem(paths.get(position));
            if (single) {
                picked.add(item);
                dialog[0].dismiss();
                return;
            }
            if (!picked.remove(item) && picked.size() < max) picked.add(item);
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        });
        dialog[0] = new AlertDialog.Builder(activity)
                .setView(grid)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (d, w) -> picked.clear())
                .setOnDismissListener(d -> {
                    if (s.isUnsubscribed()) return;
                    if (picked.size() >= min) s.onNext(new ArrayList<>(picked));
                    s.onCompleted();
                })
                .show();
    }
}
