/*
 * Builds the More tab. onCreateView inflates the layout, initViews looks up the views,
 * bindListeners attaches one click listener per setting row, and loadSettings fills the views from
 * stored preferences. That order matters, since the last two steps dereference views found by
 * initViews. The package-private fields are shared with the listeners and MoreHandler: the toggle
 * listeners swap the switch images, CacheClearThread uses cacheHelper, and VersionCheckTask writes
 * checkResult on its own thread for the handler to read after message 9.
 */
package com.norbelix.tuan.home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.model.Cart;

import net.tsz.afinal.FinalBitmap;

/**
 * 更多tab
 * 
 */
public class MoreFragment extends Fragment {
	private View rootView;
    private TextView categoryText;
    private TextView userEmail;
    private TextView versionText;
    // 设置项视图，需全局引用，视状态不同，切换背景图
    ImageView noticeSwitch;
    ImageView netImgSwitch;
    
    private RelativeLayout cacheClearLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout versionUpdateLayout;
    private RelativeLayout userAgreementLayout;
    private RelativeLayout functionLayout;
    private RelativeLayout dafenLayout;
    private RelativeLayout featuredAppLayout;
    
    // 接收版本检查结果
    Cart checkResult;
    
    /**
     * Created in initViews, so it stays null until the view is built; CacheClearThread reads it
     * when the cache row is clicked.
     */
    FinalBitmap cacheHelper = null;  //清除缓存

    /**
     * Receives message 9 from VersionCheckTask and either starts the update service or shows a
     * toast; see MoreHandler.
     */
    Handler handler = new MoreHandler(this);

    /**
     * 初始化view
     */
    void initViews() {
    	// Hides the header's left icon on this tab.
    	rootView.findViewById(R.id.left_icon).setVisibility(View.GONE);
        categoryText = (TextView) rootView.findViewById(R.id.category_text);
        categoryText.setText("更多");
        
        // 设置区域
        noticeSwitch = (ImageView) rootView.findViewById(R.id.notice_switch);
        netImgSwitch = (ImageView) rootView.findViewById(R.id.net_img_switch);
        userEmail = (TextView) rootView.findViewById(R.id.user_email);
        cacheClearLayout = (RelativeLayout) rootView.findViewById(R.id.cache_clear_layout);
        feedbackLayout = (RelativeLayout) rootView.findViewById(R.id.fankui_layout);
        versionUpdateLayout = (RelativeLayout) rootView.findViewById(R.id.version_update_layout_logined);
        userAgreementLayout = (RelativeLayout) rootView.findViewById(R.id.user_xieyi_layout);
        featuredAppLayout = (RelativeLayout) rootView.findViewById(R.id.jingpin_app_layout);
        cacheHelper = FinalBitmap.create(getActivity());//清除缓存
        versionText = (TextView) rootView.findViewById(R.id.version_update_tv_logined);
        //关于
        functionLayout = (RelativeLayout) rootView.findViewById(R.id.function_show);
        dafenLayout = (RelativeLayout) rootView.findViewById(R.id.dafen_block);
    }

    /**
     * 按钮绑定事件处理
     */
    void bindListeners() {
		// 设置区域事件绑定
        noticeSwitch.setOnClickListener(new PushSwitchClickListener(this));
        netImgSwitch.setOnClickListener(new NoWifiImageSwitchClickListener(this));
        cacheClearLayout.setOnClickListener(new CacheClearClickListener(this));
		feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
        versionUpdateLayout.setOnClickListener(new VersionUpdateClickListener(this));
        userAgreementLayout.setOnClickListener(new AboutUsClickListener(this));
        dafenLayout.setOnClickListener(new DafenClickListener(this));
        functionLayout.setOnClickListener(new AboutFunctionClickListener(this));
        featuredAppLayout.setOnClickListener(new FeaturedAppClickListener(this));
    }

    /**
     * 填充TextView组件数据
     */
    void loadSettings() {

		// 初始化当前用户状态
        SharedPreferences sp = getActivity().getSharedPreferences("loginUser", Activity.MODE_PRIVATE);
        // The email is shown only when a non-empty qid is stored; otherwise the layout's own text
        // stays.
        if (sp.contains("loginUser.qid") && StringUtils.isNotEmpty(sp.getString("loginUser.qid", ""))) {
			userEmail.setText(sp.getString("loginUser.loginemail", ""));
		}

		// 消息推送开关
		String pushStatus = PrefsUtil.getString(getActivity(), "push_status_open_close_type_tag",
                "push_status_open_close_key_tag");
		// Anything but "close", including a missing value, shows the switch as on, so push
		// defaults to on. PushSwitchClickListener uses the same rule.
		if ("close".equals(pushStatus)) {
			noticeSwitch.setImageResource(R.drawable.button_off);
		} else {
			noticeSwitch.setImageResource(R.drawable.button_on);
		}

		// 无图模式开关
		String wifiString = PrefsUtil.getString(getActivity(), "nowifi_image_open_close_type_tag",
                "nowifi_image_open_close_key_tag");
		// Here only "open" shows the switch as on, so the no-image mode defaults to off, matching
		// NoWifiImageSwitchClickListener.
		if ("open".equals(wifiString)) {
			netImgSwitch.setImageResource(R.drawable.button_on);
		} else {
			netImgSwitch.setImageResource(R.drawable.button_off);
		}

		// 版本号
		versionText.setText("当前版本 " + AppConstants.versionName);
	}

    /**
     * 检查新版本
     */
    void checkUpdate() {
        // Each call starts a new thread, and the result comes back through checkResult and message
        // 9 to MoreHandler.
        Thread versionCheckThread = new Thread(new VersionCheckTask(this));
        versionCheckThread.start();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_more, container, false);
        initViews();
        bindListeners();
        loadSettings();
		return rootView;
	}
}
