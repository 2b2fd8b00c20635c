/*
 * Hosts two TuanListFragment pages in a ViewPager, switched either by swiping or by tapping two
 * title tabs. onCreate calls initViews, which must build tabs and titleViews before
 * setupFragments, because setupFragments ends with selectTab(0), which loops over them. selectTab
 * highlights the chosen title, greys the others and moves the pager. The page-change listener and
 * the two tab click listeners receive this activity.
 */
package com.norbelix.tuan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.home.TuanListFragment;
import com.norbelix.tuan.model.StringSetterBean;

import java.util.ArrayList;

public class MovieListActivity extends FragmentActivity {
    private ViewPager viewPager;
    private ArrayList fragments;
    private MovieListPagerAdapter pagerAdapter;
    private ArrayList tabs;
    private ArrayList titleViews;
    int currentIndex = 0;

    private Fragment fragment1;
    private Fragment fragment2;

    private String movieListKey = "movie_list";

    /**
     * Each page gets a "cid" argument, "1" for the first and "2" for the second, and the order of
     * the list sets the page order. Because the lists are rebuilt on each call, the adapter always
     * gets exactly two fragments.
     */
    private void setupFragments() {
        fragments = new ArrayList();
        fragments.clear();

        fragment1 = new TuanListFragment();
        Bundle fargs1 = new Bundle();
        fargs1.putString("test", "hello");
        fargs1.putString("cid", "1");
        fragment1.setArguments(fargs1);

        fragment2 = new TuanListFragment();
        Bundle fargs2 = new Bundle();
        fargs2.putString("test", "good");
        fargs2.putString("cid", "2");
        fragment2.setArguments(fargs2);

        fragments.add(fragment1);
        fragments.add(fragment2);
        pagerAdapter = new MovieListPagerAdapter(MovieListActivity.this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.clearAnimation();
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        selectTab(0);
    }

    /**
     * 选中某一tab并切换到对应页面
     *
     * @param index tab的序号
     */
    public void selectTab(int index) {
        // The bounds come from tabs but the loop indexes titleViews, so both lists must have the
        // same length, two here. An index outside 0 to 1 leaves every title plain and the pager
        // where it was.
        for (int i = 0; i < tabs.size(); i++) {
            if (index == i) {
                ((TextView) titleViews.get(index)).setBackgroundResource(R.color.bg_orange);
                ((TextView) titleViews.get(index)).setTextColor(getResources().getColor(R.color.pink));
                viewPager.setCurrentItem(index);
            } else {
                ((TextView) titleViews.get(i)).setBackgroundResource(0);
                ((TextView) titleViews.get(i)).setTextColor(getResources().getColor(R.color.common_text_gray));
            }
        }
    }

    void initViews() {
        initTabs();

        viewPager = (ViewPager) findViewById(R.id.vPager);
        setupFragments();
    }

    void initTabs() {
        tabs = new ArrayList();
        StringSetterBean goodsTab = new StringSetterBean();
        goodsTab.setValue("宝贝");
        tabs.add(goodsTab);
        StringSetterBean shopTab = new StringSetterBean();
        shopTab.setValue("店铺");
        tabs.add(shopTab);

        titleViews = new ArrayList();
        titleViews.add(findViewById(R.id.title_tv1));
        titleViews.add(findViewById(R.id.title_tv2));

        findViewById(R.id.title_tv1).setOnClickListener(new MovieListTab0ClickListener(this));
        findViewById(R.id.title_tv2).setOnClickListener(new MovieListTab1ClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_list_view);

        initViews();
    }

}
