package com.norbelix.tuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.model.Highlight;
import com.norbelix.tuan.model.HighlightView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * City list with a letter bar beside it. Touching the bar scrolls the list to a section and shows
 * the letter in an overlay. Tapping a city row reports that row's view model.
 */
public class CityJumpList extends LinearLayout implements AdapterView.OnItemClickListener,
        ItemSelectionListener {
    private SectionedCityAdapter adapter;
    private ResultCallback callback;
    private ListView listView;
    private TextView messageView;

    public CityJumpList(Context context) {
        super(context);

        this.initView(context);
    }

    public CityJumpList(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initView(context);
    }

    private void initView(Context context) {
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(
                R.layout.city_jumplist, this);

        this.messageView = (TextView) this.findViewById(R.id.categorizerMessage);
        this.messageView.setVisibility(GONE);

        JumpListBar jumpList = (JumpListBar) this.findViewById(R.id.jumpListBar);
        jumpList.setListener(this);
    }

    public void scrollToTop() {
        // listView is only assigned in setData. Calling this earlier throws NullPointerException.
        this.listView.setSelection(0);
    }

    @Override
    public void onPositionChanged(int position) {
        // JumpListBar calls this when the finger lifts, so the letter overlay is hidden once the
        // drag ends.
        this.messageView.setVisibility(GONE);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemSelected(String item, int position) {
        this.messageView.setText(item);
        this.messageView.setVisibility(VISIBLE);
        // The bar index is used directly as a section index. This works because cityList and
        // JumpListBar.addAllKeys both hold the hot-city entry followed by A to Z, 27 entries in
        // the same order. Before the first setData there is no list to move yet.
        if (this.adapter != null) {
            this.listView.setSelection(this.adapter.getSectionPosition(position));
        }
    }

    public void setData(ArrayList dataList) {
        ArrayList list = new ArrayList();

        // Every element must be a Highlight, or the cast throws. Each one is wrapped in a
        // HighlightView for the adapter.
        for (Iterator iterator = dataList.iterator(); iterator.hasNext(); ) {
            Highlight highlight = (Highlight) iterator.next();
            list.add(new HighlightView(highlight));
        }

        // Section titles: index 0 is the hot-city section and 1 to 26 are A to Z. This order must
        // match the bar's keys.
        ArrayList cityList = new ArrayList();
        cityList.add("热门城市");

        for (int i = 'A'; i <= 'Z'; i++) {
            cityList.add(String.valueOf((char) i));
        }

        // The ListView is looked up here, not in initView. scrollToTop fails if called before the
        // first setData call; a letter bar touch only shows its letter until then.
        this.listView = (ListView) this.findViewById(R.id.listView);
        this.adapter = new SectionedCityAdapter(cityList, list);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Only views whose class is exactly CityCell report a result. Subclasses and other row
        // views are ignored.
        if (v.getClass().equals(CityCell.class)) {
            CityCell cell = (CityCell) v;

            // setCallback must be called before rows can be tapped, or this throws
            // NullPointerException.
            this.callback.onResult(cell.getVM());
        }
    }
}
