/*
 * Lets the user choose the current city from a grouped jump list, a text filter or a located-city
 * cell. onCreate keeps the city already in effect as initialCity, loads city groups from
 * CacheDatabase into the CityJumpList, starts a CityLoader thread and resets the filter view.
 * Typing in searchEdit drives afterTextChanged, which swaps between the jump list and a filtered
 * ListView built with CityMatcher and CityItemConverter. A choice made through the jump-list
 * callback or the located-city cell goes to switchCity, which reports the old and new city codes,
 * sets MyApplication.city and finishes with RESULT_OK.
 */
package com.norbelix.tuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.CityMatcher;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.model.Highlight;
import com.norbelix.tuan.model.HighlightView;
import com.norbelix.tuan.service.LocationService;
import com.norbelix.tuan.widget.CityCell;
import com.norbelix.tuan.widget.CityJumpList;
import com.norbelix.tuan.widget.ListUtils;
import com.norbelix.tuan.widget.ResultCallback;
import com.norbelix.tuan.widget.ViewClassAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, ResultCallback {

    private CityCell locatedCity;
    private CityJumpList cityJumpList;
    private ListView filteredCityList;
    ArrayList cityGroups;
    private EditText searchEdit;
    CacheDatabase dataStore = new CacheDatabase(this);
    LocationService locationService = new LocationService(this);
    /**
     * currentCity holds the located city once showLocatedCity receives a non-null one. initialCity
     * is the city in effect at creation and serves as the "from" side of the change report.
     */
    private Highlight currentCity = null, initialCity = null;
    /**
     * Tracks which list is showing, so showFilterList and hideFilterList act only on a real
     * change.
     */
    private boolean filtering;
    /**
     * Lets afterTextChanged skip refiltering when the text has not actually changed.
     */
    private String lastQuery;

    private void switchCity(Highlight city) {
        // A reporting failure is printed, and the city is still switched.
        try {
            reportCityChange(initialCity, city);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // MyApplication.city is written before finish, so it is already updated when RESULT_OK is
        // delivered.
        MyApplication.city = city;
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Either code is null when the matching city is null, and that null goes into the map
     * unchanged. The request is sent through RequestLoader with task id 25.
     */
    private void reportCityChange(Highlight fromCity, Highlight toCity) {
        String from = null;
        String to = null;
        if (fromCity != null) from = fromCity.getCode();
        if (toCity != null) to = toCity.getCode();
        HashMap params = new HashMap();
        params.put("m", "changecity");
        params.put("from", from);
        params.put("to", to);
        RequestLoader.executeFromContext(this, 25, params, false, false);
    }

    private void filterCities(String query) {
        showFilterList();
        // CityMatcher narrows the groups to the query, and each match is mapped by
        // CityItemConverter into an item drawn with CityCell. The jump list also serves as this
        // list's item click listener.
        ArrayList cities = ListUtils.map(CityMatcher.filter(cityGroups, query), new CityItemConverter(this));
        filteredCityList.setAdapter(new ViewClassAdapter(cities, CityCell.class));
        filteredCityList.setOnItemClickListener(cityJumpList);
    }

    private void showFilterList() {
        if (!filtering) {
            cityJumpList.setVisibility(View.GONE);
            filteredCityList.setVisibility(View.VISIBLE);
            filtering = true;
        }
    }

    /**
     * A null city is ignored, which leaves both the cell and currentCity unchanged.
     */
    final void showLocatedCity(Highlight city) {
        if (city != null) {
            currentCity = city;
            locatedCity.setVisibility(View.VISIBLE);
            // The click listener is attached only after currentCity is set, so onClick then
            // switches to this city.
            locatedCity.setOnClickListener(this);
            locatedCity.bind(new HighlightView(city));
        }
    }

    private void hideFilterList() {
        if (filtering) {
            // The jump list is scrolled back to the top before it is shown again.
            cityJumpList.scrollToTop();
            cityJumpList.setVisibility(View.VISIBLE);
            filteredCityList.setVisibility(View.GONE);
            // An empty adapter drops the previous matches from the hidden list.
            filteredCityList.setAdapter(new ViewClassAdapter(new ArrayList(), CityCell.class));
            filtering = false;
        }
    }

    void locateCity() {
        (new Thread(new CityLoader(this))).start();
    }

    Handler handler = new CitySelectHandler(this);
    
    @Override
    public void onResult(Object obj) {
        // The jump-list callback must pass a HighlightView, and its city is applied directly.
        HighlightView view = (HighlightView) obj;
        switchCity(view.city);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = searchEdit.getText().toString();
        // Clearing the box also resets lastQuery. For example, after typing "sh", clearing it and
        // typing "sh" again, the second "sh" no longer equals lastQuery, so the list is filtered
        // again.
        if (query.length() == 0) {
            lastQuery = null;
            hideFilterList();
        } else if (!query.equals(lastQuery)) {
            lastQuery = query;
            filterCities(query);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onClick(View view) {
        switchCity(currentCity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city_view);
        // Taken before any change, so it still holds the original city when switchCity reports.
        initialCity = MyApplication.city;

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        ((TextView) findViewById(R.id.category_text)).setText("切换城市");
        ((TextView) findViewById(R.id.left_icon)).setOnClickListener(new CityBackClickListener(this));
        
        // A read failure is swallowed, and cityGroups stays null when it is passed to setData.
        try {
            cityGroups = dataStore.getAllCities();
        } catch (Exception e) {}
        
        cityJumpList = (CityJumpList) findViewById(R.id.cityJumpList);
        cityJumpList.setCallback(this);
        cityJumpList.setData(cityGroups);
        filteredCityList = (ListView) findViewById(R.id.filteredCitys);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(this);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        locatedCity = (CityCell) findViewById(R.id.locatedCity);
        locateCity();
        // filtering starts false, so on first creation this call leaves the views as the layout
        // set them.
        hideFilterList();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
