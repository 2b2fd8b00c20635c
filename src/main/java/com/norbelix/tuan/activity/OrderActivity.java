/*
 * Shows the logged-in user's purchase records as a paged list of ten per page, with a footer that
 * loads the next page. onCreate reads the user id from the "loginUser" preferences, loads the tip
 * animations, binds the views, shows the loading view and sends the first request. Each answer
 * comes back through onResult, which appends records to orders and calls refreshList, or shows an
 * error text. pageIndex moves forward in loadNextPage and is stepped back in onResult when a page
 * brings nothing, so the next attempt asks for the same page again.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.adapter.OrderListAdapter;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.util.PasswordEncoder;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.loader.RequestLoader;
import com.norbelix.tuan.model.Address;
import com.norbelix.tuan.model.Cart;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单列表
 */


public class OrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView leftIcon, categoryText;
    private TextView detailUrlText, closeTipView;
    private ListView orderListView;

    LinearLayout loadStateLayout, errorLayout, loadingLayout;
    TextView errorText;

    Animation slideOutAnim, slideInAnim;
    LinearLayout bottomTipLayout;

    private ArrayList newOrders;
    private OrderListAdapter orderAdapter;

    private View loadMoreView;
    private ProgressBar loadMoreProgress;
    private TextView loadMoreText;
    private int loadedPages = 0;
    ArrayList orders = new ArrayList();
    CacheDatabase dataStore = new CacheDatabase(this);
    private final int pageSize = 10;
    private int pageIndex = 0;
    /**
     * pageIndex is the zero-based page being asked for; lastPageIndex is the page before the
     * latest loadNextPage, so pageIndex greater than lastPageIndex means a later page, not the
     * first, is being answered.
     */
    private int lastPageIndex = 0;

    /**
     * Stays empty when no login id is stored; requests are still sent with the empty id.
     */
    String userId = ""; 

    /**
     * loadStateLayout is the outer container, and the loading and error children inside it are
     * swapped by these three helpers.
     */
    private void showLoadingView() {
    	loadStateLayout.setVisibility(View.VISIBLE);
    	errorLayout.setVisibility(View.GONE);
    	loadingLayout.setVisibility(View.VISIBLE);
    }

    private void showErrorView() {
    	loadStateLayout.setVisibility(View.VISIBLE);
    	errorLayout.setVisibility(View.VISIBLE);
    	loadingLayout.setVisibility(View.GONE);
    }

    private void hideLoadStateView() {
    	loadStateLayout.setVisibility(View.GONE);
    }

    void initViews() {
        leftIcon = (TextView) findViewById(R.id.left_icon);

        categoryText = (TextView) findViewById(R.id.category_text);
        categoryText.setText("购买记录");

        bottomTipLayout = (LinearLayout) findViewById(R.id.bottom_tip);
        bottomTipLayout.setVisibility(View.GONE);
        closeTipView = (TextView) findViewById(R.id.close_tip);

        loadStateLayout = (LinearLayout) findViewById(R.id.loading_failed_layout);
        errorLayout = (LinearLayout) findViewById(R.id.loading_failed1_layout);
        errorText = (TextView) findViewById(R.id.loading_failed1_content_tv);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_failed2_layout);
        loadStateLayout.setOnClickListener(new OrderShowClickListener(this));

        orderListView = (ListView) findViewById(R.id.order_list_view);
        loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
        loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.loading_pb);
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.loading_more_tv);
        // The footer starts disabled; refreshList enables it only after a full page arrives.
        loadMoreView.setEnabled(false);
        loadMoreView.setOnClickListener(new OrderRetryClickListener(this));
        // Checking the footer count keeps a second initViews call from adding the footer twice.
        if (orderListView.getFooterViewsCount() == 0) {
            orderListView.addFooterView(loadMoreView);
        }
        orderListView.setOnItemClickListener(new OrderItemClickListener(this));

        bindClickListeners();
    }

    @Override
    public void onResult(int loaderId, Cart cart) {
        // 显示底部说明
        if (!"close".equals(PrefsUtil.getString(this, "order_bottom_tip_close_type_tag", "order_bottom_tip_close_key_tag"))) {
            PrefsUtil.putString(this, "order_bottom_tip_close_type_tag", "order_bottom_tip_close_key_tag", "close");
            bottomTipLayout.startAnimation(slideOutAnim);
        }
        // 处理数据
        if (cart != null && cart.getItems() != null && cart.getItems().size() > 0) {
            // A String first item is a server message; the generic empty-result text is swapped
            // for a friendlier one. It steps pageIndex back and covers the list with the error
            // view.
            if (cart.getItems().get(0) instanceof String) {
            	if (pageIndex > 0){
            		pageIndex--;
                }
                String info = (String) cart.getItems().get(0);
                String emptyText =  getResources().getString(R.string.result_null_text);
                if (emptyText.equals(info)) {
                	info = "没有查到购买记录，快去抢购吧！";
                }
                errorText.setText(info);
                showErrorView();
            } else if (cart.getItems().get(0) instanceof Address) {
                // Only a list whose first item is an Address is appended to orders; the footer
                // state is then set from this page's size.
                newOrders = cart.getItems();
                if(newOrders!=null && newOrders.size()>0){
                    orders.addAll(newOrders);
                    refreshList();
                    hideLoadStateView();
                }
            }
        } else {
        	// Example: if page 2 comes back empty (pageIndex 2, lastPageIndex 1), the footer
        	// returns to "load more" and pageIndex drops to 1, so the next tap asks for page 2
        	// again. An empty answer to the first page shows the error view instead.
        	if (pageIndex > lastPageIndex) {
                loadMoreText.setText("加载更多");
                loadMoreProgress.setVisibility(View.GONE);
                loadStateLayout.setVisibility(View.GONE);
            } else {

            	showErrorView();
            }
        	if (pageIndex > 0){
        		pageIndex--;
            }
        }
    }

    void loadNextPage() {
        // The old index is saved before the increment, so onResult can tell a later page from the
        // first.
        lastPageIndex = pageIndex;
        pageIndex++;
        loadMoreProgress.setVisibility(View.VISIBLE);
        loadMoreText.setText(getResources().getString ( R.string.page_loading_text));
        requestOrders();
    }

    void bindClickListeners() {
        leftIcon.setOnClickListener(this);
        closeTipView.setOnClickListener(this);
    }

    /**
     * 从网络请求数据
     */
    void requestOrders() {
        HashMap params = new HashMap();
        params.put("m", "order");
        params.put("id", userId);
        // The signature joins the user id, page index, page size and a fixed key with '|', encodes
        // the result with PasswordEncoder and keeps characters 10 to 19. The encoded string must
        // be at least 20 characters long for the substring call. Example: user "42" on page 0
        // signs "42|0|10|" followed by the key.
        String sign = userId + "|" + pageIndex + "|" + pageSize + "|" + "API_SECRET_PLACEHOLDER";
        sign = PasswordEncoder.encode(sign);
        sign = sign.substring(10,20);
        params.put("sign", sign);
        params.put("pn", pageSize + ""); // 每页个数
        params.put("p", pageIndex + ""); // 页码
        params.put("bk", "account");

        // Loader id 5, not cancelable and without a dialog; the reply arrives in onResult.
        RequestLoader.executeFromContext(this, 5, params, false, false);
    }

    /**
     * 加载数据后，刷新订单列表
     */
    public void refreshList() {

		// A page shorter than pageSize is taken as the last one, so the footer shows the end text
		// and is disabled. Example: seven records end paging, while exactly ten keep it open even
		// if nothing follows; the empty reply is then handled in onResult.
		if(newOrders!=null && newOrders.size()<pageSize){

            loadMoreView.setVisibility(View.VISIBLE);
            loadMoreText.setText("已经是最后一页了");
            loadMoreProgress.setVisibility(View.GONE);
        	loadMoreView.setEnabled(false);
        }
        else{
            loadMoreView.setVisibility(View.VISIBLE);
            loadMoreText.setText( "加载更多");
            loadMoreProgress.setVisibility(View.GONE);
        	loadMoreView.setEnabled(true);
        }
        
        // The adapter is created once, on the first page; later pages rebind the growing orders
        // list and notify it.
        if (orderAdapter == null) {
            orderAdapter = new OrderListAdapter(this, orders);
            orderListView.setAdapter(orderAdapter);
        } else {
            orderAdapter.setOrders(orders);
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_url:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", detailUrlText.getTag().toString());
                startActivity(intent);
                break;
            case R.id.close_tip:
                // close_tip plays slideInAnim on the tip; the tip's visibility is left to that
                // animation's listener.
                bottomTipLayout.startAnimation(slideInAnim);
                break;
            case R.id.left_icon:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_view);


        SharedPreferences usersp = getSharedPreferences("loginUser", MODE_PRIVATE);
        // The id is taken only when the key exists and its value is non-empty; otherwise userId
        // stays empty.
        if (usersp.contains("loginUser.qid")) {
        	String qid = usersp.getString("loginUser.qid", "");
        	if(StringUtils.isNotEmpty(qid))
        		userId = usersp.getString("loginUser.qid", "");
        }

        slideOutAnim = AnimationUtils.loadAnimation(this,
                R.anim.slide_out_from_bottom);
        slideOutAnim.setAnimationListener(new SlideOutAnimationListener(this));
        slideInAnim = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_to_bottom);
        slideInAnim.setAnimationListener(new HideAnimationListener(this));
        // initViews must run before showLoadingView and requestOrders, because both use views that
        // it binds.
        initViews();
        showLoadingView();
        requestOrders();
    }

}
