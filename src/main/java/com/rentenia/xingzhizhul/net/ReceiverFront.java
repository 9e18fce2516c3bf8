/*
 * Broadcasts network connectivity changes to listeners kept in a static map keyed by string. On
 * each connectivity-change broadcast, every registered listener is told whether the network is now
 * connected. Any exception thrown while notifying is caught and dropped.
 */
package com.rentenia.xingzhizhul.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ReceiverFront extends BroadcastReceiver {

	public interface ConnectivityListener {
		/**
		 * 网络发现改变的时候回调
		 * @param isConnect 是否链接
		 */
		public abstract void onConnectivityChanged(boolean isConnect);
	}

	/**
	 * Static, so registrations are shared across all receiver instances and last until they are
	 * unregistered.
	 */
	private static HashMap<String, ConnectivityListener> listeners = new HashMap<String, ConnectivityListener>();

	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			// Broadcasts with any other action are ignored.
			if("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())){
				for (ConnectivityListener listener : listeners.values()) {
					// The connection state is recomputed for each listener rather than read once
					// for the whole loop.
					listener.onConnectivityChanged(NetworkUtils.isNetworkConnected(context));// 回调
				}
			}
		}catch(Exception e){
		}

	}

	public static void register(String key, ConnectivityListener listener) {
		// Registering again under the same key replaces the earlier listener.
		listeners.put(key, listener);
	}

	public static void unregister(String key) {
		// An unknown key leaves the map unchanged.
		if (listeners.containsKey(key)) {
			listeners.remove(key);
		}
	}

	public static void clear() {
		Set<Map.Entry<String, ConnectivityListener>> entrySet = new HashMap<String, ConnectivityListener>()
				.entrySet();
		for (Map.Entry<String, ConnectivityListener> entry : entrySet) {
			entry.getKey();
			entry.getValue();
		}
	}

}
