/*
 * Reacts to connectivity broadcasts by recording the active network's type name. When Wi-Fi or
 * mobile data reports CONNECTED, it asks the fragment to reload banners and list if they are still
 * empty.
 */
package com.norbelix.tuan.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norbelix.tuan.common.AppConstants;

class NetworkReceiver extends BroadcastReceiver {//广播接收器
		final HomeFragment home ;
        NetworkReceiver(HomeFragment homeFragment) {
			super();
			this.home = homeFragment;
                
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any exception is printed and the broadcast is otherwise ignored.
			try {
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // null without Wi-Fi hardware
				// The state stays null when there is no Wi-Fi info, which makes the Wi-Fi check
				// below false.
				NetworkInfo.State state = wifi == null ? null : wifi.getState();
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info != null) {
					AppConstants.networkType = info.getTypeName();
				}
				// Wi-Fi is checked first; the mobile network is consulted only when Wi-Fi is not
				// connected.
				boolean isConnect = (NetworkInfo.State.CONNECTED == state);
				if(!isConnect) {
					state = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
					isConnect = (NetworkInfo.State.CONNECTED == state);;
				}
				if(isConnect) {
					//连接，加载数据
					home.ensureBanners();
					home.ensureList();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

	}
