/*
 * Process-wide holder of the current user's session data, created lazily by getInstance and kept
 * for the life of the process. LoginActivity resets it whenever its screen is created, and login
 * handling reads the user id from it to upload the client id.
 */
package com.example.jindou.biz.login.session;

import com.sylavik.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登入会话
 */
public class UserSession {

	/**
	 * Created on the first getInstance call; the private constructor leaves getInstance as the
	 * only way to obtain it.
	 */
	private static UserSession instance;

	private Map<String, String> extraInfo = new HashMap<String, String>();
	private List<Map<String, String>> records = new ArrayList<Map<String, String>>();
	private String name;
	private String alias;
	private String userId;//用户ID
	private boolean active;
	private boolean verified;
	private String status = "0";
	private String year = "2015";
	private  String remark = "";
	private boolean enabled = true;


	public static UserSession getInstance() {

		if(instance == null)
			instance = new UserSession();

		return instance;
	}
	
	private UserSession() {
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * Stores the caller's list itself, as setExtraInfo does with the map, so a later reset clears
	 * that same object.
	 */
	public void setRecords(List<Map<String, String>> records) {
		this.records = records;
	}

	public void setExtraInfo(Map<String, String> extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getAlias() {
		return alias;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getUserId() {
		return userId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	/**
	 * Empties the map and list, turns each non-empty string among name, alias, userId, status and
	 * year into an empty string, and sets active to false; verified, enabled and remark keep their
	 * values.
	 */
	public void reset() {
		if (!StringUtil.isEmpty(extraInfo)){
			extraInfo.clear();
		}
		if (!StringUtil.isEmpty(records)){
			records.clear();
		}
		if (!StringUtil.isEmpty(name)){
			name = "";
		}
		if (!StringUtil.isEmpty(alias)){
			alias = "";
		}
		if (!StringUtil.isEmpty(userId)){
			userId = "";
		}
		active = false;
		if (!StringUtil.isEmpty(status)){
			status = "";
		}
		if (!StringUtil.isEmpty(year)){
			year = "";
		}
	}

	public void setYear(String year) {
		this.year = year;
	}

	public Map<String, String> getExtraInfo() {
		return extraInfo;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getYear() {
		return year;
	}

	public String getRemark() {
		return remark;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isVerified() {
		return verified;
	}
}
