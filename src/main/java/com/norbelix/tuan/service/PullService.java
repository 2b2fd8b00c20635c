/*
 * Pulls push messages. Every start command runs a PullThread that calls requestPushNotice. Because
 * pushCount is static, the first call in the process only increments the counter. Later calls post
 * the saved message id and the current city name to an API endpoint, store any returned Voucher
 * items, save the id of the first unread entry and show a status bar notification carrying the
 * unread list. Nothing runs while the preference is "close".
 */
package com.norbelix.tuan.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.norbelix.tuan.R;
import com.norbelix.tuan.activity.PushNoticeListActivity;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.loader.HttpUtil;
import com.norbelix.tuan.loader.JsonResultParser;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.model.Voucher;

import java.util.ArrayList;
import java.util.HashMap;

/** 推送消息拉取服务 */
public class PullService extends Service {
	/** 是否运行标志 */
	public static boolean isRunning = true;
	/** 推送请求计数器 */
	public static int pushCount = 0;
	/** 该服务信息 */
	Context context = this;
	/** 数据库操作对象 */
	CacheDatabase dbHelper = new CacheDatabase(this);
	/** 推送消息对象 */
	private ArrayList pushNotices;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
	}

	// 开始该任务
	@Override
	public void onStart(Intent intent, int startId) {
		new PullThread(this).start();
	}

	/** 与服务器交互，拉取新消息并保存，在状态栏提示。 */
	void requestPushNotice() {

		String status = PrefsUtil.getString(PullService.this, "push_status_open_close_type_tag", "push_status_open_close_key_tag");
		// Returning here also skips the increment, so the counter does not advance while pushes
		// are disabled.
		if ("close".equals(status)){
			return;
		}
		String pushTitle;
		String pushContent = "您有新消息，请点击查看。"; // 默认消息

		// With counts 0, 1 and 2, the first call only increments and the next two send requests.
		if (pushCount != 0){
			LogUtils.log("requestPushNotice", "count:"+pushCount+"  我进入PUSH请求了");
			// 去服务器获取新消息，并更新最后一条消息ID
			pushNotices = null;
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("m", "msg");
			// This is the id saved after the previous successful fetch.
			paramMap.put("id", PrefsUtil.getString(this, "push_id_type_tag", "push_id_key_tag"));
			// MyApplication.city must be non-null here, because this call is outside both try
			// blocks.
			paramMap.put("city", MyApplication.city.getName());
			
			String result = HttpUtil.postPlain((String) AppConstants.apiUrls.get(19), paramMap, context);
			Cart cart = JsonResultParser.parseMessages(result);

			// Only a non-empty list whose first item is a Voucher is used. Otherwise pushNotices
			// stays null and no notification is shown.
			if (cart != null && cart.getItems() != null && cart.getItems().size()>0 && cart.getItems().get(0) instanceof Voucher) {
				pushNotices = cart.getItems();
				try {
					// The first fetched message becomes the notification text. The new rows are
					// inserted and the unread rows reloaded, so the list passed on also holds
					// older unread notices. An empty unread list makes get(0) throw, and the catch
					// absorbs it.
					pushContent = ((Voucher)pushNotices.get(0)).getMsg();
					dbHelper.insertPushes(pushNotices);
					pushNotices = dbHelper.getUnreadPushes();
					if (pushNotices != null && pushNotices.get(0) != null){
						PrefsUtil.putString(this, "push_id_type_tag", "push_id_key_tag", ((Voucher)pushNotices.get(0)).getId());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				// 是否弹出未读的推送
				if (pushNotices != null && pushNotices.size()>0){
					pushTitle = "360团购导航";
					showNotification(pushTitle, pushContent);
				}
			} catch (Exception e) {
				LogUtils.log("requestPushNotice", e.getMessage());
				e.printStackTrace();
			}
		} else {
			LogUtils.log("requestPushNotice", "count:"+pushCount+"  我没有进入PUSH请求");
		}
		// The counter increments after every call that gets past the "close" check, including
		// failed fetches.
		pushCount++;
	}


	/** 在状态栏显示推送消息提示 */
	private void showNotification(String title, String content) {
		Intent intent = new Intent(this, PushNoticeListActivity.class);
		intent.putExtra("pushNoticeList", pushNotices);

		// FLAG_UPDATE_CURRENT: a later notice carries its own list, not the first one's
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// The notification id passed below is fixed, so each new notice replaces the previous one
		// in the status bar.
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = content;
		notification.setLatestEventInfo(this, title, content, pendingIntent);

		// 通知用户生成状态栏消息
		notificationManager.notify(R.string.push_title_text/* id */,
				notification);
	}
}
