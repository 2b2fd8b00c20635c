package com.norbelix.tuan.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.adapter.AroundCateAdapter;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.model.Paging;

import java.util.ArrayList;

/**
 * Grid of nearby deal categories, built from a fixed local list rather than a request.
 */
public class AroundFragment extends  Fragment {

	private GridView gridView;
	AroundCateAdapter adapter;
	ArrayList<Paging> categories = new ArrayList();
	
	void initViews(View contentView){
		View leftButton = contentView.findViewById(R.id.left_icon);
		leftButton.setVisibility(View.GONE);

		TextView headerTV = (TextView) contentView.findViewById(R.id.category_text);
		headerTV.setText("附近团购");

		View rightButton = contentView.findViewById(R.id.right_icon);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new SearchClickListener2(this));
		gridView = (GridView) contentView.findViewById(R.id.around_grid_view);
		adapter = new AroundCateAdapter(getActivity(), categories);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new CategoryItemClickListener(this));
	}

	/**
	 * Does nothing until initViews has created the adapter. The list is cleared first because
	 * loadCategories only appends.
	 */
	public void refresh(){
		if(adapter != null && categories != null)
		{
			categories.clear();
			loadCategories();
			adapter.notifyDataSetChanged();
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Appends every category to the shared list, so calling it twice without clearing duplicates
	 * the grid. backgroundRes holds the background selector and iconRes the icon, both as drawable
	 * resource ids.
	 */
	void loadCategories() {

		Paging paging = new Paging();
		paging.setPageSize(2);
		paging.setTitle("美食");
		paging.setCategoryId("1");
		paging.setBackgroundRes(R.drawable.meishi_bg_selector);
		paging.setIconRes(R.drawable.meishi_icon);
		categories.add(paging);

		paging = new Paging();
		paging.setPageSize(3);
		paging.setTitle("电影");
		paging.setCategoryId("203");
		paging.setBackgroundRes(R.drawable.dianying_bg_selector);
		paging.setIconRes(R.drawable.dianying_icon);
		categories.add(paging);

		paging = new Paging();
		paging.setPageSize(5);
		paging.setTitle("酒店");
		paging.setCategoryId("502");
		paging.setBackgroundRes(R.drawable.jiudian_bg_selector);
		paging.setIconRes(R.drawable.hotel_icon);
		categories.add(paging);

		paging = new Paging();
		paging.setPageSize(8);
		paging.setTitle("KTV");
		paging.setCategoryId("204");
		paging.setBackgroundRes(R.drawable.ktv_bg_selector);
		paging.setIconRes(R.drawable.ktv_icon);
		categories.add(paging);

		paging = new Paging();
		paging.setPageSize(4);
		paging.setTitle("娱乐");
		paging.setCategoryId("2");
		paging.setBackgroundRes(R.drawable.yule_bg_selector);
		paging.setIconRes(R.drawable.yule_icon);
		categories.add(paging);

		paging = new Paging();
		paging.setPageSize(6);
		paging.setTitle("生活");
		paging.setCategoryId("3");
		paging.setBackgroundRes(R.drawable.shenghuo_bg_selector);
		paging.setIconRes(R.drawable.shenghuo_icon);
		categories.add(paging);

		paging = new Paging();
		paging.setPageSize(5);
		paging.setTitle("旅游");
		paging.setCategoryId("501");
		paging.setBackgroundRes(R.drawable.lvyou_bg_selector);
		paging.setIconRes(R.drawable.lvyou_icon);
		categories.add(paging);

		// The recommended category is only offered to a logged-in user
		SharedPreferences preferences = getActivity().getSharedPreferences("loginUser", Context.MODE_PRIVATE);
		// A stored but empty qid counts as logged out. Only this entry sets hot.
		if(preferences.contains("loginUser.qid") && StringUtils.isNotEmpty(preferences.getString("loginUser.qid", ""))){
			paging = new Paging();
			paging.setPageSize(9);
			paging.setTitle("推荐");
			paging.setCategoryId("tuijian");
			paging.setBackgroundRes(R.drawable.hot_bg_selector);
			paging.setIconRes(R.drawable.recommend_icon);
			paging.setHot(true);
			categories.add(paging);
		}
	}
	
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.around_view, container, false);
        
        // The list is emptied and filled before the adapter is attached, so the grid's first
        // layout already holds every category, once each however often the view is created.
        categories.clear();
        loadCategories();
        initViews(contentView);
        
        return contentView;
    }
}
