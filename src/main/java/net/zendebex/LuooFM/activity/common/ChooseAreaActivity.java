/*
 * Lets the user pick a province and then one of its cities from a single list, and returns the
 * pair to the caller. onCreate loads provinces from ProvinceDao and shows their names. onItemClick
 * uses currentLevel to decide whether a tap opens that province's cities or finishes with the
 * choice. The adapter's list is swapped between the two levels, not rebuilt.
 */
package net.zendebex.LuooFM.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.biz.ProvinceDao;
import net.zendebex.LuooFM.entity.Province;
import net.zendebex.LuooFM.widget.SinWaveView;

/**
 * 省市选择
 */
public class ChooseAreaActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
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
    @BindView(R.id.lv_area)
    ListView lvArea;
    private MyAdapter adapter;
    /**
     * currentLevel is "province" until a province is tapped and "city" after that;
     * selectedProvince holds the tapped name for the final result.
     */
    private String currentLevel, selectedProvince, selectedCity;
    private List<Province> provinces;
    private List<String> displayNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_area);
        ButterKnife.bind(this);

        hidePlayerBar();

        btTopBarLeft.setOnClickListener(view -> finish());
        tvTopBarTitle.setText(getString(R.string.my_info_city_choose));
        btTopBarRight1.setVisibility(View.INVISIBLE);
        setSinWaveView(btTopBarRight2);

        lvArea.setOnItemClickListener(this);

        ProvinceDao dao = new ProvinceDao(this);
        provinces = dao.loadProvinces();
        displayNames = new ArrayList<>();

        // Names are added in the same order as provinces, so a list position at the province level
        // also indexes provinces.
        for (int i = 0; i < provinces.size(); i++) {
            displayNames.add(provinces.get(i).getName());
        }

        adapter = new MyAdapter();
        adapter.setItems(displayNames);
        lvArea.setAdapter(adapter);
        currentLevel = "province";
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (currentLevel.equals("province")) {
            selectedProvince = displayNames.get(position);
            // Empties the list the adapter was showing, then points displayNames and the adapter
            // at the tapped province's city list.
            displayNames.clear();
            displayNames = provinces.get(position).getCities();
            adapter.setItems(displayNames);
            // Scrolls back to the top so the city list does not open at the province list's scroll
            // position.
            lvArea.setSelection(0);
            currentLevel = "city";
        } else if (currentLevel.equals("city")) {
            selectedCity = displayNames.get(position);
            // Result code -1 is Activity.RESULT_OK. The "area" extra joins both names with a pipe,
            // for example "Zhejiang|Hangzhou".
            setResult(-1, new Intent().putExtra("area", selectedProvince + "|" + selectedCity));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Linear_above_toHome:
                finish();
                break;
        }
    }

    /**
     * Shows a list of strings; setItems replaces the list reference it holds as a whole.
     */
    class MyAdapter extends BaseAdapter {
        List<String> items = new ArrayList<>();

        public MyAdapter() {
        }

        public void setItems(List<String> items) {
            // Keeps the caller's list itself, so clearing that list later also empties what the
            // adapter shows until the next setItems.
            this.items = items;
            MyAdapter.this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the i-th string is written into tv_city.
            view = LayoutInflater.from(ChooseAreaActivity.this).inflate(R.layout.choose_area_item, null);
            ((TextView) view.findViewById(R.id.tv_city)).setText(items.get(i));
            return view;
        }
    }
}
