/*
 * Switches between a fixed set of fragments in one container, driven by a RadioGroup. The
 * constructor adds, in one transaction, every fragment not yet added, tagged and back-stacked
 * under its title. It then shows fragment 0 and starts listening to the group. When a button is
 * checked, its index among the group's children picks the fragment: the extra listener is told
 * first, the current fragment is paused, the target is resumed, and selectTab shows it and hides
 * the rest. Fragment order must match the order of the group's child views.
 */
package net.zendebex.LuooFM.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

public class FragmentTabAdapter implements RadioGroup
		.OnCheckedChangeListener{
	private List<Fragment> fragments;
	private RadioGroup radioGroup;
	private FragmentActivity activity;

	private int currentIndex;

	private OnRgsExtraCheckedChangedListener extraCheckedChangedListener;

	/**
	 * titles needs at least as many entries as fragments, since titles.get(i) is read for each
	 * fragment that is added.
	 */
	public FragmentTabAdapter(FragmentActivity activity, List<Fragment>
			fragments, List<String> titles, int fragmentContentId,
	                          RadioGroup rgs) {
		this.fragments = fragments;
		radioGroup = rgs;
		this.activity = activity;

		FragmentTransaction ft = activity.getSupportFragmentManager()
				.beginTransaction();

		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			// 将碎片全部加载并默认隐藏，在切换标签事件中显示对应碎片并隐藏其余碎片
			if (!fragment.isAdded()) {
				String title = titles.get(i);
				ft.add(fragmentContentId, fragment, title);
				ft.addToBackStack(title);
			}
		}

		ft.commit();

		// 显示第 0 个标签
		selectTab(0);
		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Matches by child index: checking the third button gives i = 2, so fragments.get(2) is
		// shown.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			if (radioGroup.getChildAt(i).getId() == checkedId) {
				if (extraCheckedChangedListener != null) {
					extraCheckedChangedListener.onExtraCheckedChanged(group,
							checkedId, i);
				}
				Fragment currentFragment = fragments.get(i);
				// getCurrentFragment still returns the old fragment here, because currentIndex
				// changes only inside selectTab below.
				getCurrentFragment().onPause(); // 暂停当前tab
				currentFragment.onResume(); // 启动目标tab的onResume()
				selectTab(i);
			}

		}
	}

	/**
	 * 切换tab
	 */
	private void selectTab(int idx) {
		// Each fragment gets its own transaction, and each is committed separately.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = newTransaction(idx);
			if (idx == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commit();
		}
		currentIndex = idx;
	}

	private FragmentTransaction newTransaction(int idx) {
		FragmentTransaction ft = activity.getSupportFragmentManager()
				.beginTransaction();
		return ft;
	}

	/**
	 * 取得当前显示的fragment
	 */
	public Fragment getCurrentFragment() {
		return fragments.get(currentIndex);
	}

	/**
	 * 设置tab切换时的附加动作
	 */
	public void setExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener extraCheckedChangedListener) {
		this.extraCheckedChangedListener = extraCheckedChangedListener;
	}

	public static class OnRgsExtraCheckedChangedListener {
		// tab切换时的附加动作
		public void onExtraCheckedChanged(RadioGroup group, int checkedId, int index) {
		}
	}
}
