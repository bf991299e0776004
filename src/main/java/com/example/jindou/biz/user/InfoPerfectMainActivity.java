/*
 * Shows the student's verification hub. onCreate requests the student record, and doSucess caches
 * its first entry and derives seven completion flags from it. The flags hide step markers, recolor
 * finished items and build a weighted percentage. The six weights add up to 100, while the seventh
 * flag only sets the session's verified state. Click listeners are bound only after a record
 * parses, and every activity result triggers a new fetch, so progress updates when a step screen
 * returns.
 */
package com.example.jindou.biz.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.biz.user.cache.UserInfoCache;
import com.example.jindou.http.StuUserHttp;
import com.example.jindou.widget.CircleMenuViewItem;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.Map;

public class InfoPerfectMainActivity extends CommBizBaseActivity
{
	@ViewInject(R.id.iconSchoolInfo)
	private CircleMenuViewItem userInfoItem;

	@ViewInject(R.id.iconContract)
	private CircleMenuViewItem contractItem;

	@ViewInject(R.id.iconBankCard)
	private CircleMenuViewItem bankItem;

	@ViewInject(R.id.iconPic)
	private CircleMenuViewItem picItem;

	@ViewInject(R.id.iconXueXin)
	private CircleMenuViewItem xuexinItem;

	@ViewInject(R.id.iconSerPwd)
	private CircleMenuViewItem serPwdItem;

	@ViewInject(R.id.schoolInfoStepLayout)
	private FrameLayout userInfoLayout;

	@ViewInject(R.id.contractStepLayout)
	private FrameLayout contractLayout;

	@ViewInject(R.id.bankCardStepLayout)
	private FrameLayout bankLayout;

	@ViewInject(R.id.picStepLayout)
	private FrameLayout picLayout;

	@ViewInject(R.id.xueXinStepLayout)
	private FrameLayout xuexinLayout;

	@ViewInject(R.id.serPwdStepLayout)
	private FrameLayout serPwdLayout;

	@ViewInject(R.id.perfectProgressText)
	private TextView progressText;
	
	/**
	 * Hold the last parsed completion state; all start false and change only in applyFlags.
	 */
	boolean userInfoFlag;
	boolean contractFlag;
	boolean bankFlag;
	boolean picFlag;
	boolean xuexinFlag;
	private boolean serPwdFlag;
	boolean jxlFlag;
	
	/**
	 * Built once with this activity; the items receive it only in bindClickListeners.
	 */
	View.OnClickListener clickListener = new InfoPerfectMenuListener(this);
	
	/**
	 * 是否显示步骤图标
	 */
	private void updateStepVisibility(boolean... flags)
	{
		// The user-info marker is hidden unconditionally. flags[0] to flags[3] then hide the
		// contract, bank, picture and xuexin markers, and flags[4] or flags[5] hides the service
		// password marker. Markers are never made visible again here, and fewer than six flags
		// throw ArrayIndexOutOfBoundsException.
		userInfoLayout.setVisibility(View.GONE);
		if (flags[0])
		{
			contractLayout.setVisibility(View.GONE);
		}
		if (flags[1])
		{
			bankLayout.setVisibility(View.GONE);
		}
		if (flags[2])
		{
			picLayout.setVisibility(View.GONE);
		}
		if (flags[3])
		{
			xuexinLayout.setVisibility(View.GONE);
		}
		if (flags[4])
		{
			serPwdLayout.setVisibility(View.GONE);
		}
		if (flags[5])
		{
			serPwdLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示各种认证完成情况
	 * @param stuUserInfo
	 */
	private void applyFlags(Map<String, Object> stuUserInfo)
	{
		// Each value is cast to String before StringUtil.isTrue reads it, so a value of another
		// type throws ClassCastException.
		userInfoFlag = StringUtil.isTrue((String) stuUserInfo.get("USER_INFO_FLAG"));
		contractFlag = StringUtil.isTrue((String) stuUserInfo.get("CONTRACT_FLAG"));
		bankFlag = StringUtil.isTrue((String) stuUserInfo.get("BANK_FLAG"));
		picFlag = StringUtil.isTrue((String) stuUserInfo.get("PIC_FLAG"));
		xuexinFlag = StringUtil.isTrue((String) stuUserInfo.get("XUEXIN_FLAG"));
		serPwdFlag = StringUtil.isTrue((String) stuUserInfo.get("SERPWD_FLAG"));
		jxlFlag = StringUtil.isTrue((String) stuUserInfo.get("JXL_FLAG"));

		updateStepVisibility(userInfoFlag, contractFlag, bankFlag, picFlag, xuexinFlag, serPwdFlag);
		
		// The weights sum to 100; e.g. with only user info and picture done, the result is 25 + 20
		// = 45%.
		int progress = 0;
		if (userInfoFlag)
		{
			userInfoItem.setBackgroundResource(R.drawable.school_info_bg);
			progress +=25;
		}
		
		if (contractFlag)
		{
			contractItem.setBackgroundResource(R.drawable.book_icon_bg);
			progress += 15;
		}
		
		if (bankFlag)
		{
			bankItem.setBackgroundResource(R.drawable.bank_card_bg);
			progress +=15;
		}
		
		if (picFlag)
		{
			picItem.setBackgroundResource(R.drawable.pic_bg);
			progress += 20;
		}
		
		if (xuexinFlag)
		{
			xuexinItem.setBackgroundResource(R.drawable.account_info_bg);
			progress +=10;
		}
		
		if (serPwdFlag)
		{
			serPwdItem.setBackgroundResource(R.drawable.service_pwd_bg);
			progress += 15;
		}

		progressText.setText(progress + "%");

		// jxlFlag adds nothing to the percentage; it only sets the session's verified state.
		UserSession.getInstance().setVerified(this.jxlFlag);
	}

	/**
	 * 设置模块的点击事件
	 */
	private void bindClickListeners()
	{
		userInfoItem.setOnClickListener(clickListener);
		contractItem.setOnClickListener(clickListener);
		bankItem.setOnClickListener(clickListener);
		picItem.setOnClickListener(clickListener);
		xuexinItem.setOnClickListener(clickListener);
		serPwdItem.setOnClickListener(clickListener);
	}

	@Override
	public boolean doSucess(ITLResponse response, String msgCode)
	{
		LoadingHelper.getInstance().dismiss();

		if ("api/stuUser/getStuUser.do".equals(msgCode))
		{
			// The first list entry is taken as this user's record and cached before the flags are
			// applied.
			Map<String, Object> result = (Map<String, Object>) StringUtil.getValue(response.getResult(), "main_data");
			List<Map<String, Object>> stuUserInfoList = StringUtil.getDataList(result);
			// A null or empty list or a null entry lands in the catch and shows 0%. In that case no
			// click listeners are bound, so the step items stay inert.
			try
			{
				Map<String, Object> stuUserInfo = stuUserInfoList.get(0);
				UserInfoCache.getInstance().setUserInfo(stuUserInfo);
				applyFlags(stuUserInfo);
				bindClickListeners();
			} 
			catch (NullPointerException | IndexOutOfBoundsException e)
			{
				progressText.setText("0%");
				e.printStackTrace();
			}
		}

		return super.doSucess(response, msgCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refetches after every result, whatever its code, without showing the loading dialog
		// first.
		super.onActivityResult(requestCode, resultCode, data);
		StuUserHttp.getStuUser(UserSession.getInstance().getUserId(), this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.user_center);
		ViewUtils.inject(this);
		setTitleText(R.string.info_auth);

		// The loading dialog is dismissed again in doSucess.
		LoadingHelper.getInstance().show(this);
		StuUserHttp.getStuUser(UserSession.getInstance().getUserId(), this);
	}
}
