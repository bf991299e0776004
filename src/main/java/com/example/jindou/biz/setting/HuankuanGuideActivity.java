/*
 * Repayment guide screen that renders the steps as a numbered vertical timeline. onCreate pairs
 * each entry of texts with the icon at the same index. For each step it builds a middle view that
 * shows the step number in an oval letter image, and a right view that holds the HTML-formatted
 * text plus an optional picture. It then passes the whole list to TimeLineView. A completion
 * button is added to the title bar only while the firstRepay preference is true or not yet stored.
 */
package com.example.jindou.biz.setting;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.view.TimeLineView;
import com.example.jindou.view.TimeViewInfo;
import com.example.jindou.widget.LetterImageView;
import com.sylavik.lib.utils.PreferenceUtil;

import java.util.ArrayList;

/**
 * 引导界面
 */
public class HuankuanGuideActivity extends CommBizBaseActivity {

	/**
	 * Parsed as HTML by buildRightView; must keep the same length as icons because the loop reads
	 * both arrays with one index.
	 */
	private String[] texts = {
			"访问金豆分期APP，点击“快速还款”，输入用户名及密码，点击登录，如下图：",
			"登录成功后，即可查看您当前的分期账单，选择需要支付的账单，点击“支付”，如下图：",
			"选择支付方式，目前支持两种还款方式，支付宝及网银快捷支付，如下图",
			"支付宝的还款帮助请查看如下链接：<font color='#54bbfe'>http://home.alipay.com/individual/tutorial.com</font>，" +
			"网银在线还款参照以下步骤：",
			"在网银在线支付页页，请核对交易金额，点击“去支付”，如下图：",
			"输入卡号，银行预留手机号码，填写完成点击“下一步”即可，如下图：",
			"完善银行卡信息后，点击“下一步”，如下图：",
			"输入银行预留手机号收到的短信验证码后，点击确认完成付款，如下图："	
		};
	
	// 第4步没有示意图
	private int[] icons = {
			R.drawable.repay_1, R.drawable.repay_2, R.drawable.repay_3, 0, R.drawable.repay_5,
			R.drawable.repay_6, R.drawable.repay_7, R.drawable.repay_8
		};
	
	/**
	 * Assigned in onCreate before the build helpers run, since they call its create methods.
	 */
	private TimeLineView timeLineView;

	View.OnClickListener clickListener = new RepayGuideClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.repay_guide);
		setTitleText(R.string.setting_huankuan_guide);
		if(PreferenceUtil.getBoolean(this, "firstRepay", true)) {
			setRightButton(R.string.repay_guide_complete, clickListener);
		}
		timeLineView = (TimeLineView) findViewById(R.id.time_line_view);
		timeLineView.setWeight(1, 4);
		timeLineView.addMiddleRule(RelativeLayout.CENTER_HORIZONTAL);
		timeLineView.addRightRule(RelativeLayout.ALIGN_PARENT_LEFT);
		timeLineView.addRightRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		ArrayList<TimeViewInfo> timeViewInfos = new ArrayList<TimeViewInfo>();
		for (int i = 0; i < texts.length; i++) {
			// Step numbers are one-based, so texts[0] is labelled "1".
			timeViewInfos.add(buildTimeInfo((i + 1) + "", texts[i], icons[i]));
		}
		timeLineView.setTimeInfos(timeViewInfos);
			
	}
	
	/**
	 * Combines one step's number view and text view into a single timeline entry.
	 */
	private TimeViewInfo buildTimeInfo(String middleText, String rightText, int imgResId) {
		TimeViewInfo info = new TimeViewInfo();
		info.middleView = buildMiddleView(middleText);
		info.rightView = buildRightView(rightText, imgResId);
		return info;
	} 
	
	private View buildMiddleView(String text) {
		View v = LayoutInflater.from(this).inflate(R.layout.view_middle_view, null);
		LetterImageView img = (LetterImageView) v.findViewById(R.id.index_img);
		img.setOval(true);
		img.setLetter(text);
		return timeLineView.createMiddleView(this, v);
	}
	
	private View buildRightView(String text, int imgResId) {
		View v = LayoutInflater.from(this).inflate(R.layout.view_right_view, null);
		TextView tv = (TextView) v.findViewById(R.id.index_tv);
		tv.setText(Html.fromHtml(text));

		// A resource id of 0 means no picture, as for the fourth step, so the image view keeps its
		// layout defaults.
		if (imgResId != 0) {
			TextView explainImg = (TextView) v.findViewById(R.id.explain_img);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Top, right and bottom margins use the xy_15 dimension; the left margin is zero.
			params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.xy_15), 
					getResources().getDimensionPixelOffset(R.dimen.xy_15),
					getResources().getDimensionPixelOffset(R.dimen.xy_15));
			explainImg.setLayoutParams(params);
			explainImg.setBackgroundResource(imgResId);
		}
		return timeLineView.createRightView(this, v);
	}
}
