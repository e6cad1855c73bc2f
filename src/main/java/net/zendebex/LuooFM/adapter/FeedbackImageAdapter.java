/*
 * Shows up to five picked images for a feedback form, followed by an add cell while fewer than
 * five are present. The add cell opens an image picker limited to the free slots and appends the
 * result. Each image cell loads its picture, shows a failure label from the upload error map,
 * removes itself on delete and opens a zoom screen on tap. Every method that changes the list
 * through the adapter posts a FeedBackActivity.FeedbackSaveDataEvent on the default EventBus
 * afterwards.
 */
package net.zendebex.LuooFM.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caimuhao.rxpicker.RxPicker;
import com.caimuhao.rxpicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.common.FeedBackActivity;
import net.zendebex.LuooFM.activity.common.ZoomImageActivity;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.RxPickImageLoader;

import org.greenrobot.eventbus.EventBus;

public class FeedbackImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Picked images in display order. Adapter position equals list index, and the add cell, when
     * shown, sits at index images.size().
     */
    List<ImageItem> images = new ArrayList<>();

    BaseFragmentActivity activity;

    /**
     * Keyed by image.getPath(). A non-empty value marks that image's upload as failed. A null map means
     * no image shows the failure label.
     */
    private Map<String, String> uploadErrors;

    public FeedbackImageAdapter(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Only stores the map and issues no refresh, so labels change when rows are next bound.
     */
    public void setUploadErrors(Map<String, String> uploadErrors) {
        this.uploadErrors = uploadErrors;
    }

    public List<ImageItem> getImages() {
        // Returns the live list itself, so changes made through it bypass the notify calls and the
        // save event.
        return images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.feedback_image_item_add,
                                              parent,
                                              false);
            return new AddViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.feedback_image_item,
                                          parent,
                                          false);
        return new NormalViewHolder(view);
    }

    // type 2 is the trailing "add" cell, shown while fewer than 5 images are picked
    @Override
    public int getItemViewType(int position) {
        int count = images.size();
        // Example: with 3 images, positions 0 to 2 are type 1 and position 3 is the add cell. With
        // 5 images, the count test fails, so every position is type 1.
        if (count < 5 && position == count) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof AddViewHolder) {
            holder.itemView.setOnClickListener(v -> {
                RxPicker.init(new RxPickImageLoader());
                RxPicker.of()
                        .single(false)
                        .camera(false)
                        .limit(1, 5 - images.size())
                        .start(activity)
                        .subscribe(items -> {
                            if (items != null) {
                                addImages(items);
                            }
                        }, o -> activity.handleError(o));

            });
        } else {
            ImageItem image = images.get(position);
            NormalViewHolder vh = (NormalViewHolder) holder;

            ImageLoaderUtils.getLoader().displayImage(image.getPath(), vh.ivImage);

            // The label shows only when the map exists and holds a non-empty message for this
            // image's path.
            if (uploadErrors == null || TextUtils.isEmpty(uploadErrors.get(image.getPath()))) {
                vh.tvUploadFailed.setVisibility(View.GONE);
            } else {
                vh.tvUploadFailed.setVisibility(View.VISIBLE);
            }

            vh.ivDelete.setOnClickListener(v -> {
                // The position is read at click time, so it stays right after earlier rows were
                // removed. A second tap while the row is being removed has no position.
                int clicked = holder.getAdapterPosition();
                if (clicked != RecyclerView.NO_POSITION) {
                    removeImage(clicked);
                }
            });

            vh.ivImage.setOnClickListener(v -> {
                ZoomImageActivity.launchWithDownload(activity, image.getPath(), false);
            });
        }
    }

    @Override
    public int getItemCount() {
        int count = images.size();
        // One extra row for the add cell below five images: 4 images give 5 rows, and 5 images
        // also give 5 rows.
        return count < 5 ? count + 1 : count;
    }

    public void addImages(List<ImageItem> newImages) {
        if (newImages != null) {
            for (ImageItem image : newImages) {
                // Duplicates, as judged by ImageItem equality, are skipped, so picking an image
                // again does not list it twice.
                if (!images.contains(image)) {
                    images.add(image);
                }
            }
            notifyDataSetChanged();
        }

        // The save event is posted even when newImages is null and nothing changed.
        EventBus.getDefault()
                .post(new FeedBackActivity.FeedbackSaveDataEvent());
    }

    /**
     * Replaces the whole list in one step without filtering duplicates.
     */
    public void setImages(List<ImageItem> newImages) {
        images.clear();
        images.addAll(newImages);

        notifyDataSetChanged();

        EventBus.getDefault()
                .post(new FeedBackActivity.FeedbackSaveDataEvent());
    }

    public void removeImage(int position) {
        images.remove(position);
        // With fewer than five images before removal, the add cell was already shown and simply
        // shifts up, so one removal notice is enough.
        notifyItemRemoved(position);
        // Going from 5 images to 4 brings the add cell back.
        if (images.size() == 4) {
            // images.size() is 4 here, which is the add cell's new position.
            notifyItemInserted(images.size());
        }

        EventBus.getDefault()
                .post(new FeedBackActivity.FeedbackSaveDataEvent());
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        ImageView ivImage;

        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        @BindView(R.id.tv_upload_failed)
        TextView tvUploadFailed;

        public NormalViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;

        public AddViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }


}
