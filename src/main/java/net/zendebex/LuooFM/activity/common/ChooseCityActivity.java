/*
 * Shows a searchable list of cities, indexed by letter, and reports the one the user picks.
 * onCreate binds the views and then initViews wires the top bar, the side letter index, a header
 * row for the cached location city, the item click handler and the search box, and starts loading.
 * The city list comes from the application's copy or from a network request. prepareCityList
 * normalises each city and tags it with a sort letter, then the list is sorted with
 * PinyinComparator and handed to a SortAdapter. Typing re-filters cityList into the adapter, and
 * picking a row stores the city, posts a CityChangeEvent and closes the screen.
 */
package net.zendebex.LuooFM.activity.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.LuooApplicationLike;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.adapter.SortAdapter;
import net.zendebex.LuooFM.entity.EventCity;
import net.zendebex.LuooFM.entity.EventCityEntity;
import net.zendebex.LuooFM.event.CityChangeEvent;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.CharacterParser;
import net.zendebex.LuooFM.utils.PinyinComparator;
import net.zendebex.LuooFM.utils.WeakHandler;
import net.zendebex.LuooFM.widget.ClearEditText;
import net.zendebex.LuooFM.widget.SideBar;
import net.zendebex.LuooFM.widget.SinWaveView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChooseCityActivity extends BaseActivity {
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.filterEdit)
    ClearEditText mClearEditText;
    /**
     * Stays null until a city list has loaded; the side bar listener checks for that before using
     * it.
     */
    SortAdapter adapter;
    @BindView(R.id.listView)
    ListView sortListView;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    /**
     * Disk cache read for the LOCATION_CITY name shown in the header and the LOCATION_CITY_ENTITY
     * object returned when the header is tapped.
     */
    ACache cache;

    private CharacterParser characterParser;
    private View locationHeaderView;
    private LinearLayout headerLayout;
    /**
     * Full sorted list of cities; filterCities builds filtered lists from it and shows it again
     * when the search text is empty.
     */
    List<EventCity> cityList;

    PinyinComparator pinyinComparator;
    /**
     * Counts failed network loads; loadCitiesFromNetwork stops requesting once it reaches 3, and a
     * successful response sets it straight to 3.
     */
    int retryCount = 0;
    /**
     * Kept so onDestroy can cancel a city request that is still running.
     */
    private Subscription citySubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ButterKnife binds its views, and the cache
        // must exist before initViews, which reads the location city from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_city_activity);
        ensurePlayerBar();
        unbinder = ButterKnife.bind(this);
        cache = ACache.get(this);
        initViews();
    }

    private void initViews() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter == null)
                    return;
                // getPositionForSection gives -1 when no city starts with the touched letter, and
                // in that case the list does not move.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        btTopBarRight1.setVisibility(View.INVISIBLE);
        tvTopBarTitle.setText(getString(R.string.choose_city_title));
        btTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setSinWaveView(btTopBarRight2);

        sortListView = (ListView) findViewById(R.id.listView);
        // The header reuses the list item layout: its catalog text labels the section and its
        // title shows the cached location city name.
        locationHeaderView = getLayoutInflater().inflate(R.layout.sort_item, null);
        ((TextView) locationHeaderView.findViewById(R.id.catalog)).setText(getString(R.string.choose_city_location));
        ((TextView) locationHeaderView.findViewById(R.id.title)).setText(cache.getAsString("LOCATION_CITY"));
        // addHeader must run before showHeader, which fills the header layout that addHeader
        // creates, and before the loading code sets the adapter.
        addHeader();

        showHeader();

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                EventCity city;
                // Row 0 is always the header, even while it is hidden during a search, because the
                // empty header layout stays in the list. It maps to the cached location city, and
                // every other row i maps to adapter item i - 1; for example, tapping row 3 picks
                // adapter item 2.
                if (i == 0)
                    city = (EventCity) cache.getAsObject("LOCATION_CITY_ENTITY");
                else
                    //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                    city = (EventCity) adapter.getItem(i - 1);
                // Stores the chosen city in the application and broadcasts it on the default
                // EventBus before closing.
                LuooApplicationLike.getInstance().setLocalCity(city);
                EventBus.getDefault().post(new CityChangeEvent(city));
                finish();
            }
        });

        // Loading starts before the text watcher is attached, so the watcher only sees the user's
        // edits.
        loadCities();
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterCities(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loadCities() {
        // Uses the application's city list when it holds one, passing it through the result and
        // scheduler transformers before building the adapter; otherwise it requests the list from
        // the network.
        if (LuooApplication.getInstance().getCityList() == null) {
            loadCitiesFromNetwork();
        } else {
            Observable.just(LuooApplication.getInstance().getCityList())
                    .compose(RxResultHelper.resultTransformer()).compose(RxSchedulersHelper.schedulerTransformer())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            List<EventCity> cities = (List<EventCity>) o;
                            if (cities != null) {
                                // cityList is reassigned only for a non-null list; otherwise its
                                // previous value is the one sorted and shown.
                                cityList = prepareCityList(cities);
                            }
                            Collections.sort(cityList, pinyinComparator);
                            adapter = new SortAdapter(ChooseCityActivity.this, cityList);
                            sortListView.setAdapter(adapter);
                        }
                    });
        }
    }

    private void loadCitiesFromNetwork() {
        if (retryCount < 3) {
            // The request runs on the io scheduler and its result arrives on the main thread,
            // where the list view is touched.
            citySubscription = getApiService().getEventCities("public,max-age=0", "event", "new")
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            List<EventCity> cities = (List<EventCity>) o;
                            // Setting the count to 3 before prepareCityList means a null list here
                            // starts no new request, because loadCitiesFromNetwork then returns at
                            // once.
                            retryCount = 3;
                            cityList = prepareCityList(cities);
                            if (cityList == null)
                                return;
                            Collections.sort(cityList, pinyinComparator);
                            adapter = new SortAdapter(ChooseCityActivity.this, cityList);
                            sortListView.setAdapter(adapter);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Each failure adds one to the count, so once three requests have
                            // failed, later calls to loadCitiesFromNetwork make no request.
                            handleError(throwable);
                            retryCount += 1;
                        }
                    });
        }
    }

    private List<EventCity> prepareCityList(List<EventCity> cities) {
        // Changes the given city objects in place and returns a new list of the usable ones. When
        // the input is null it returns null, after asking the network for a fresh list.
        List<EventCity> cityList = new ArrayList<>();
        if (cities == null) {
            loadCitiesFromNetwork();
            cityList = null;
        } else {
            for (int i = 0; i < cities.size(); i++) {
                // Entries that are null or have no English name are dropped, because the sort
                // letter is taken from that name.
                if (cities.get(i) == null || cities.get(i).getCityNameEn() == null)
                    continue;
                // Two English names are rewritten before the sort letter is taken, so shamen is
                // filed under X and zhongqing under C.
                if (cities.get(i).getCityNameEn().equals("shamen"))
                    cities.get(i).setCityNameEn("xiamen");
                if (cities.get(i).getCityNameEn().equals("zhongqing"))
                    cities.get(i).setCityNameEn("chongqing");
                // The first letter of the English name, uppercased, becomes the sort letter:
                // beijing gives B, while a name starting with a digit or another non-letter goes
                // under #.
                String sortString = cities.get(i).getCityNameEn().substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    cities.get(i).setSortLetters(sortString.toUpperCase());
                } else {
                    cities.get(i).setSortLetters("#");
                }

                cityList.add(cities.get(i));
            }
        }

        return cityList;
    }

    /**
     * Applies the same normalisation as prepareCityList, but takes the city array out of an
     * EventCityEntity wrapper; a null array also starts a network load and yields null.
     */
    private List<EventCity> parseCityEntity(EventCityEntity entity) {
        List<EventCity> cityList = new ArrayList<>();
        ArrayList<EventCity> cities = entity.getData();
        if (cities == null) {
            loadCitiesFromNetwork();
            cityList = null;
        } else {
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i) == null || cities.get(i).getCityNameEn() == null)
                    continue;
                if (cities.get(i).getCityNameEn().equals("shamen"))
                    cities.get(i).setCityNameEn("xiamen");
                if (cities.get(i).getCityNameEn().equals("zhongqing"))
                    cities.get(i).setCityNameEn("chongqing");
                String sortString = cities.get(i).getCityNameEn().substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    cities.get(i).setSortLetters(sortString.toUpperCase());
                } else {
                    cities.get(i).setSortLetters("#");
                }

                cityList.add(cities.get(i));
            }
        }

        return cityList;
    }

    @SuppressLint("HandlerLeak")
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0x3E8:
                    cityList = parseCityEntity((EventCityEntity) msg.obj);
                    Collections.sort(cityList, pinyinComparator);
                    adapter = new SortAdapter(ChooseCityActivity.this, cityList);
                    sortListView.setAdapter(adapter);

                    break;
                default:

                    break;
            }
            return false;
        }
    });

    private void filterCities(String filterStr) {
        // An empty search text restores the header and the full cityList. Otherwise the header is
        // hidden and a city matches when its name contains the text or its converted spelling
        // starts with it, so typing bei matches a city whose spelling begins with bei.
        List<EventCity> filterCitys = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            showHeader();
            filterCitys = cityList;
        } else {
            hideHeader();
            filterCitys.clear();
            // If nothing has loaded yet the search stops here, leaving the adapter as it was.
            if (cityList == null)
                return;
            for (EventCity sortModel : cityList) {
                String name = sortModel.getCityName();
                if (name.contains(filterStr) || characterParser.getSpelling(name).startsWith(filterStr)) {
                    filterCitys.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        if (filterCitys != null) {
            Collections.sort(filterCitys, pinyinComparator);
            adapter.setCities(filterCitys);
        }
    }

    private void addHeader() {
        // An empty LinearLayout is the real list header, so the location row can be added and
        // removed without calling addHeaderView again; it starts hidden.
        headerLayout = new LinearLayout(this);
        sortListView.addHeaderView(headerLayout);
        headerLayout.setVisibility(View.GONE);
    }

    private void showHeader() {
        headerLayout.setVisibility(View.VISIBLE);
        // Adds the location view only when the header is empty, so repeated calls never attach it
        // twice.
        if (headerLayout.getChildCount() <= 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            headerLayout.addView(locationHeaderView, layoutParams);
        }
        sortListView.postInvalidate();
    }

    private void hideHeader() {
        // Removing the location view, and not only hiding the header, lets showHeader add it back
        // later through its child-count check.
        headerLayout.removeAllViews();
        headerLayout.setVisibility(View.GONE);
        sortListView.postInvalidate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so none reach the views after unbind clears them.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // Cancels a pending city request so its callback cannot touch views after unbind; unbind
        // runs last for the same reason.
        if (citySubscription != null)
            citySubscription.unsubscribe();
        unbinder.unbind();
    }
}
