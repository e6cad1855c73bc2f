/*
 * Fills a ViewPager with cards built from items that expose a cover, a title and description
 * strings, optionally followed by one trailing "more" page. Each card inflates the configured
 * layout, tints the image grey when asked, sizes it from pageRatio, hides the title and
 * description lines whose strings are empty, and sends clicks to the listener with the item.
 * getItemPosition reports POSITION_NONE, so each notifyDataSetChanged from setItems rebuilds all
 * pages.
 */
package net.zendebex.LuooFM.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.LayoutRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.interfaces.ViewPagerItemDesc;
import net.zendebex.LuooFM.listener.OnViewPagerClickListener;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;

public class LuooViewPagerAdapter<T extends ViewPagerItemDesc> extends PagerAdapter {

	private Context context;
	private List<T> items;
	/**
	 * Cover width to height; instantiateItem writes 1/pageRatio as a ConstraintLayout dimension
	 * ratio, so 1.65 gives about 0.606.
	 */
	private float pageRatio = 1.65f;
	private boolean grayed = false;
	private boolean hasMore = false;

	/**
	 * When true, the title and description lines are drawn in fake bold.
	 */
	boolean boldTitle = false;

	@LayoutRes
	private int itemLayoutRes = R.layout.recommendation_viewpager_item;

	OnViewPagerClickListener clickListener;

	public LuooViewPagerAdapter(Context context, List<T> items, @LayoutRes int
			layoutRes, boolean isGray, OnViewPagerClickListener<T> clickListener) {
		this.context = context;
		this.items = items;
		this.itemLayoutRes = layoutRes;
		this.clickListener = clickListener;
		this.grayed = isGray;
	}

	/**
	 * Keeps the default layout, page ratio and untinted images.
	 */
	public LuooViewPagerAdapter(Context context, List<T> items, OnViewPagerClickListener<T>
			clickListener) {
		this.context = context;
		this.items = items;
		this.clickListener = clickListener;
	}

	public void setPageRatio(float ratio) {
		pageRatio = ratio;
	}

	public void setShowMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * These point at the views of the latest built "more" page and stay null until that page
	 * exists.
	 */
	public TextView moreTextView;
	public ImageView moreImageView;

	@Override
	public int getCount() {
		int count = items == null ? 0 : items.size();
		// The "more" page adds one slot after the items: 4 items with hasMore give 5 pages, and
		// position 4 is the "more" page.
		return hasMore ? count + 1 : count;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view;
		if (hasMore && position == getCount() - 1) {// 更多
			view = LayoutInflater.from(container.getContext()).inflate(R.layout.viewpager_more_view,
					container, false);
			moreTextView = (TextView) view.findViewById(R.id.tv);
			moreImageView = (ImageView) view.findViewById(R.id.iv);
			container.addView(view);
		} else {
			view = LayoutInflater.from(context).inflate(itemLayoutRes, container, false);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
			if (grayed) {
				// A multiply filter with a mid grey darkens and dulls the cover when grayed is
				// set.
				imageView.setColorFilter(Color.parseColor("#b3b3b3"), PorterDuff.Mode.MULTIPLY);
			}
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			if (layoutParams instanceof ConstraintLayout.LayoutParams) {
				ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams)
						layoutParams;
				layoutParams1.dimensionRatio = String.valueOf(1.0f / pageRatio);
				imageView.setLayoutParams(layoutParams1);
			}
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView tvDesc1 = (TextView) view.findViewById(R.id.tv_img_desc_1);
			TextView tvDesc2 = (TextView) view.findViewById(R.id.tv_img_desc_2);
			TextView tvDesc3 = ((TextView) view.findViewById(R.id.tv_img_desc_3));

			if (boldTitle) {
				tvTitle.getPaint().setFakeBoldText(true);
				tvDesc1.getPaint().setFakeBoldText(true);
				tvDesc2.getPaint().setFakeBoldText(true);
				// The third description line is optional in item layouts and is null-checked; the
				// title and first two lines must exist.
				if (tvDesc3 != null) {
					tvDesc3.getPaint().setFakeBoldText(true);
				}
			}

			View descBgView = view.findViewById(R.id.rl_desc_bg);

			// position is below items.size() here, since the "more" slot was handled above.
			ViewPagerItemDesc desc = items.get(position);
			ImageLoaderUtils.getLoader().loadImageWithTag(desc.getCover().getUrl(), imageView, "LuooView");
			String type = desc.getSubtitle();
			String number = desc.getDescription();
			// The third description line is filled from getImageUrl.
			String district = desc.getImageUrl();
			if (TextUtils.isEmpty(type)) {
				tvDesc1.setVisibility(View.GONE);
			} else {
				tvDesc1.setText(type);
			}
			if (TextUtils.isEmpty(number)) {
				tvDesc2.setVisibility(View.GONE);
			} else {
				tvDesc2.setText(number);
			}
			if (tvDesc3 != null) {
				if (TextUtils.isEmpty(district)) {
					tvDesc3.setVisibility(View.GONE);
				} else {
					tvDesc3.setVisibility(View.VISIBLE);
					tvDesc3.setText(district);
				}
			}
			if (descBgView != null) {
				// The background behind the description hides only when both of the first two
				// lines are empty; the third line has no effect on it.
				if (TextUtils.isEmpty(type) && TextUtils.isEmpty(number)) {
					descBgView.setVisibility(View.GONE);
				} else {
					descBgView.setVisibility(View.VISIBLE);
				}
			}
			String title = desc.getTitle();
			if (TextUtils.isEmpty(title)) {
				tvTitle.setVisibility(View.GONE);
			} else {
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(title);
			}
			// The listener is called without a null check, so one must be supplied.
			view.setOnClickListener(view1 -> clickListener.onViewPagerClick(desc));
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public float getPageWidth(int position) {
		// Each page takes 98% of the pager width, so a thin strip of the next page shows.
		return 0.98f;
	}

	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes the pager destroy and re-create every page on a data change, so new items and a
		// changed hasMore take effect.
		return POSITION_NONE;
	}

	public T getItem(int position) {
		// Only valid for item positions, not for the "more" slot.
		return items.get(position);
	}
}
