/*
 * A list row that inflates city_cell into itself and shows the name of the HighlightView bound to
 * it. It keeps the bound object so that a click handler such as CityJumpList.onItemClick can pass
 * it back through getVM.
 */
package com.norbelix.tuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.model.HighlightView;

public class CityCell extends LinearLayout implements AdapterBindable {
    private TextView nameView;
    private Object viewModel;

    public CityCell(Context context) {
        super(context);
        initView(context);
    }

    public CityCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.city_cell, this);
        this.nameView = (TextView) findViewById(R.id.nameTextView);
    }

    @Override
    public void bind(Object vm) {
        this.viewModel = vm;
        // The cast throws ClassCastException for anything but a HighlightView, so only city
        // entries may be bound to this cell.
        HighlightView city = (HighlightView) vm;
        this.nameView.setText(city.name);
    }

    public Object getVM() {
        return this.viewModel;
    }

    /**
     * The cell needs no adapter reference, so this does nothing.
     */
    @Override
    public void setAdapter(ViewClassAdapter adapter) {
    }
}
