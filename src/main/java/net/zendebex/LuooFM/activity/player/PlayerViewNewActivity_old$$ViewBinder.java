/*
 * Binds the twelve view fields of PlayerViewNewActivity_old from a layout source and wires clicks
 * for six of them. bind looks up each id with findRequiredView and casts the result into the
 * matching target field. For the close, share, player-mode, play, play-list and logo views it also
 * installs a debouncing listener that forwards to the single target.onClick. unbind clears the
 * fields again, so bind must run before any field is read.
 */
package net.zendebex.LuooFM.activity.player;

import android.view.View;

import net.zendebex.LuooFM.R;

public class PlayerViewNewActivity_old$$ViewBinder<T extends net.zendebex.LuooFM.activity.player.PlayerViewNewActivity_old> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The target is final so the anonymous listeners below can capture it; source is the object the
   * finder searches for each id.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the field and method in the error findRequiredView raises
    // when the id is absent, so a missing required view stops binding at that point.
    view = finder.findRequiredView(source, R.id.bt_top_bar_close, "field 'btTopBarClose' and method 'onClick'");
    target.btTopBarClose = finder.castView(view, R.id.bt_top_bar_close, "field 'btTopBarClose'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        // All six listeners call the same target.onClick, which tells the views apart by id; the
        // debouncing base class decides whether doClick runs for a given click.
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'");
    target.tvTopBarTitle = finder.castView(view, R.id.tv_top_bar_title, "field 'tvTopBarTitle'");
    view = finder.findRequiredView(source, R.id.bt_top_bar_share, "field 'btTopBarShare' and method 'onClick'");
    target.btTopBarShare = finder.castView(view, R.id.bt_top_bar_share, "field 'btTopBarShare'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_artist_name, "field 'tvArtistName'");
    target.tvArtistName = finder.castView(view, R.id.tv_artist_name, "field 'tvArtistName'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.tv_cur_time, "field 'tvCurTime'");
    target.tvCurTime = finder.castView(view, R.id.tv_cur_time, "field 'tvCurTime'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_total_time, "field 'tvTotalTime'");
    target.tvTotalTime = finder.castView(view, R.id.tv_total_time, "field 'tvTotalTime'");
    view = finder.findRequiredView(source, R.id.btn_player_mode, "field 'btnPlayerMode' and method 'onClick'");
    target.btnPlayerMode = finder.castView(view, R.id.btn_player_mode, "field 'btnPlayerMode'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = finder.castView(view, R.id.btn_play, "field 'btnPlay'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_play_list, "field 'btnPlayList' and method 'onClick'");
    target.btnPlayList = finder.castView(view, R.id.btn_play_list, "field 'btnPlayList'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    // The id is tv_xiami_logo, but the field is ivXiamiLogo of type ImageView, so the view behind
    // this id must be castable to ImageView.
    view = finder.findRequiredView(source, R.id.tv_xiami_logo, "field 'ivXiamiLogo' and method 'onClick'");
    target.ivXiamiLogo = finder.castView(view, R.id.tv_xiami_logo, "field 'ivXiamiLogo'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Nulls every field that bind set, in the same order; the click listeners bind installed stay
   * attached to the views.
   */
  @Override public void unbind(T target) {
    target.btTopBarClose = null;
    target.tvTopBarTitle = null;
    target.btTopBarShare = null;
    target.tvArtistName = null;
    target.vpContent = null;
    target.tvCurTime = null;
    target.progressBar = null;
    target.tvTotalTime = null;
    target.btnPlayerMode = null;
    target.btnPlay = null;
    target.btnPlayList = null;
    target.ivXiamiLogo = null;
  }
}
