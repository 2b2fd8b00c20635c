/*
 * Lists push notices passed in through the "pushNoticeList" intent extra, under a title bar whose
 * right button clears them. onCreate sets the layout, reads the list, then initViews either binds
 * a PushListAdapter with item clicks or, when the list is null or empty, shows the blockTip
 * placeholder, hides the list and disables the clear button. Pressing back returns to
 * WelcomeActivity when the application counts this as its only activity.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.adapter.PushListAdapter;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.common.MyApplication;

import java.util.ArrayList;

public class PushNoticeListActivity extends BaseActivity {

    ArrayList notices;
    PushListAdapter noticeAdapter;
    private ListView noticeListView;
    /**
     * Constructed with the activity as context during field initialisation, before onCreate runs.
     */
    CacheDatabase dataStore = new CacheDatabase(this);
    private LinearLayout blockTip;

    private void loadNotices() {
        Intent intent = getIntent();
        notices = (ArrayList) intent.getSerializableExtra("pushNoticeList");
    }

    private void initViews() {
        findViewById(R.id.left_icon).setOnClickListener(new NoticeBackListener(this));
        ((TextView) findViewById(R.id.category_text)).setText("系统消息");
        findViewById(R.id.right_icon).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.right_icon)).setText("清空");
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first, unlike the WithIntrinsicBounds variant.
        Drawable drawable =  getResources().getDrawable(R.drawable.clear_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) findViewById(R.id.right_icon)).setCompoundDrawables(drawable, null, null, null);
        findViewById(R.id.right_icon).setOnClickListener(new PushNoticeClearClickListener(this));

        blockTip = (LinearLayout) findViewById(R.id.block_tip);
        noticeListView = (ListView) findViewById(R.id.push_listview);

        // True only for a non-null list with at least one item; null or zero items take the
        // empty-state branch.
        if (notices != null && (notices != null && notices.size() != 0)) {
            noticeAdapter = new PushListAdapter(this, notices);
            noticeListView.setAdapter(noticeAdapter);
            noticeListView.setOnItemClickListener(new PushNoticeItemClickListener(this));
        } else {
            blockTip.setVisibility(View.VISIBLE);
            noticeListView.setVisibility(View.GONE);
            // The clear action is disabled when there is nothing to clear.
            findViewById(R.id.right_icon).setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_notice_list_view);
        loadNotices();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If this is the only activity the application counts, finishing would leave none, so
            // WelcomeActivity is started as the launcher entry in a new or reset task before
            // finish.
            if (MyApplication.getInstance().getActivityCount() == 1) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                i.setClass(this, WelcomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
            finish();
        }
        // Returns false even after back has been handled, so the key is reported as unconsumed;
        // finish has already been called by then.
        return false;
    }
}
