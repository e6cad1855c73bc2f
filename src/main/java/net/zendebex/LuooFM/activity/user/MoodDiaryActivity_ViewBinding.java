/*
 * Connects MoodDiaryActivity's ten view fields to the views of its inflated layout and releases
 * them again. The constructor resolves each id inside the source view and casts it to the field's
 * declared type, including the SinWaveView, StatusView and XListView widgets; a missing id or
 * wrong type makes binding fail. unbind clears the stored target before the fields, so the
 * activity drops its view references once and a repeated call throws.
 */
package net.zendebex.LuooFM.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XListView;

public class MoodDiaryActivity_ViewBinding implements Unbinder {
  private MoodDiaryActivity target;

  @UiThread
  public MoodDiaryActivity_ViewBinding(MoodDiaryActivity target, View source) {
    this.target = target;

    target.btTopBarLeft = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_left, "field 'btTopBarLeft'", ImageButton.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.btTopBarRight2 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_2, "field 'btTopBarRight2'", SinWaveView.class);
    target.btTopBarRight1 = Utils.findRequiredViewAsType(source, R.id.bt_top_bar_right_1, "field 'btTopBarRight1'", ImageButton.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", StatusView.class);
    // The field name and the id differ here: listView is filled from mood_list, so renaming either
    // one means changing this lookup.
    target.listView = Utils.findRequiredViewAsType(source, R.id.mood_list, "field 'listView'", XListView.class);
    target.btnSendMood = Utils.findRequiredViewAsType(source, R.id.btn_send_mood, "field 'btnSendMood'", Button.class);
    target.etSendMood = Utils.findRequiredViewAsType(source, R.id.et_send_mood, "field 'etSendMood'", EditText.class);
    target.rlSendMood = Utils.findRequiredViewAsType(source, R.id.rl_send_mood, "field 'rlSendMood'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoodDiaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind hit the check above.
    this.target = null;

    target.btTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.btTopBarRight2 = null;
    target.btTopBarRight1 = null;
    target.topBar = null;
    target.statusView = null;
    target.listView = null;
    target.btnSendMood = null;
    target.etSendMood = null;
    target.rlSendMood = null;
  }
}
