/*
 * Shows a list of events for one place. start passes the place id as an intent extra. onCreate
 * sets up the top bar and reads that id back, and onResume adds an EventFragment for that id into
 * the events container. Views are bound in onCreate and released through the unbinder in
 * onDestroy.
 */
package net.zendebex.LuooFM.activity.event;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;
import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.fragment.event.EventFragment;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.widget.SinWaveView;

public class EventListActivity extends BaseFragmentActivity {
	private Unbinder unbinder;

	@BindView(R.id.bt_top_bar_left)
	ImageButton btTopBarLeft;
	@BindView(R.id.tv_top_bar_title)
	TextView tvTopBarTitle;
	@BindView(R.id.bt_top_bar_right_2)
	SinWaveView btTopBarRight2;
	@BindView(R.id.bt_top_bar_right_1)
	ImageButton btTopBarRight1;
	@BindView(R.id.top_bar)
	Toolbar topBar;
	@BindView(R.id.events)
	FrameLayout events;
	private long placeId;

	public static void start(Activity activity, long placeId) {
		IntentUtil.startActivity(activity, EventListActivity.class, new KeyValuePair[]{new KeyValuePair("place_id", placeId)});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.event_list_activity);
		// Binding runs after setContentView so that the view ids exist to be found.
		unbinder = ButterKnife.bind(this);

		tvTopBarTitle.setText(getString(R.string.nearby_event_title));

		btTopBarRight1.setVisibility(View.INVISIBLE);
		btTopBarLeft.setOnClickListener(view -> finish());
		setSinWaveView(btTopBarRight2);

		// A missing extra yields -1, so both that case and any id of 0 or below end the activity.
		placeId = getIntent().getLongExtra("place_id", -1);
		if (placeId <= 0) finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An existing fragment in events, added on an earlier resume or restored after recreation,
		// stops another one being stacked on top.
		if (getSupportFragmentManager().findFragmentById(R.id.events) != null) return;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.events, new EventFragment("house", placeId));
		// Unlike commit, this does not throw if the state has already been saved, but then the add
		// may not survive a restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}
}
