/*
 * Lazily created single holder for one user record map. setUserInfo stores the given map itself,
 * so every caller of getUserInfo and getAuthInfo shares, and can change, that same map.
 */
package com.example.jindou.biz.user.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 资料完善各步骤共用的用户记录（getStuUser.do的第一条记录）
 */
public class UserInfoCache {

	private static UserInfoCache instance;

	private Map<String, Object> userInfo = new HashMap<String, Object>();

	public static UserInfoCache getInstance() {
		if (instance == null) {
			instance = new UserInfoCache();
		}
		return instance;
	}

	public void setUserInfo(Map<String, Object> userInfo) {
		this.userInfo = userInfo;
	}

	public Map<String, Object> getUserInfo() {
		return userInfo;
	}

	/**
	 * 学籍认证的账号密码（XUEXIN_ACCOUNT、XUEXIN_PWD）同在用户记录中
	 */
	public Map<String, Object> getAuthInfo() {
		return userInfo;
	}
}
