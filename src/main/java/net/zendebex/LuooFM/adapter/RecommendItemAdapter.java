/*
 * Supplies the grid of posts shown inside each recommended-user row of RecommendAdapter. Each cell
 * shows the post's cover image, or a built-in background when there is none, and the title and
 * content of the post's first audio entry. The posts list is held by reference so RecommendAdapter
 * can tell by identity whether a row's grid already shows a given user's posts.
 */
package net.zendebex.LuooFM.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.ForumAudiosEntity;
import net.zendebex.LuooFM.entity.ForumPostEntity;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ViewHolder;

public class RecommendItemAdapter extends BaseAdapter {
    private List<ForumPostEntity> posts;

    @Override
    public Object getItem(int position) {
        // Delegates to getPost, so an out-of-range position fails the same way as getPost.
        return getPost(position);
    }

    public void setPosts(List<ForumPostEntity> posts) {
        this.posts = posts;
        notifyDataSetChanged();
    }

    /**
     * Returns the stored list itself, which RecommendAdapter compares by reference.
     */
    public List<ForumPostEntity> getPosts() {
        return posts;
    }

    @Override
    public int getCount() {
        return posts == null ? 0 : posts.size();
    }

    public ForumPostEntity getPost(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so item ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomment_content_item, parent, false);
        }
        final ForumPostEntity entity = posts.get(position);
        ImageView imgView = ViewHolder.findView(convertView, R.id.img);
        TextView tvTitle = ViewHolder.findView(convertView, R.id.tv_title);
        TextView tvContent = ViewHolder.findView(convertView, R.id.tv_content);

        String pic = entity.getCover();
        if (TextUtils.isEmpty(pic)) {
            imgView.setImageResource(R.drawable.vol_main_bg);
        } else {
            ImageLoaderUtils.getLoader().displayImage(pic, imgView);
        }
        // Visibility is reset on each bind because the cell view may be recycled.
        imgView.setVisibility(View.VISIBLE);
        List<ForumAudiosEntity> audios = entity.getAudios();
        // Only the first audio entry is shown; without any, both texts are cleared so a recycled
        // cell keeps no text from an earlier post.
        if (audios != null && !audios.isEmpty()) {
            ForumAudiosEntity song = audios.get(0);
            tvTitle.setText(song.getTitle());
            tvContent.setText(song.getContent());
        } else {
            tvTitle.setText("");
            tvContent.setText("");
        }
        return convertView;
    }
}
