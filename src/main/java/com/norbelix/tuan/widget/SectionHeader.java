/*
 * A list section header that inflates section_header into itself and shows the String bound to it,
 * keeping that object so getVM can return it.
 */
package com.norbelix.tuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelix.tuan.R;

public class SectionHeader extends LinearLayout {
    private TextView titleView;
    private Object viewModel;

    public SectionHeader(Context context) {
        super(context);
        initView(context);
    }

    public SectionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.section_header, this);
        titleView = (TextView) findViewById(R.id.textView);
    }

    public void bind(Object viewModel) {
        this.viewModel = viewModel;

        // The view model has to be a String, like the section titles CityJumpList builds; any
        // other type throws ClassCastException.
        String title = (String) viewModel;

        titleView.setText(title);
    }

    public Object getVM() {
        return viewModel;
    }
}
