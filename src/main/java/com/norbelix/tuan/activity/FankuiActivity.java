/*
 * Feedback screen. initViews finds the views and puts focus listeners on the advice and contact
 * fields; bindListeners then wires the back, WeChat and submit clicks. Every behavior lives in
 * separate listener, getter and handler classes that are handed this activity. onCreate must call
 * initViews first, because bindListeners uses the fields it fills.
 */
package com.norbelix.tuan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norbelix.tuan.R;

/**
 * 意见反馈界面。
 */
public class FankuiActivity extends BaseActivity{
    protected TextView backView;
    protected TextView titleView;
    protected TextView adviceView;
    protected TextView wxView;
    protected EditText adviceEdit;
    protected TextView contactView;
    protected EditText contactEdit;
    protected Button submitButton;
    
    Handler handler = new FeedbackHandler(this);

    private void initViews() {
        backView = (TextView) findViewById(R.id.left_icon);
        titleView = (TextView) findViewById(R.id.category_text);
        titleView.setText("意见反馈");
        adviceView = (TextView) findViewById(R.id.tvAdvice);
        wxView = (TextView) findViewById(R.id.wxAdvice);
        adviceEdit = (EditText) findViewById(R.id.etAdvice);
        adviceEdit.setOnFocusChangeListener(new FeedbackContentFocusListener(this));
        contactView = (TextView) findViewById(R.id.tvContact);
        contactEdit = (EditText) findViewById(R.id.etContact);
        contactEdit.setOnFocusChangeListener(new FeedbackContactFocusListener(this));
        submitButton = ((Button) findViewById(R.id.btnPostFankui));
    }
    
    private void bindListeners(){
        backView.setOnClickListener(new FeedbackBackListener(this));
        // The img src carries the drawable resource id as a number, and the ImageGetter from
        // createImageGetter receives that number back as the source string.
        String wxText = "微信添加：<img src="
                + R.drawable.weixin_share_icon + " /><font color='"+getResources().getColor(R.color.link_url_blue)+"'>360团购导航</font>";
        wxView.setText(Html.fromHtml(wxText, createImageGetter(), null));
        wxView.setOnClickListener(new WeixinFollowListener(this));
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
    }
    
    /**
     * Each call builds a new getter bound to this activity.
     */
    public Html.ImageGetter createImageGetter() {
        return new FeedbackImageGetter(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui_view);
        initViews();
        bindListeners();
    }

}
