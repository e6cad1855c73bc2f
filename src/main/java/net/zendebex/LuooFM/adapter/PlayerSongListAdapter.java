/*
 * Backs a ListView of the player's song queue, turning each SongItem in songs into a row showing a
 * two-digit track number, name and artist, plus a marker on the row whose position equals
 * playingIndex. Rows are recycled through a ViewHolder stored as the view's tag, so the child
 * lookups run only when a row is first inflated.
 */
package net.zendebex.LuooFM.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.utils.Utils;

public class PlayerSongListAdapter extends BaseAdapter {
    List<SongItem> songs;
    /**
     * Position in songs of the current track; the marker is shown only on the row with exactly
     * this position, so any value outside the list marks no row.
     */
    int playingIndex;
    LayoutInflater inflater;

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order is
        // unchanged.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SongItem song = songs.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.player_songs_item, null);
            viewHolder.playingIcon = (TextView) convertView
                    .findViewById(R.id.song_cur);
            viewHolder.numberView = (TextView) convertView
                    .findViewById(R.id.song_num);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.song_name);
            viewHolder.artistView = (TextView) convertView
                    .findViewById(R.id.song_artist);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may still show the marker from
        // its previous position.
        if (playingIndex == position) {
            viewHolder.playingIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playingIcon.setVisibility(View.INVISIBLE);
        }

        // Numbering is one-based from the row position, so position 0 is passed to formatTwoDigits
        // as 1.
        viewHolder.numberView.setText(Utils.formatTwoDigits(position + 1));
        viewHolder.nameView.setText(song.getSongName());
        viewHolder.artistView.setText(song.getArtist());
        return convertView;
    }

    static class ViewHolder {
        public TextView playingIcon;
        public TextView numberView;
        public TextView nameView;
        public TextView artistView;
    }
}
