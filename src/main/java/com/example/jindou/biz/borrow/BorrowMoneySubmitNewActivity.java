/*
 * Lets a user choose a loan amount and term, shows the repayment figures that follow from them,
 * and submits the loan order. The chosen price selects a fee row from BorrowData.allTables, and
 * refreshCalculation feeds price, rate, period and fees to RepaymentCalculator. bindOrderInfo then
 * stores the result and writes it to the views. initViews computes once with the default rate,
 * then requests the rate and recomputes when the reply arrives. The price, period, rate and fee
 * fields are shared by the calculation, validateInput and submitOrder. Submitting needs a login,
 * and a login started from here refreshes the user's profile before any order is sent.
 */
package com.example.jindou.biz.borrow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.biz.login.LoginActivity;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.dialog.DateUtil;
import com.example.jindou.dialog.DialogHelper;
import com.example.jindou.dialog.LocationHelper;
import com.example.jindou.dialog.RepaymentCalculator;
import com.example.jindou.http.StuUserHttp;
import com.example.jindou.widget.CusSeekBar1;
import com.example.jindou.widget.CusSeekBar2;
import com.sylavik.base.BaseApplication;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.utils.DeviceUtil;
import com.sylavik.lib.utils.PreferenceUtil;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * 类说明：提交贷款申青
 */ 
public class BorrowMoneySubmitNewActivity extends CommBizBaseActivity {
	/**
	 * Amount bar; initViews attaches periodSeekBar as its child, so the amount bar can change what
	 * the period bar offers.
	 */
	@ViewInject(R.id.account_amount_bar)
	private CusSeekBar1 amountSeekBar;

	@ViewInject(R.id.account_repay_term_bar)
	CusSeekBar2 periodSeekBar;

	@ViewInject(R.id.purpose_tv)
	TextView loanUseText;

	@ViewInject(R.id.account)
	private EditText alipayInput;

	@ViewInject(R.id.referrals)
	private EditText referralInput;

	@ViewInject(R.id.money_amount_tv)
	TextView amountText;

	@ViewInject(R.id.money_amount_single_tv)
	TextView periodText;

	@ViewInject(R.id.money_amount_single_total_tv_2)
	private TextView totalPriceView;

	@ViewInject(R.id.bottom2)
	private TextView monthlyFeeText;

	@ViewInject(R.id.bottom3)
	private TextView feeDescText;

	@ViewInject(R.id.bottom2_3)
	private TextView dateText;

	/**
	 * Taken from the COMP_SERFEE and CONSULT_FEE entries of borrowConfig; they are null when no
	 * fee row matched the price.
	 */
	private String companyFee;
	private String consultFee;

	/**
	 * Filled by bindOrderInfo and sent with the order as MONTH_PAYMENT and TOTAL_PRICE.
	 */
	private String monthlyFee;
	private String totalPrice;

	/**
	 * The first two are set by validateInput; bankCardNo stays null until a getStuUser reply
	 * arrives.
	 */
	private String alipayAccount;
	private String referralPhone;
	private String bankCardNo;

	/**
	 * Kept as text so it can be matched against the PRICE column and also parsed as a number; the
	 * default is 1000.
	 */
	String price = "1000";

	/**
	 * Default rate, replaced by RATE from the queryJQHRate.do reply.
	 */
	private String rate = "0.12";

	String period = "1";

	/**
	 * Fee row for the current price, or an empty map when no row matches.
	 */
	Map<String, String> borrowConfig = new HashMap<String, String>();

	String[] loanPurposes = new String[] { "购物", "旅游", "培训", "创业", "其它" };

	/**
	 * Reads the calculator's result map; String.valueOf turns a missing key into the text "null"
	 * instead of throwing. For period 3 the line reads "元（月供" + monthly fee + "元*3期）".
	 */
	private void bindOrderInfo(Map<String, Object> info_map) {
		monthlyFee = String.valueOf(info_map.get("monthFeed"));
		totalPrice = String.valueOf(info_map.get("num4"));

		principal = String.valueOf(info_map.get("principal"));
		serverFee = String.valueOf(info_map.get("serverFee"));
		platformFee = String.valueOf(info_map.get("pltSerFee"));
		investAmount = String.valueOf(info_map.get("inveAmt"));

		String dzAmount = String.valueOf(info_map.get("dzAmount"));

		totalPriceView.setText(totalPrice);
		monthlyFeeText.setText(new StringBuffer().append("元（月供")
				.append(monthlyFee).append("元*").append(period).append("期）"));
		StringBuffer buffer = new StringBuffer();
		buffer.append(dzAmount).append("元")
				.append("（风险保证金").append(consultFee).append("元，综合服务费")
				.append(companyFee).append("元").append("，其中风险保证金在正常还款结束后三个工作日内进行返还）");
		feeDescText.setText(buffer.toString());
		dateText.setText(DateUtil.formatDateAfterTwoDays(new Date()));
	}

	/**
	 * The period bar is attached before the callbacks are set, and the fee row is loaded before
	 * the first calculation, because refreshCalculation reads borrowConfig.
	 */
	private void initViews() {
		amountSeekBar.setChildWidget(periodSeekBar);

		amountSeekBar.setCallBack(new AmountSelectListener(this));

		// Limits the period bar to its first two terms, "1,3" of the default 1000 tier; the amount
		// bar raises it to three for the larger tiers.
		periodSeekBar.setMaxPeriod(2);

		periodSeekBar.setCallBack(new PeriodSelectListener(this));

		loanUseText.setOnClickListener(new PickerClickListener(this));

		amountText.setText(new StringBuilder(String.valueOf(price)).append("元").toString());

		periodText.setText(new StringBuilder(String.valueOf(period))
				.append("期").toString());

		borrowConfig = findBorrowConfig(price);

		refreshCalculation();

		// The reply is handled in doSucess, which stores the rate and recomputes.
		sendRequest("api/period/queryJQHRate.do",
				new HashMap<String, String>() {
					{
						put("FLAG", "02");
					}
				}, true);
	}

	/**
	 * Scans the rows in order and returns the first whose PRICE equals the given non-empty price.
	 * If the table or a row is null, the NullPointerException ends the scan and an empty map is
	 * returned.
	 */
	Map<String, String> findBorrowConfig(String price) {
		try {
			Iterator<Map<String, String>> iterator = BorrowData.allTables.iterator();
			while (iterator.hasNext()) {
				Map<String, String> info = iterator.next();
				if (StringUtil.equalsNotEmpty(price, info.get("PRICE"))) {
					return info;
				}
			}
		} catch (NullPointerException ex) {
			// 数据缺失时返回空配置
		}
		return new HashMap<String, String>();
	}

	/**
	 * The labels are written before parsing, so they update even when null fees make
	 * Double.parseDouble throw a NullPointerException and skip bindOrderInfo.
	 */
	final void refreshCalculation() { // 重新计算数据
			try {
				companyFee = borrowConfig.get("COMP_SERFEE");
				consultFee = borrowConfig.get("CONSULT_FEE");

				amountText.setText(new StringBuilder(String.valueOf(price))
						.append("元").toString());
				periodText.setText(new StringBuilder(String.valueOf(period))
						.append("期").toString());

				bindOrderInfo(RepaymentCalculator.calcLoanWithFee(
						Double.parseDouble(price), Double.parseDouble(rate),
						Double.parseDouble(period),
						Double.parseDouble(companyFee),
						Double.parseDouble(consultFee)));
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Builds the confirm-dialog body; ConfirmSubmitListener is given the activity and the
	 * checkbox, so tapping the tip row can act on its checked state.
	 */
	private View createNeverAlertView() {
		View v = View.inflate(this, R.layout.dialog_remeber, null);

		LinearLayout itemView = (LinearLayout) v
				.findViewById(R.id.never_make_tips);

		final CheckBox neverCheckBox = (CheckBox) v.findViewById(R.id.never_cb);
		
		itemView.setOnClickListener(new ConfirmSubmitListener(this,neverCheckBox));
		
		return v;
	}

	@Override
	public boolean doSucess(ITLResponse response, String api) {
		super.doSucess(response, api);
		Map<String, Object> map = (Map<String, Object>) StringUtil.getValue(
				response.getResult(), "main_data");

		if ("api/stuUser/getStuUser.do".equals(api)) {
			LoadingHelper.getInstance().dismiss();

			List<Map<String, String>> list = StringUtil
					.getStringDataList(map);
			try {
				// The first row becomes the session's extra info, which submitOrder later reads
				// for DORM_ADDRESS, SHOOLE_CODE and REAL_NAME.
				Map<String, String> user_map = list.get(0);
				UserSession.getInstance().setExtraInfo(user_map);
				
				// The card number is read from the main_data map itself, not from the first row of
				// the list.
				bankCardNo = (String) map.get("BANK_CARD_NO");
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}

		if (api.equals("api/order/addOrder.do")) {
			LoadingHelper.getInstance().dismiss();

			ToastHelper.getInstance().show(this, "您已成功下单，请耐心等待...");

			finish();
		}

		if (api.equals("api/period/queryJQHRate.do")) {
			LoadingHelper.getInstance().dismiss();

			// If the list is empty the previous rate is kept, but the figures are recomputed
			// either way.
			List<Map<String, Object>> list = StringUtil.getDataList(map);

			if (!StringUtil.isEmpty(list)) {
				Map<String, Object> rate_map = list.get(0);
				this.rate = (String) rate_map.get("RATE");
			}

			refreshCalculation();

		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 200 matches the login request started in submitOnClick; only a successful login
		// triggers the profile fetch.
		if (requestCode == 200 && resultCode == RESULT_OK) {
			LoadingHelper.getInstance().show(this);
			StuUserHttp.getStuUser(UserSession.getInstance().getUserId(), this);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.m_bm);
		ViewUtils.inject(this);
		setTitleText(R.string.sub_page_title_t);
		initViews();
	}

	private String platformFee;
	private String investAmount;
	private String principal;
	private String serverFee;

	/**
	 * Needs the session's extra info to be set. If it is null, the NullPointerException is caught
	 * and no request is sent.
	 */
	final void submitOrder() {
		try {
			String phone = UserSession.getInstance().getAlias();
			String dormitory = (String) UserSession.getInstance().getExtraInfo()
					.get("DORM_ADDRESS");

			String schoolCode = (String) UserSession.getInstance().getExtraInfo()
					.get("SHOOLE_CODE");
			String realName = (String) UserSession.getInstance().getExtraInfo()
					.get("REAL_NAME");

			Map<String, String> p = new HashMap<String, String>();

			// Fixed values: no product, no address and zero down payment for a cash loan.
			p.put("IS_PROD_URL", "1");

			p.put("USER_ID", UserSession.getInstance().getUserId());
			p.put("PRODUCT", "");
			p.put("PRICE", price);
			p.put("DOWN_PAYMENT", "0");
			p.put("PERIOD", period);
			p.put("MONTH_PAYMENT", monthlyFee);
			p.put("PERIOD_RATE", rate);
			p.put("TOTAL_PRICE", totalPrice);
			p.put("MOBILE", phone);
			p.put("DORMITORY", dormitory);
			p.put("SCHOOLE_CODE", schoolCode);
			p.put("RECIPIENTS", realName); // 收货人
			p.put("ADDRESS", ""); // 收货人地址

			p.put("APLIPAY", alipayAccount);
			p.put("MONTH_AMT", principal);
			p.put("SERFEE", serverFee);
			p.put("PLT_SERFEE", platformFee);
			p.put("INVE_AMT", investAmount);

			p.put("REFERRAL_PHONE", referralPhone);

			p.put("BANK_CARD_NO", bankCardNo);

			// Device IMEI and the current location are attached to every order.
			p.put("IMEI", DeviceUtil.getImei(this));
			p.put("LOCATION", LocationHelper.getInstance().getLocation());

			p.put("LOAN_USE", loanUseText.getText().toString());

			sendRequest("api/order/addOrder.do", p, true);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the trimmed account and referral text in fields as a side effect, and submitOrder
	 * sends those. Checks run in a fixed order and stop at the first failure with a toast; a blank
	 * referral is allowed.
	 */
	private boolean validateInput() {
		alipayAccount = alipayInput.getText().toString().trim();
		referralPhone = referralInput.getText().toString().trim();

		if (StringUtil.isNullOrEmpty(price)) {
			ToastHelper.getInstance().show(this, "请选择贷款金额");
			return false;
		}
		if (StringUtil.isNullOrEmpty(period)) {
			ToastHelper.getInstance().show(this, "请选择贷款期限");
			return false;
		}
		if (StringUtil.isNullOrEmpty(loanUseText.getText().toString())) {
			ToastHelper.getInstance().show(this, "请选择借款用途");
			return false;
		}
		if (StringUtil.isNullOrEmpty(alipayAccount)) {
			ToastHelper.getInstance().show(this, "请输入支付宝账号");
			return false;
		}

		return true;
	}

	/*
	 * 提交订单
	 */
	@OnClick(R.id.money_commit_btn)
	public void submitOnClick(View v) {
		if (BaseApplication.getContext().isLogin()) {
			if(validateInput()){
				// The "neveralert" preference defaults to false, so until it is set the
				// confirmation dialog is shown instead of submitting at once.
				boolean is_never_tips = PreferenceUtil.getBoolean(this, "neveralert", false);
				
				if(is_never_tips){
					LoadingHelper.getInstance().show(this);
					submitOrder();
				}else{
					DialogHelper.getInstance().showContentDialog(this, createNeverAlertView());
				}
			}
		} else {
			// Login is started for a result so that onActivityResult can reload the user's
			// profile.
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 200);
		}
	}

}
