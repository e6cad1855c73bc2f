/*
 * Connects the profile fields of MyInfoActivity to views found by id under a root view, and clears
 * them in unbind. Most value TextViews are bound next to a LinearLayout from a matching ll_ id.
 * The constructor binds twenty-five fields, and unbind nulls the same twenty-five after marking
 * the binding spent.
 */
package net.zendebex.LuooFM.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.SinWaveView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
    this.target = target;

    // ivAvart is used as spelled, and its id is iv_avart. A missing id or a wrong view type throws
    // at this point, naming the field.
    target.ivAvart = Utils.findRequiredViewAsType(source, R.id.iv_avart, "field 'ivAvart'", CircleImageView.class);
    target.llAvatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'llAvatar'", LinearLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.llNickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    target.tvFav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tvFav'", TextView.class);
    target.llFav = Utils.findRequiredViewAsType(source, R.id.ll_fav, "field 'llFav'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    // llDiary has no matching text field, unlike its neighbours.
    target.llDiary = Utils.findRequiredViewAsType(source, R.id.ll_diary, "field 'llDiary'", LinearLayout.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.llBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.llWork = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    // This is the only list view; its adapter and layout manager are not set here.
    target.rvPlatform = Utils.findRequiredViewAsType(source, R.id.rv_platform, "field 'rvPlatform'", RecyclerView.class);
    target.llLogout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    // The field name differs from its id: tvAboveTitle is bound to tv_top_bar_title, which the
    // other screens bind as tvTopBarTitle.
    target.tvAboveTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvAboveTitle'", TextView.class);
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    // Clearing target before the fields means a second call throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This nulling list mirrors the constructor; a field added there must also be cleared here, or
    // the activity keeps a reference to the old view.
    target.ivAvart = null;
    target.llAvatar = null;
    target.tvNickname = null;
    target.llNickname = null;
    target.tvFav = null;
    target.llFav = null;
    target.tvCount = null;
    target.llCount = null;
    target.llDiary = null;
    target.tvSign = null;
    target.llSign = null;
    target.tvSex = null;
    target.llSex = null;
    target.tvBirthday = null;
    target.llBirthday = null;
    target.tvCity = null;
    target.llCity = null;
    target.tvWork = null;
    target.llWork = null;
    target.rvPlatform = null;
    target.llLogout = null;
    target.btTopBarLeft = null;
    target.tvAboveTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
  }
}
