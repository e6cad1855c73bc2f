/*
 * Shows a paged list of essays that can be filtered by type, refreshed by pulling down and
 * extended by loading more, and opens an essay's detail screen on tap. onCreate binds the views
 * and runs initViews, which sets up the top bar, the horizontal type filter and the list, then
 * starts the first load. Every load goes through loadEssays: it asks the network for a page, falls
 * back to the HTTP cache on failure, stores the pager's prev and next tokens, and then either
 * replaces the adapter's items (refresh) or appends to them (load more). Choosing a type resets
 * the tokens and refreshes with the new filterType and tagId. The filter row is fetched after a
 * page has arrived, for as long as no tags are held.
 */
package net.zendebex.LuooFM.activity.essay;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.adapter.TypeAdapter;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.EssayItemEntity;
import net.zendebex.LuooFM.entity.EssayListEntity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.entity.Tag;
import net.zendebex.LuooFM.enums.FilterType;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ScreenUtils;
import net.zendebex.LuooFM.utils.UltimateRecyclerViewUtils;
import net.zendebex.LuooFM.utils.ViewUtils;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XListView;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class EssayListActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Also used as the image-loader tag for every card image, so onDestroy can cancel all of them
	 * in one call.
	 */
	private final String tag = EssayListActivity.class.getSimpleName();

	@BindView(R.id.rv_essay)
	CustomUltimateRecyclerview rvEssay;

	@BindView(R.id.rv_type)
	RecyclerView rvTypeFilter;

	@BindView(R.id.statusView)
	StatusView statusView;

	@BindView(R.id.bt_top_bar_left)
	ImageButton btTopBarLeft;

	@BindView(R.id.tv_top_bar_title)
	TextView tvAboveTitle;

	@BindView(R.id.bt_top_bar_right_2)
	SinWaveView btTopBarRight2;

	@BindView(R.id.bt_top_bar_right_1)
	ImageButton btTopBarRight1;

	View headerView;

	EssayListAdapter essayAdapter;

	private List<EssayItemEntity> essayItems = new ArrayList<>();
	private LinearLayoutManager typeLayoutManager;

	TypeAdapter typeAdapter;
	/**
	 * Stays empty until loadTypes receives a non-empty list; while it is empty, each successful
	 * page load requests the types again.
	 */
	List<Tag> typeTags = new ArrayList<>();

	/**
	 * Set to "type" when a tag with a positive id is chosen and to "all" otherwise, and sent
	 * together with tagId on every essay request.
	 */
	@FilterType
	String filterType = "all";
	/**
	 * Page tokens from the last response's pager. nextPageToken is passed to the API so that
	 * load-more fetches the following page, and null (after a refresh or a filter change) asks for
	 * the first page.
	 */
	String prevPageToken;
	String nextPageToken;
	long tagId;
	String selectedTypeName;

	/**
	 * Static so that the static EssayViewHolder can read it. It is zero until initViews computes
	 * it, and holders skip resizing while it is zero.
	 */
	private static int cardImageHeight;

	private void initTopBar() {
		btTopBarLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvAboveTitle.setText(R.string.title_essay_list);

		btTopBarRight1.setVisibility(View.INVISIBLE);

		setSinWaveView(btTopBarRight2);
	}

	private void initTypeFilter() {

		rvTypeFilter = (RecyclerView) findViewById(R.id.rv_type);
		typeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		rvTypeFilter.setLayoutManager(typeLayoutManager);

		typeAdapter = new TypeAdapter(this, false, R.layout.vol_type_list_item);
		typeAdapter.setOnItemSelectedListener(new TypeAdapter.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int position, Tag tag) {
				// Example: a tag with type id 5 sets "type" and tagId 5, while a tag with id 0 or
				// less switches back to "all".
				if (tag.getTypeId() > 0)
					filterType = "type";
				else
					filterType = "all";

				// Clearing both tokens makes the following refresh start from the first page of
				// the newly chosen filter.
				nextPageToken = prevPageToken = null;
				tagId = tag.getTypeId();

				onRefresh();
			}
		});
		rvTypeFilter.setAdapter(typeAdapter);
	}

	private void initViews() {
		initTopBar();
		initTypeFilter();

		statusView = (StatusView) findViewById(R.id.statusView);

		// 为防止最后一贴被底部音乐栏遮挡
		rvEssay.mRecyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.play_bar_height));
		// Lets cards scroll through the padded strip while still allowing the last card to come to
		// rest above it.
		rvEssay.mRecyclerView.setClipToPadding(false);

		rvEssay.setLayoutManager(new LinearLayoutManager(this));
		rvEssay.setCustomSwipeToRefresh();
		UltimateRecyclerViewUtils.setupCustomRecyclerView(this, rvEssay);
		rvEssay.mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Jumps to the top first so that the replaced first page is what the user sees.
				rvEssay.mRecyclerView.getLayoutManager().scrollToPosition(0);
				loadEssays(true);
			}
		});
		rvEssay.enableDefaultSwipeRefresh(false);

		rvEssay.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
			@Override
			public void loadMore(int itemsCount, int maxLastPosition) {
				loadEssays(false);
			}
		});

		// The card image height is a fixed fraction of the screen width: for a 1080 px wide
		// screen, 1080 × 0.70625 = 762.75, truncated to 762. It is set before the first load
		// starts, so every item holder can read it in its constructor.
		cardImageHeight = (int) (ScreenUtils.getScreenWidth(this) * 0.70625f);

		statusView.setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});

		// The first page is fetched through the load-more path: the tokens are still null, so it
		// requests page one and appends it to an empty adapter.
		onLoadMore();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_essay_list);
		ButterKnife.bind(this);

		initViews();
	}

	final void loadTypes() {
		// Called only from a successful page load while typeTags is empty.
		getApiService().getEssayTypes()
				.compose(RxSchedulersHelper.schedulerTransformer())
				.compose(RxResultHelper.resultTransformer())
				.compose(bindToLifecycle())
				.subscribe(new Action1<List<Tag>>() {
					@Override
					public void call(List<Tag> tags) {
						// A null or empty result leaves the filter row and the header as they
						// were, so the next page load retries.
						if (tags != null && !tags.isEmpty()) {

							typeTags = tags;
							typeAdapter.setTagsOnly(tags);
							typeAdapter.setShowSelected(true);
							if (typeAdapter.getTags().get(0) != null) {
								typeAdapter.getTags().get(0).setCover(selectedTypeName);
								typeAdapter.notifyItemChanged(0);
							}
							typeAdapter.notifyDataSetChanged();
							if (headerView != null)
								headerView.setVisibility(View.VISIBLE);

							rvTypeFilter.setVisibility(View.VISIBLE);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable t) {
						// On failure the header is hidden and a toast is shown; typeTags stays
						// empty, so the next successful page load tries again.
						if (headerView != null)
							headerView.setVisibility(View.GONE);

						showToastRes(R.string.get_type_fail);
					}
				});
	}

	private void loadEssays(final boolean refresh) {

		if (refresh) {
			// A refresh always restarts from the first page, whatever tokens earlier loads left
			// behind.
			nextPageToken = prevPageToken = null;
		}

		// The network request sends max-age=0 so that any cached copy is revalidated. The cache
		// request below uses only-if-cached, so it never reaches the network, and max-stale=86400
		// lets it serve a stored response up to 86400 seconds (one day) old.
		Observable<EssayListEntity> networkObservable = getApiService().getEssays("public,max-age=0", filterType, tagId, 0, Configs.pageLimit, null, nextPageToken)
				.compose(RxResultHelper.<EssayListEntity>resultTransformer())
				.compose(RxSchedulersHelper.<EssayListEntity>schedulerTransformer());

		Observable<EssayListEntity> cacheObservable = getApiService().getEssays("public, only-if-cached, max-stale=86400", filterType, tagId, 0, Configs.pageLimit, null, nextPageToken);

		// If the network chain fails, onErrorResumeNext switches to the cached copy, and the error
		// handler runs only when that fails too. bindToLifecycle stops delivery once the
		// activity's lifecycle ends, so callbacks do not touch views after the activity is gone.
		networkObservable
				.onErrorResumeNext(cacheObservable)
				.compose(bindToLifecycle())
				.subscribe(new Action1<EssayListEntity>() {
					@Override
					public void call(EssayListEntity entity) {
						if (entity != null) {

							Pager pagination = entity.getPager();

							//set prevPageToken , nextPageToken
							if (pagination != null) {
								prevPageToken = pagination.getPrev();
								nextPageToken = pagination.getNext();
							}

                            //type tags
							if (typeTags.size() == 0)
								loadTypes();

							// The header and the adapter are built lazily on the first successful
							// response, so the header is set before the adapter is attached.
							if (essayAdapter == null) {
								headerView = LayoutInflater.from(EssayListActivity.this).inflate(R.layout.banner_bg, rvEssay.mRecyclerView, false);
								rvEssay.setNormalHeader(headerView);
								essayAdapter = new EssayListAdapter(EssayListActivity.this);
								rvEssay.setAdapter(essayAdapter);
							}

							if (refresh) {
								essayAdapter.setItems(entity.getItems());
								// An empty item list on refresh shows the empty state, pushed down
								// by the header's height so the header stays visible. It returns
								// before hide() could clear that state. A null list is not treated
								// as empty: setItems keeps the old items and the code falls
								// through.
								if (entity.getItems() != null && entity.getItems().size() <= 0) {
									statusView.showEmpty();
									if (headerView != null)
										if (Build.VERSION.SDK_INT >= 17)
											statusView.setPaddingRelative(0, ViewUtils.getViewHeight(headerView), 0, 0);
										else
											statusView.setPadding(0, ViewUtils.getViewHeight(headerView), 0, 0);
									return;
								}
								// No next token means the last page has been reached, so load-more
								// is switched off until a later response brings a token again.
								if(TextUtils.isEmpty(nextPageToken)) {
									rvEssay.disableLoadmore();
								} else {
									rvEssay.reenableLoadmore();
								}
							} else {
								essayAdapter.appendItems(entity.getItems());
								if(TextUtils.isEmpty(nextPageToken)) {
									rvEssay.disableLoadmore();
								} else {
									rvEssay.reenableLoadmore();
								}
							}

							statusView.hide();
						} else {
							// A null entity counts as a failure and shows the error state.
							statusView.showError();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable t) {
						// The pull-to-refresh spinner is also ended here, because onCompleted does
						// not run after an error.
						statusView.showError();
						rvEssay.mPtrFrameLayout.refreshComplete();

						showToastRes(R.string.toast_loading_fail);
					}
				}, new Action0() {
					@Override
					public void call() {
						rvEssay.mPtrFrameLayout.refreshComplete();
					}
				});
	}

	@Override
	public void onRefresh() {

		loadEssays(true);
	}

	@Override
	public void onLoadMore() {
		loadEssays(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels every pending image load started under this activity's tag.
		ImageLoaderUtils.getLoader().cancelTag(tag);
	}

	/**
	 * Keeps its own list of essays. The list only grows through appendItems or is replaced as a
	 * whole through setItems, and each change redraws the whole list.
	 */
	public class EssayListAdapter extends UltimateViewAdapter {

		Context context;
		List<EssayItemEntity> items;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
			return createItemViewHolder(parent);
		}

		@Override
		public RecyclerView.ViewHolder newFooterHolder(View view) {
			return wrapHeaderViewHolder(view);
		}

		@Override
		public RecyclerView.ViewHolder newHeaderHolder(View view) {
			return wrapFooterViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindEssayItem((EssayViewHolder) holder, position);
		}

		public EssayListAdapter(Context context) {
			this.context = context;
			items = new ArrayList<>();
		}

		/**
		 * Null input is ignored; otherwise the new items go after the current ones.
		 */
		public void appendItems(List<EssayItemEntity> rawItems) {
			if (rawItems != null) {
				items.addAll(rawItems);
				notifyDataSetChanged();
			}
		}

		/**
		 * Null input leaves the current items in place rather than clearing them.
		 */
		public void setItems(List<EssayItemEntity> rawItems) {
			if (rawItems != null) {
				items.clear();
				items.addAll(rawItems);
				notifyDataSetChanged();
			}
		}

		public EssayViewHolder wrapHeaderViewHolder(View view) {
			// Header and footer views lack the card ids, so they are wrapped without binding,
			// which would otherwise fail on the missing required views.
			return new EssayViewHolder(view, false);
		}

		public EssayViewHolder wrapFooterViewHolder(View view) {
			return new EssayViewHolder(view, false);
		}

		public EssayViewHolder createItemViewHolder(ViewGroup parent) {
			View v = LayoutInflater.from(context).inflate(R.layout.discovery_item_new, parent, false);
			EssayViewHolder vh = new EssayViewHolder(v, true);

			vh.ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

			return vh;
		}

		@Override
		public int getAdapterItemCount() {
			// Counts essays only.
			return items == null ? 0 : items.size();
		}

		@Override
		public long generateHeaderId(int position) {
			return -1;
		}

		/**
		 * When a header view is set, position 0 is skipped and positions are shifted by one. For example, with
		 * 3 items, position 3 shows items[2]. Without one, position n shows items[n].
		 */
		public void bindEssayItem(EssayViewHolder holder, int realPosition) {

			// With a header and 3 items, realPosition 0 and 4 return early and 1 to 3 are bound.
			// Without a header, 0 to 2 are bound and 3 returns.
			if (realPosition >= getItemCount())
				return;

			if (customHeaderView != null ? realPosition > items.size() : realPosition >= items.size())
				return;

			if (customHeaderView != null && realPosition <= 0)
				return;

			int position = customHeaderView != null ? realPosition - 1 : realPosition;

			final EssayItemEntity entity = items.get(position);

			// Each request carries the activity's tag so that onDestroy can cancel it. The cover
			// is read without a null check, so every item needs a cover.
			ImageLoaderUtils.getLoader().displayImage(
					entity.getCover().getUrl(),
					holder.ivImg,
					tag
			);
			holder.tvTitle.setText(entity.getTitle());
			holder.tvContent.setText(entity.getContent());

			// A count of zero or less blanks its label instead of showing "0"; for example, 12
			// favourites shows "12 " followed by the fav_count string.
			if (entity.getFavCount() > 0) {
				holder.tvFavCount.setText(entity.getFavCount() + " " + getString(R.string.fav_count));
			} else {
				holder.tvFavCount.setText("");
			}
			if (entity.getCommentCount() > 0) {
				holder.tvCommCount.setText(entity.getCommentCount() + " " + getString(R.string.comm_count));
			} else {
				holder.tvCommCount.setText("");
			}
			if (entity.getViewCount() > 0) {
				// The view count ends with a "·" separator.
				holder.tvClickCount.setText(entity.getViewCount() + " " + getString(R.string.view_count) + "·");
			} else {
				holder.tvClickCount.setText("");
			}

			// The listener is set again on every bind so that a recycled holder opens the essay it
			// now shows.
			holder.itemView.setOnClickListener((view) -> EssayDetailsActivity.launch(
					EssayListActivity.this, entity.getId()));
		}

		@Override
		public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
			return null;
		}

		@Override
		public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

		}
	}

	/**
	 * Holds the six views of one essay card. The constructor flag decides whether those views are
	 * bound, so header and footer views, which lack them, can reuse this type.
	 */
	static class EssayViewHolder extends UltimateRecyclerviewViewHolder {

		@BindView(R.id.iv_img)
		ImageView ivImg;

		@BindView(R.id.tv_title)
		TextView tvTitle;

		@BindView(R.id.tv_content)
		TextView tvContent;

		@BindView(R.id.tv_click_count)
		TextView tvClickCount;

		@BindView(R.id.tv_comm_count)
		TextView tvCommCount;

		@BindView(R.id.tv_fav_count)
		TextView tvFavCount;

		public EssayViewHolder(View v, boolean bindButterknife) {
			super(v);
			if (bindButterknife) {
				ButterKnife.bind(this, v);
				// The image is resized only once initViews has set cardImageHeight, and the cast
				// requires the image's parent to be a LinearLayout.
				if (cardImageHeight > 0) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImg.getLayoutParams();
					params.height = cardImageHeight;
					ivImg.setLayoutParams(params);
				}
			}
		}
	}
}
