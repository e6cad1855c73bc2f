/*
 * Shows one tab of search results for a single result type, fetching pages of 40 items from the
 * API service and feeding them to a RecyclerView adapter. The type arrives through fragment
 * arguments and picks the empty-state text, the layout manager, the row layout and what a tap
 * opens. search sends the current cursor: a response with no prior cursor replaces the adapter,
 * later ones append, and the returned cursor turns load-more on or off. Responses for an outdated
 * keyword are dropped, and items, keyword, type and cursor go through saved instance state.
 */
package net.zendebex.LuooFM.fragment.search;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.search.SearchNewActivity;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.entity.SearchItemEntity;
import net.zendebex.LuooFM.enums.SearchType;
import net.zendebex.LuooFM.event.UserListChangeEvent;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.listener.OnSearchItemClickListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.UltimateRecyclerViewUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.SearchItemDecoration;
import net.zendebex.LuooFM.widget.StatusView;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索列表
 */
public class SearchFragment extends BaseFragment {

	/**
	 * Inflated once and returned again by later onCreateView calls, so setupViews can run more
	 * than once on the same views.
	 */
	private View rootView;
	/**
	 * Read from arguments in onCreate and restored in onViewStateRestored; setupViews switches on
	 * it, so it must be non-null by then.
	 */
	String searchType;
	SearchAdapter searchAdapter;
	OnSearchItemClickListener itemClickListener;

	@BindView(R.id.statusView)
	StatusView statusView;
	@BindView(R.id.rv_list)
	UltimateRecyclerView rvList;
	Unbinder unbinder5;
	@Nullable
	private SearchItemDecoration itemDecoration;

	/**
	 * The type goes into the arguments, so a recreated fragment gets it back in onCreate, and also
	 * straight into the field.
	 */
	public static SearchFragment newInstance(@SearchType String type) {
		SearchFragment fragment = new SearchFragment();
		Bundle args = new Bundle();
		args.putString("searchType", type);
		fragment.setArguments(args);
		fragment.setSearchType(type);
		return fragment;
	}

	public void setSearchType(String type) {
		this.searchType = type;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			searchType = getArguments().getString("searchType");
		}
	}

	@DebugLog
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A reused rootView is detached from its old parent first, because a view that still has a
		// parent cannot be added to a new container.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_search, container, false);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		unbinder5 = ButterKnife.bind(this, rootView);
		setupViews();
		return rootView;
	}

	@DebugLog
	private void setupViews() {
		// Taps on user results open the person screen by resource id; every other type opens a
		// detail screen from app id and resource id.
		itemClickListener = (searchItemEntity, position) -> {
			if ("user".equals(searchType)) {
				PersonActivity.start(getActivity(), searchItemEntity.getResId());
			} else {
				IntentUtil.startDetailActivity(getActivity(), searchItemEntity.getAppId(), searchItemEntity.getResId());
			}
		};

        rvList.setEmptyView(R.layout.empty_view, R.layout.empty_view);
        rvList.mRecyclerView.setClipToPadding(false);
        rvList.mRecyclerView.setPadding(0, Utils.dpToPx(getActivity(), 10.0F), 0, 0);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

		// Stays 0 for a type not listed below, and then the status view keeps its existing empty
		// text.
		int emptyTextId = 0;
		// Switching on a null String throws NullPointerException, so searchType must be set before
		// this point.
		switch (searchType) {
		case "user":
			emptyTextId = R.string.status_view_empty_search_user;
			break;
		case "essay":
			emptyTextId = R.string.status_view_empty_search_essay;
			break;
		case "vol":
			emptyTextId = R.string.status_view_empty_search_vol;
			// The guard matters because setupViews runs again on the reused list. The lambda reads
			// searchAdapter at call time, so it follows whichever adapter search swaps in later.
			if (itemDecoration == null) {
				itemDecoration = new SearchItemDecoration(getActivity(), position -> searchAdapter.getItem(position));
                rvList.addItemDecoration(itemDecoration);
			}
			break;
		case "song_recommend":
			emptyTextId = R.string.status_view_empty_search_song_recommend;
			break;
		case "single":
			emptyTextId = R.string.status_view_empty_search_single;
			break;
		case "video":
			// Video results use a two-column grid in place of the linear manager set above.
			rvList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
			emptyTextId = R.string.status_view_empty_search_video;
			break;
		case "vol_single":
			emptyTextId = R.string.status_view_empty_search_vol_single;
			break;
		case "event":
			emptyTextId = R.string.status_view_empty_search_event;
			break;
		case "livehouse":
			emptyTextId = R.string.status_view_empty_search_livehouse;
			break;
		}
        if (emptyTextId != 0)
            statusView.setEmptyText(getString(emptyTextId));
		statusView.hide();
		// The adapter is kept across view recreation, so earlier results reappear when the reused
		// list gets it back.
		if (searchAdapter == null) {
			searchAdapter = new SearchAdapter((BaseFragmentActivity) getActivity(), searchType, itemClickListener);
		}
		if (searchItems != null) {
			searchAdapter.updateItems(searchItems, keyword);
		}
		rvList.setAdapter(searchAdapter);
		UltimateRecyclerViewUtils.setupCustomRecyclerView(getContext(), rvList);
		// Load-more starts disabled and is switched on only by a response carrying a non-empty
		// after cursor; the listener then fetches the next page for the same keyword without
		// clearing.
		rvList.enableDefaultSwipeRefresh(false);
        rvList.disableLoadmore();
        rvList.setOnLoadMoreListener((itemsBeforeMore, maxLastVisiblePosition) -> {
            search(keyword, false);
        });
	}

	String keyword = null;
	/**
	 * Paging cursor from the last response; null or empty means the next response is treated as a
	 * first page.
	 */
	String afterCursor = null;

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	private List<SearchItemEntity> searchItems;

	/**
	 * The request is skipped only when the keyword is unchanged and the adapter already holds
	 * items. For example, a second call with the same keyword after results arrived does nothing,
	 * while a tab whose list came back empty is asked again.
	 */
	public void searchIfChanged(String keyword) {
		if (!TextUtils.equals(this.keyword, keyword)
				|| searchAdapter == null
				|| searchAdapter.getSearchItems().isEmpty()) {
			search(keyword, true);
		}
	}

	public void search(String keyword, boolean clear) {
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		this.keyword = keyword;
		// A clearing search restarts from the first page; load-more calls keep the cursor so the
		// request continues after it.
		if (clear) {
			afterCursor = null;
		}
		// Asks for 40 results of this type, passing the current cursor, which is null after a
		// clearing search.
		getApiService().searchContent(keyword, searchType, Integer.valueOf(40), null, afterCursor)
				.compose(RxResultHelper.resultTransformer()).compose(RxSchedulersHelper.schedulerTransformer())
				.subscribe(result -> {
					// A response for a keyword that is no longer current is dropped.
					if (!TextUtils.equals(keyword, this.keyword)) {
						return;
					}
					// Results are copied into a fresh list, so package results can be put in front
					// without changing the list that result.getItems returned.
					List<SearchItemEntity> searchItems = new ArrayList<>();

					List<SearchItemEntity> originItems = result.getItems(searchType);
					if (originItems != null) {
						searchItems.addAll(originItems);
					}

					// An empty cursor here marks a first page, which gets a new adapter; otherwise
					// the page is appended. Example: the first response stores a non-empty cursor,
					// so the next load-more response reaches appendItems.
					if (TextUtils.isEmpty(afterCursor)) {
						if ("vol".equals(searchType)) {
							List<SearchItemEntity> packageItems = result.getItems("vol_package");
							if (packageItems != null) {
								// 将合辑搜索结果放在上辑的最上面
								searchItems.addAll(0, packageItems);
							}
						}

						searchAdapter = new SearchAdapter((BaseFragmentActivity) getActivity(), searchItems, searchType, itemClickListener);
						// rvList is null until onCreateView binds the views; a response arriving
						// earlier only builds the adapter, which setupViews then reuses and
						// attaches.
						if (rvList != null) {
							rvList.setAdapter(searchAdapter);
						}
					} else {
						searchAdapter.appendItems(searchItems, keyword);
					}
					searchAdapter.getSearchItems();
					// An empty cursor disables load-more below, and a non-empty one re-enables it.
					afterCursor = result.getPaging().getAfter();

					if (rvList != null) {
                        if (TextUtils.isEmpty(afterCursor))
                            rvList.disableLoadmore();
                        else
                            rvList.reenableLoadmore();
						// Emptiness is judged on the adapter's whole list, so an empty later page
						// keeps earlier rows on screen.
						if (searchAdapter.getSearchItems().isEmpty()) {
							statusView.showEmpty();
						} else {
							statusView.hide();
						}
					}
				}, this::showError);
	}

	@Override
	public void onDestroyView() {
		// Cancels image loads carrying the tag that bindNormalHolder passes, so they stop
		// targeting this view's rows.
		ImageLoaderUtils.getLoader().cancelTag((Object) "SearchFragment");
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (searchAdapter != null) {
			// As used in this file, both adapter constructors leave an ArrayList in the adapter,
			// which the raw cast relies on.
			outState.putParcelableArrayList("searchData", (ArrayList) searchAdapter.getSearchItems());
		}

		outState.putString("after", afterCursor);
		outState.putString("keyword", keyword);
		outState.putString("searchType", searchType);

		super.onSaveInstanceState(outState);
	}

	/**
	 * Runs after onCreateView, so setupViews has already created the adapter. Saved items replace
	 * its contents, and the tab layout is shown when the host is a SearchNewActivity. Keyword,
	 * type and cursor are restored even when no items were saved.
	 */
	@DebugLog
	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			ArrayList searchItemsTemp = savedInstanceState.getParcelableArrayList("searchData");

			this.keyword = savedInstanceState.getString("keyword");
			this.searchType = savedInstanceState.getString("searchType");
			this.afterCursor = savedInstanceState.getString("after");

			if (searchItemsTemp != null && !searchItemsTemp.isEmpty()) {
				if (searchAdapter != null) {
					searchAdapter.updateItems(searchItemsTemp, keyword);
					statusView.hide();
					FragmentActivity activity = getActivity();
					if (activity instanceof SearchNewActivity) {
						((SearchNewActivity) activity).showTabLayout();
					}
				}
			}
		}
	}

	/**
	 * Holds the result list for one type and binds rows to ViewHolderNormal; taps go to the
	 * listener, and follow presses go to the activity given at construction.
	 */
	static class SearchAdapter extends UltimateViewAdapter {
		@SearchType
		private String searchType;
		private List<SearchItemEntity> items;
		BaseFragmentActivity activity;
		OnSearchItemClickListener clickListener;

		public SearchAdapter(BaseFragmentActivity activity, String type, OnSearchItemClickListener clickListener) {
			this.clickListener = clickListener;
			this.searchType = type;
			this.activity = activity;
			this.items = new ArrayList<>();
		}

		public SearchAdapter(BaseFragmentActivity activity, List<SearchItemEntity> items, String type, OnSearchItemClickListener clickListener) {
			this.clickListener = clickListener;
			this.searchType = type;
			this.activity = activity;
			this.items = items;
		}

		/**
		 * A null list changes nothing and an empty one only clears the rows. Otherwise the old
		 * rows are cleared and the new ones inserted through the base adapter's helpers.
		 */
		private void updateItems(List<SearchItemEntity> items, String keyword) {
			if (items != null) {
				clearInternal(this.items);
				if (!items.isEmpty()) {
					insertInternal(items, this.items);
				}
			}
		}

		private void appendItems(List<SearchItemEntity> items, String keyword) {
			if (items != null) {
				insertInternal(items, this.items);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
			return createNormalHolder(parent);
		}

		@Override
		@Nullable
		public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
			return null;
		}

		@Override
		public RecyclerView.ViewHolder newFooterHolder(View view) {
			return createHeaderHolder(view);
		}

		@Override
		public RecyclerView.ViewHolder newHeaderHolder(View view) {
			return createFooterHolder(view);
		}

		@Override
		public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

		}

		@Override
		public int getAdapterItemCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public long generateHeaderId(int position) {
			return 0;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindNormalHolder((ViewHolderNormal) holder, position);
		}

		/**
		 * Out-of-range positions give null instead of throwing; for a list of 3, positions -1 and
		 * 3 both return null.
		 */
		@Nullable
		public SearchItemEntity getItem(int position) {
			return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
		}

		public ViewHolderNormal createHeaderHolder(View v) {
			return new ViewHolderNormal(v, false);
		}

		public ViewHolderNormal createFooterHolder(View v) {
			return new ViewHolderNormal(v, false);
		}

		/**
		 * User and video results get their own row layouts; every other type shares the default
		 * one.
		 */
		public ViewHolderNormal createNormalHolder(ViewGroup parent) {
			int id;
			switch (searchType) {
			case "user":
				id = R.layout.search_list_item_user;
				break;
			case "video":
				id = R.layout.search_list_item_video;
				break;
			default:
				id = R.layout.search_list_item;
				break;
			}
			View v = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
			return new ViewHolderNormal(v);
		}

		public void bindNormalHolder(ViewHolderNormal holder, int position) {
			if (position >= getAdapterItemCount()) {
				return;
			}

			// The item is captured as a final for the click lambdas below, so they see this row's
			// item and position as of this bind.
			final SearchItemEntity item = items.get(position);

			//load image
			ImageLoaderUtils.getLoader().loadImage(item.getCover().getUrl(), holder.ivImg, "SearchFragment");

			//keyword highlight
			Spanned highlightTitle = net.zendebex.LuooFM.utils.TextUtils.highlight(item.getTitle(), false);
			Spanned highlightSummary = net.zendebex.LuooFM.utils.TextUtils.highlight(item.getContent(), true);
			if (!android.text.TextUtils.isEmpty(highlightTitle)) {
				holder.tvTitle.setText(highlightTitle);
				holder.tvTitle.setVisibility(View.VISIBLE);
			} else {
				holder.tvTitle.setVisibility(View.GONE);
			}
			if (!android.text.TextUtils.isEmpty(highlightSummary)) {
				holder.tvContent.setText(highlightSummary);
				holder.tvContent.setVisibility(View.VISIBLE);
			} else {
				holder.tvContent.setVisibility(View.GONE);
			}

			holder.itemView.setOnClickListener(v -> {
				if (clickListener != null) {
					clickListener.onSearchItemClick(item, position);
				}
			});

			//类型为 21 的条目，图片置灰
			if (item.getAppId() == 21) {
				// Multiplying by a light gray dims the cover. The else branch clears the filter
				// because recycled holders keep it from earlier rows.
				holder.ivImg.setColorFilter(Color.parseColor("#b3b3b3"), PorterDuff.Mode.MULTIPLY);
			} else {
				holder.ivImg.clearColorFilter();
			}

			if (holder.tvDuration != null) {
				holder.tvDuration.setText(item.getDuration());
			}

			if (holder.btnUserState != null) {
				// The button's look comes from the user flag check for this resource id. A toggle
				// that returns a non-null entity redraws every row and posts a UserListChangeEvent
				// to subscribers.
				updateFollowState(holder, UserUtils.checkUserFlag(activity, item.getResId()));
				holder.btnUserState.setOnClickListener(v -> {
					activity.toggleFollow(item.getResId(), (entity, isFollowed) -> {
						if (entity != null) {
							notifyDataSetChanged();
							EventBus.getDefault().post(new UserListChangeEvent());
						}
					});
				});
			}
		}

		/**
		 * Followed users get the gray background with white text; others get the red background
		 * with red text.
		 */
		private void updateFollowState(ViewHolderNormal holder, boolean isFollowed) {
			if (isFollowed) {
				holder.btnUserState.setBackgroundResource(R.drawable.bg_follow_button_gray);
				holder.btnUserState.setText(activity.getString(R.string.user_already_followed));
				holder.btnUserState.setTextColor(activity.getResources().getColor(R.color.white));
			} else {
				holder.btnUserState.setBackgroundResource(R.drawable.bg_follow_button_red);
				holder.btnUserState.setText(activity.getString(R.string.user_can_follow));
				holder.btnUserState.setTextColor(activity.getResources().getColor(R.color.red));
			}
		}

		public List<SearchItemEntity> getSearchItems() {
			return items;
		}
	}

	/**
	 * Built with needBind false, the holder skips binding and leaves every view field null.
	 */
	static class ViewHolderNormal extends UltimateRecyclerviewViewHolder {
		@BindView(R.id.iv_img)
		ImageView ivImg;
		@BindView(R.id.tv_title)
		TextView tvTitle;
		@BindView(R.id.tv_content)
		TextView tvContent;
		@Nullable
		@BindView(R.id.tv_duration)
		TextView tvDuration;
		@Nullable
		@BindView(R.id.btn_user_state)
		Button btnUserState;

		ViewHolderNormal(View view) {
			this(view, true);
		}

		ViewHolderNormal(View view, boolean needBind) {
			super(view);
			if (needBind) {
				ButterKnife.bind(this, view);
			}
		}
	}
}
