/*
 * Holds one shared set of user data maps and an unread-message flag, and shows that flag on a
 * layout registered with setBackgroundView.
 */
package com.example.jindou.biz.promo.core;

import android.widget.RelativeLayout;

import com.example.jindou.R;

import java.util.Map;

public class SessionCache {

	private static SessionCache instance;
	private Map<String,Object> userData;
	private Map<String,String> extraData;
	
	private RelativeLayout backgroundView;
	private boolean unread = false;

	private SessionCache() {
		
	}
	
	/**
	 * Creates the instance on first call, and every later call returns it.
	 */
	public static SessionCache getInstance(){
		if(instance == null){
			instance = new SessionCache();
		}
		return instance;
	}

	public void setBackgroundView(RelativeLayout view) {
		this.backgroundView = view;
	}
	
	public void setUserData(Map<String,Object> userData) {
		this.userData = userData;
	}

	/**
	 * Draws the underline background when unread and clears it with resource 0 otherwise. A view
	 * registered later only changes on the next call.
	 */
	public void setUnread(boolean unread) {
		this.unread = unread;
		
		if(backgroundView != null){
			backgroundView.setBackgroundResource(unread ? R.drawable.bt_underline : 0);
		}
	}

	public void setExtraData(Map<String,String> extraData) {
		this.extraData = extraData;
	}

	
	/**
	 * 返回是否有未读消息
	 */
	public boolean isUnread(){
		return unread;
	}
	
	
	
}
