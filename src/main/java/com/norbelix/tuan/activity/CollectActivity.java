/*
 * Shows the user's collected goods. With a non-empty loginUser.qid, the list comes from the server
 * in pages of 10 (requestCollectList, request 27), and loadNextPage appends the next page. Without
 * one, the whole local GoodsCollectDao list is shown as a single page. refreshList turns collects,
 * totalCount, currentPage and pageCount into the footer, the empty tip and the adapter contents.
 * Clearing goes to the server (request 26) or to the local DAO. In local mode, the remaining count
 * is handed back to the caller on exit.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.adapter.HistoryAdapter;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.cache.GoodsCollectDao;
import com.norbelix.tuan.util.DateUtil;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Merchant;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CollectActivity extends BaseActivity implements View.OnClickListener {

    private TextView leftIcon;

    private TextView rightIcon;

    private TextView titleView;

    private TextView emptyTipView;

    private TextView clearTipView;

    private TextView loadMoreText;

    private View loadMoreView;

    private ProgressBar loadMoreProgress;

    private ListView listView;
    
    HistoryAdapter adapter;

    private AbsListView.OnScrollListener scrollListener;

    /**
     * Raw list of Merchant rows. It is null until the first load, replaced for page one and
     * appended to for later pages, and emptied and nulled in onDestroy.
     */
    private ArrayList collects = null;

    /**
     * Holds the server's total count or the local list size; refreshList treats zero or less as
     * empty.
     */
    private int totalCount = 0;
    
    int offset = 0;

    int lastVisibleIndex = 0;

    /**
     * One-based page number. loadNextPage raises it before the request, and onResult lowers it
     * again if that page fails.
     */
    int currentPage = 1;

    private int initialCount = 0;
    
    /**
     * ceil(totalCount / 10); for example 23 items give ceil(2.3) = 3 pages.
     */
    int pageCount = 1;

    /**
     * Starts true and turns false only when loadCollects finds a qid. It decides whether "加载更多"
     * can show and whether finishWithResult returns a count.
     */
    private Boolean isLocal = true;

    CacheDatabase cacheDatabase = new CacheDatabase(this);

    /**
     * Sent as "bk" on both the list request and the clear request.
     */
    String bookmarkTag = "my_collect_list";

    /**
     * 初始化视图。
     */
    public void initViews() {
        this.leftIcon = ((TextView) findViewById(R.id.left_icon));
        this.rightIcon = ((TextView) findViewById(R.id.right_icon));
        this.titleView = ((TextView) findViewById(R.id.category_text));
        this.emptyTipView = ((TextView) findViewById(R.id.history_empty_tip));
        this.clearTipView = ((TextView) findViewById(R.id.history_clear_tip));
        this.titleView.setText("我的收藏");
        this.rightIcon.setText("清除");
        this.rightIcon.setVisibility(View.VISIBLE);
        Drawable cleanIcon = getResources().getDrawable(R.drawable.clear_icon);
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
        // would have zero size.
        cleanIcon.setBounds(0, 0, cleanIcon.getMinimumWidth(),
                cleanIcon.getMinimumHeight());
        this.rightIcon.setCompoundDrawables(cleanIcon, null, null, null);
        this.listView = ((ListView) findViewById(R.id.history_list_view));
        this.loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
        this.loadMoreText = ((TextView) this.loadMoreView
                .findViewById(R.id.loading_more_tv));
        this.loadMoreProgress = ((ProgressBar) this.loadMoreView
                .findViewById(R.id.loading_pb));
        // The check keeps the footer from being added twice. The footer also has to be in place
        // before refreshList first calls setAdapter on older Android versions.
        if (this.listView.getFooterViewsCount() == 0) {
            this.listView.addFooterView(this.loadMoreView);
        }
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void onResult(int requestCode, Cart cart) {
        // 27 answers requestCollectList; 26 answers clearAllCollects and HistoryAdapter.removeCollect.
        if (requestCode == 27) {
            // An empty page (a "goods":[] reply) is no error: refreshList shows the empty text.
            if ((cart == null) || (cart.getItems() == null)
                    || (cart.getItems().size() > 0 && !(cart.getItems().get(0) instanceof Merchant))) {
                // A failed next page is asked for again by the next load.
                if (this.currentPage > 1) {
                    this.currentPage -= 1;
                }
                // The list view is left as it was; only the error tip shows, and clearing is
                // disabled.
                this.emptyTipView.setText(getResources().getString(R.string.network_error_text));
                findViewById(R.id.block_tip).setVisibility(View.VISIBLE);
                this.emptyTipView.setVisibility(View.VISIBLE);
                findViewById(R.id.tip_logo).setVisibility(View.VISIBLE);
                this.rightIcon.setEnabled(false);
            } else {
                // Page one replaces the list and later pages append. If collects is somehow null
                // on a later page, that page's rows are dropped.
                if (currentPage > 1) {
                    if (collects != null) {
                        collects.addAll(cart.getItems());
                    }
                } else {
                    collects = cart.getItems();
                }
                totalCount = cart.getCount();
                // For example, a count of 0 gives a pageCount of 0. With currentPage at 1, neither
                // footer branch in refreshList then matches, so the footer stays hidden.
                pageCount = (int) Math.ceil(totalCount / 10.0);// 总页数
                refreshList();
            }
        } else if (requestCode == 26) {
            // A null reply shows nothing. Otherwise the first item's text decides between success,
            // failure and a network-error toast.
            if ((cart != null) && (cart.getItems() != null)) {
                if (cart.getItems().get(0).toString()
                        .indexOf("collect_succ") >= 0) {
                    // The rows are already gone: clearAllCollects emptied the list, or
                    // HistoryAdapter.removeCollect took out the one row.
                    Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                    refreshList();
                } else if (cart.getItems().get(0).toString()
                        .indexOf("collect_error") >= 0) {
                    Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this,
                            getResources().getString(R.string.network_error_text), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    public void setListeners() {
        this.leftIcon.setOnClickListener(this);
        this.rightIcon.setOnClickListener(this);
        // The scroll listener is only created here; refreshList attaches it, so scrolling cannot
        // trigger paging before the first list arrives.
        this.scrollListener = new CollectScrollListener(this);
    }

    /**
     * The footer is hidden by default. On the last of several pages it shows a disabled
     * "已经是最后一页了"; on an earlier remote page it offers "加载更多". With pageCount 3, pages 1 and 2
     * offer more and page 3 says last. A local list has pageCount 1 and never gets a footer.
     */
    void refreshList() {
        this.listView.setOnScrollListener(this.scrollListener);
        this.loadMoreView.setVisibility(View.GONE);
        if ((this.currentPage == this.pageCount)
                && (this.currentPage != 1)) {
            this.loadMoreView.setVisibility(View.VISIBLE);
            this.loadMoreText.setText("已经是最后一页了");
            this.loadMoreProgress.setVisibility(View.GONE);
            this.loadMoreView.setEnabled(false);
        } else if ((this.currentPage < this.pageCount)
                && (!isLocal)) {
            this.loadMoreView.setVisibility(View.VISIBLE);
            this.loadMoreText.setText("加载更多");
            this.loadMoreProgress.setVisibility(View.GONE);
            this.loadMoreView.setEnabled(true);
        }
        // A first row whose id is null also counts as empty; the cast assumes every row is a
        // Merchant.
        if ((this.collects == null) || (this.collects.size() <= 0)
                || (((Merchant) this.collects.get(0)).getId() == null)
                || (this.totalCount <= 0)) {
            findViewById(R.id.block_tip).setVisibility(View.VISIBLE);
            this.emptyTipView.setText(getResources().getString(
                    R.string.collect_empty_text));
            this.emptyTipView.setVisibility(View.VISIBLE);
            findViewById(R.id.tip_logo).setVisibility(View.VISIBLE);
            this.rightIcon.setEnabled(false);
            this.listView.setVisibility(View.GONE);
        } else {
            // The adapter is created once; after that it is handed the new list and notified. The
            // empty tip of an earlier empty list goes, and clearing is offered again.
            findViewById(R.id.block_tip).setVisibility(View.GONE);
            this.rightIcon.setEnabled(true);
            if( this.adapter==null ){
                this.adapter = new HistoryAdapter(this,this.collects);
                this.listView.setAdapter(this.adapter);
            }
            else{
                this.adapter.setGoods(this.collects);
                this.adapter.notifyDataSetChanged();
            }
            this.listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Progress shows and the page number rises before the request, so requestCollectList sends the
     * new page.
     */
    void loadNextPage() {
        this.loadMoreProgress.setVisibility(View.VISIBLE);
        this.loadMoreText.setText(getResources().getString(R.string.page_loading_text));
        this.currentPage+=1;
        requestCollectList();
    }

    /**
     * 加载收藏的直接数据。如登录状态下，获取网络数据；非登录状态，获本地收藏。
     */
    void loadCollects() {
        // A reload starts again from page one.
        this.currentPage = 1;
        SharedPreferences loginUserSettings = getSharedPreferences(
                "loginUser", MODE_PRIVATE);
        if ((loginUserSettings.contains("loginUser.qid"))
                && (StringUtils.isNotEmpty(loginUserSettings.getString("loginUser.qid", "")))) {
            requestCollectList();
            this.isLocal = false;
        } else {
            this.isLocal = true;
            // The local list is treated as a single complete page, so totalCount is its size and
            // pageCount stays 1.
            this.collects = new GoodsCollectDao(this).queryGoods("", "");
            this.totalCount = this.collects.size();
            pageCount = 1;
            refreshList();
        }
    }

    /**
     * 获取网络收藏数据。
     */
    void requestCollectList() {
        // Records the current time, as "yyyy-MM-dd HH:mm", under the refresh-time keys before
        // every list request; clearAllCollects does the same.
        PrefsUtil.putString(this,
                "tuan_detail_refresh_time_type_tag",
                "tuan_detail_refresh_time_key_tag",
                DateUtil.format(new Date(), "yyyy-MM-dd HH:mm"));
        HashMap params = new HashMap();
        SharedPreferences loginUserSettings = getSharedPreferences(
                "loginUser", MODE_PRIVATE);
        if ((loginUserSettings.contains("loginUser.qid"))
                && (StringUtils.isNotEmpty(loginUserSettings.getString("loginUser.qid","")))) {
            // qid is sent only when one is stored. loadCollects calls this only when logged in,
            // but loadNextPage does no such check.
            params.put("qid", loginUserSettings.getString("loginUser.qid", ""));
        }
        params.put("m", "listcollect");
        params.put("bk",bookmarkTag);
        // "p" is the current page as text, and "pn" is 10, which matches the divisor onResult uses
        // for pageCount.
        params.put("p", new StringBuilder(String.valueOf(this.currentPage)).toString());
        params.put("pn", "10");
        RequestLoader.executeFromContext(CollectActivity.this,
                27, params, false,
                false);
    }

    /**
     * 清除收藏列表
     */
    void clearAllCollects() {
        PrefsUtil.putString(this,
                "tuan_detail_refresh_time_type_tag",
                "tuan_detail_refresh_time_key_tag",
                DateUtil.format(new Date(), "yyyy-MM-dd HH:mm"));
        HashMap params = new HashMap();
        SharedPreferences loginUserSettings = getSharedPreferences(
                "loginUser", MODE_PRIVATE);
        if ((loginUserSettings.contains("loginUser.qid"))
                && (StringUtils.isNotEmpty(loginUserSettings.getString("loginUser.qid","")))) {
            params.put("qid", loginUserSettings.getString("loginUser.qid",""));
            params.put("m", "delcollect");
            params.put("all", "1");
            params.put("bk",bookmarkTag);
            RequestLoader.executeFromContext(this,
                    26, params, false,
                    false);
        } else {
            // Local rows are deleted using the current list, so this must run before
            // collects.clear() below, or an empty list would be passed.
            new GoodsCollectDao(this)
                    .deleteGoodsList(this.collects);
        }
        // The in-memory list is emptied at once on both paths, without waiting for the server.
        // When the request 26 reply comes, onResult refreshes again.
        if (collects != null) {
            collects.clear();
        }
        refreshList();
    }

    void finishWithResult() {
        // Only local mode returns "collect_num", the remaining count as text. In remote mode
        // nothing is set, so the caller sees the default result.
        if (this.isLocal) {
            Intent intent = new Intent();
            intent.putExtra("collect_num", new StringBuilder(String
                    .valueOf(this.collects.size())).toString());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 reloads from page one, in whichever mode the login state now
        // gives.
        if (requestCode == 1)
            loadCollects();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finishWithResult();
                break;
            case R.id.right_icon:
                clearAllCollects();
                break;
            default:
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect);
        initViews();
        setListeners();
        loadCollects();
    }


	@Override
	protected void onDestroy() {
		// Emptying the list and dropping the adapter reference leaves nothing held once the
		// activity is gone.
		if( this.collects!=null ){
			this.collects.clear();
			this.collects = null;
		}
		if( this.adapter!=null ){
			this.adapter = null;
		}
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back takes the same path as the left icon, so the local count reaches the caller either
        // way.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finishWithResult();
        return false;
    }
}
