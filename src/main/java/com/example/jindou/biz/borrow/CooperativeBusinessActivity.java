/*
 * Drives an order form for buying a partner's product in installments. onCreate requests the
 * partner list, and doSucess dispatches each response by action URL: partners load first, then
 * period rates, and a successful order closes the screen. The picker callbacks and
 * PriceTextWatcher write chosen values straight into this activity's package-private fields and
 * call calculatePayment, which fills the payment fields and views. Submitting checks login,
 * validates the form, then either shows the agreement dialog or, when the stored "neveralert" flag
 * is true, calls submitOrder at once. A return from login with request code 200 reloads the user
 * profile that submitOrder reads.
 */
package com.example.jindou.biz.borrow;

import android.app.Activity;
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
import com.example.jindou.dialog.DialogHelper;
import com.example.jindou.dialog.ListHelper;
import com.example.jindou.dialog.LocationHelper;
import com.example.jindou.dialog.RepaymentCalculator;
import com.example.jindou.http.PeriodHttp;
import com.example.jindou.http.StuUserHttp;
import com.sylavik.base.BaseApplication;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.utils.DeviceUtil;
import com.sylavik.lib.utils.PreferenceUtil;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CooperativeBusinessActivity extends CommBizBaseActivity {

    /**
     * These views are bound by ViewUtils.inject in onCreate. Fields without private are read or
     * written by the listener classes in this package.
     */
    @ViewInject(R.id.partner_view)
    TextView partnerView;
    @ViewInject(R.id.product_view)
    TextView productView;
    @ViewInject(R.id.price_input)
    private EditText priceInput;
    @ViewInject(R.id.down_payment_rate_view)
    TextView downPaymentRateView;
    @ViewInject(R.id.period_view)
    TextView periodView;
    @ViewInject(R.id.description_view)
    private TextView descriptionView;

    @ViewInject(R.id.alipay_view)
    private TextView alipayView;
    @ViewInject(R.id.referral_input)
    private EditText referralInput;
    @ViewInject(R.id.price_label)
    TextView priceLabel;
    @ViewInject(R.id.period_label)
    TextView periodLabel;
    @ViewInject(R.id.down_payment_view)
    private TextView downPaymentView;
    @ViewInject(R.id.installment_view)
    private TextView installmentView;
    @ViewInject(R.id.principal_formula_view)
    private TextView principalFormulaView;
    @ViewInject(R.id.total_view)
    private TextView totalView;
    @ViewInject(R.id.fee_view)
    private TextView feeView;

    /**
     * Form state written by the listeners and read by validateForm and submitOrder. Each field
     * stays null until its picker or the price field sets it.
     */
    String merchantName;
    String productName;
    String price;
    String downPaymentRate;
    String period;
    /**
     * Rate string that findRate looks up for the chosen period. An empty value makes
     * calculatePayment skip its work.
     */
    String periodRate;
    private String description;
    private String alipayAccount;
    private String referralPhone;
    /**
     * Picker labels. PartnerValueListener strips the "%", so downPaymentRate holds a value such as
     * "15", which calculatePayment divides by 100 to get 0.15.
     */
    String[] downPaymentOptions = new String[]{"0%", "10%", "15%", "30%"};
    /**
     * Picker choices, filled from server data by initPartners, loadProducts and initPeriods. They
     * stay null until loaded and become empty arrays when loading fails.
     */
    String[] partnerNames;
    String[] productNames;
    String[] periodNames;

    /**
     * Entries from the period query; each entry is read through its "PERIOD" and "RATE" keys.
     */
    List<Map<String, String>> periodRates;
    /**
     * Maps each partner name to its list of product names, taken from the first element of the
     * partner query's data list.
     */
    Map<String, Object> partnerProducts;
    /**
     * Outputs of calculatePayment that submitOrder sends. They keep their last values when a later
     * calculation returns early.
     */
    private String downPayment;
    private String installmentNum;
    private String principal;
    private String serviceFee;
    private String totalAmount;
    private String monthlyPayment;
    private String platformServiceFee;
    private String investAmount;
    /**
     * Set only from the user-profile response, so the order request carries null here unless that
     * response has arrived.
     */
    private String bankCardNo;

    /**
     * One instance of each listener serves every picker view; both listeners switch on the view
     * id.
     */
    View.OnClickListener clickListener = new PartnerClickListener(this);
    ValueSelectListener valueListener = new PartnerValueListener(this);

    private void addPriceWatcher(EditText priceInput) {
        // 为价格输入框添加监听器
        priceInput.addTextChangedListener(new PriceTextWatcher(this));
    }

    /**
     * Returns without touching any field when price, rate, down-payment rate or period is null, or
     * when price or periodRate is empty. Otherwise price, downPaymentRate and periodRate must
     * parse as numbers. The percentage is scaled to a fraction, so "10" becomes 0.1, and
     * RepaymentCalculator.calcLoan returns a map whose entries are converted with toStringOrZero.
     */
    void calculatePayment(String price, String downPaymentRate, String period, String periodRate) {
        if (price == null || downPaymentRate == null || period == null
                || periodRate == null || price.length() == 0 || periodRate.length() == 0) {
            return;
        }
        int periodInt = Integer.parseInt(StringUtil.toStringOrZero(period));
        double priceDouble = Double.parseDouble(price);
        double downPaymentRateDouble = Double.parseDouble(downPaymentRate) / 100;
        double periodRateDouble = Double.parseDouble(periodRate);

        Map<String, Object> paymentMap = RepaymentCalculator.calcLoan(priceDouble, periodRateDouble, periodInt,
                downPaymentRateDouble);
        downPayment = StringUtil.toStringOrZero(paymentMap.get("payment"));
        installmentNum = StringUtil.toStringOrZero(paymentMap.get("fqNum"));
        principal = StringUtil.toStringOrZero(paymentMap.get("principal"));
        serviceFee = StringUtil.toStringOrZero(paymentMap.get("serverFee"));
        totalAmount = StringUtil.toStringOrZero(paymentMap.get("payTotalAmount"));
        monthlyPayment = StringUtil.toStringOrZero(paymentMap.get("monthFeed"));

        platformServiceFee = StringUtil.toStringOrZero(paymentMap.get("pltSerFee"));
        investAmount = StringUtil.toStringOrZero(paymentMap.get("inveAmt"));

        // Builds the displayed formula: principal 100, fee 5 and period "12" give
        // "(本金100+服务费5)x12".
        StringBuffer buffer = new StringBuffer();
        buffer.append("(本金").append(principal).append("+服务费").append(serviceFee).append(")x").append(period);
        String payPrinAmount = buffer.toString();

        // monthlyPayment, platformServiceFee and investAmount are never displayed; they only go
        // into the order request.
        downPaymentView.setText(downPayment + "元");
        installmentView.setText(installmentNum + "元");
        principalFormulaView.setText(payPrinAmount);
        totalView.setText(totalAmount + "元");
        feeView.setText("0元");

    }

    /**
     * Replaces productNames with the chosen partner's products. A null partnerProducts, meaning
     * partners are not loaded yet, raises the caught NullPointerException and leaves an empty
     * list.
     */
    void loadProducts(String partner) {
        try {
            List<String> products = (List<String>) partnerProducts.get(partner);
            productNames = ListHelper.toStringArray(products);
        } catch (NullPointerException e) {
            productNames = new String[0];
        }
    }

    /**
     * Scans periodRates in order and returns the RATE of the first entry whose PERIOD matches. It
     * returns "" when nothing matches or periodRates is null, and that empty rate makes
     * calculatePayment skip the recalculation.
     */
    final String findRate(String period) {
        try {
            for (Map<String, String> map : periodRates) {
                if (StringUtil.equalsNotEmpty(map.get("PERIOD"), period)) {
                    return map.get("RATE");
                }
            }
        } catch (NullPointerException e) {
        }
        return "";
    }

    /**
     * Copies partner names in the map's key iteration order and preloads the products of the first
     * partner without selecting it. An empty map fails on partnerNames[0]. Any exception empties
     * both arrays and skips attaching the click listeners, so the partner and product views then
     * open no picker.
     */
    private void initPartners() {
        try {
            Set<String> set = partnerProducts.keySet();
            partnerNames = new String[set.size()];
            int i = 0;
            for (String entry : set) {
                partnerNames[i] = entry;
                i++;
            }
            productNames = ListHelper.toStringArray((List<String>) partnerProducts.get(partnerNames[0]));
            partnerView.setOnClickListener(clickListener);
            productView.setOnClickListener(clickListener);
        } catch (Exception e) {
            partnerNames = new String[0];
            productNames = new String[0];
        }
    }

    /**
     * Collects each entry's PERIOD as the picker choices. The period view gets its click listener
     * only here, after rates have loaded; a NullPointerException leaves an empty choice list and
     * no listener.
     */
    private void initPeriods() {
        try {
            periodNames = new String[periodRates.size()];
            int index = 0;
            for (Map<String, String> map : periodRates) {
                periodNames[index] = map.get("PERIOD");
                index++;
            }
            periodView.setOnClickListener(clickListener);
        } catch (NullPointerException e) {
            periodNames = new String[0];
        }
    }

    /**
     * The whole alert_box row, not the checkbox alone, triggers AgreementClickListener, which
     * reads the checkbox state at the moment of the tap.
     */
    private View buildAgreementView() {
        View agreement = View.inflate(this, R.layout.dialog_agreement, null);

        LinearLayout alertBox = (LinearLayout) agreement.findViewById(R.id.alert_box);
        final CheckBox checkBox = (CheckBox) agreement.findViewById(R.id.alert_checkbox);
        alertBox.setOnClickListener(new AgreementClickListener(this, checkBox));

        return agreement;
    }

    /**
     * Sends the order built from the form fields and from the session extra info that the
     * user-profile response stores. Callers show the loading indicator first, and the addOrder
     * branch of doSucess hides it. A NullPointerException, for example when getExtraInfo() returns
     * null, is printed and no request goes out.
     */
    final void submitOrder() {
        try {
            String mobile = UserSession.getInstance().getAlias();
            String address = (String) UserSession.getInstance().getExtraInfo().get("DORM_ADDRESS");
            String school = (String) UserSession.getInstance().getExtraInfo().get("SHOOLE_CODE");
            String chinaname = (String) UserSession.getInstance().getExtraInfo().get("REAL_NAME");

            Map<String, String> request = new HashMap<String, String>();

            request.put("IS_PROD_URL", "3");
            request.put("USER_ID", UserSession.getInstance().getUserId());
            request.put("PRODUCT", "");
            request.put("PRICE", price);
            request.put("DOWN_PAYMENT", downPayment);
            request.put("PERIOD", period);
            request.put("MONTH_PAYMENT", monthlyPayment);
            request.put("PERIOD_RATE", periodRate);
            request.put("TOTAL_PRICE", totalAmount);
            request.put("MOBILE", mobile);
            request.put("DORMITORY", address);
            request.put("SCHOOLE_CODE", school);
            request.put("RECIPIENTS", chinaname);
            request.put("ADDRESS", "");
            request.put("APLIPAY", alipayAccount);
            request.put("MONTH_AMT", principal);
            request.put("SERFEE", serviceFee);
            request.put("PLT_SERFEE", platformServiceFee);
            request.put("INVE_AMT", investAmount);
            request.put("REFERRAL_PHONE", referralPhone);
            request.put("BANK_CARD_NO", bankCardNo);
            request.put("IMEI", DeviceUtil.getImei(this));
            request.put("LOCATION", LocationHelper.getInstance().getLocation());

            // Joins merchant and product with "@", so "ShopA" and "Phone" become "ShopA@Phone".
            request.put("SHIP_PROD", merchantName + "@" + productName);
            request.put("DESCRIBE", description);
            sendRequest("api/order/addOrder.do", request, true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the required fields in a fixed order and toasts only the first missing one. It also
     * copies the description, Alipay account and referral phone from their views into fields, so
     * it must run before submitOrder. The referral phone may be empty.
     */
    private boolean validateForm() {
        if (StringUtil.isNullOrEmpty(merchantName)) {
            ToastHelper.getInstance().show(this, "请选择合作商家");
            return false;
        } else if (StringUtil.isNullOrEmpty(productName)) {
            ToastHelper.getInstance().show(this, "请选择产品");
            return false;
        } else if (StringUtil.isNullOrEmpty(price)) {
            ToastHelper.getInstance().show(this, "请输入商品价格");
            return false;
        } else if (StringUtil.isNullOrEmpty(downPaymentRate)) {
            ToastHelper.getInstance().show(this, "请选择首付比例");
            return false;
        } else if (StringUtil.isNullOrEmpty(period)) {
            ToastHelper.getInstance().show(this, "请选择分期数");
            return false;
        }

        description = descriptionView.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(description)) {
            ToastHelper.getInstance().show(this, "请输入描述详情");
            return false;
        }

        alipayAccount = alipayView.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(alipayAccount)) {
            ToastHelper.getInstance().show(this, "请输入支付宝账号");
            return false;
        }

        referralPhone = referralInput.getText().toString().trim();

        return true;
    }

    /**
     * Runs the base handler first, then reads "main_data" and handles each action URL in its own
     * branch.
     */
    @Override
    public boolean doSucess(ITLResponse response, String actionUrl) {
        super.doSucess(response, actionUrl);
        Map<String, Object> data = (Map<String, Object>) StringUtil.getValue(response.getResult(), "main_data");

        if ("api/partnerShip/offlineShip.do".equals(actionUrl)) {
            // Only the first element of the data list is used as the partner-to-products map. The
            // period query is started only here, so it begins after the partner response has been
            // handled.
            partnerProducts = (Map<String, Object>) StringUtil.getDataList(data).get(0);
            initPartners();
            PeriodHttp.queryPeriods("", "01", this);
        }

        if ("api/period/queryPeriodsN.do".equals(actionUrl)) {
            // The partner branch leaves the loading indicator up; this branch, the user branch and
            // the order branch hide it.
            LoadingHelper.getInstance().hide();
            periodRates = StringUtil.getStringDataList(data);
            if (periodRates != null)
                initPeriods();
        }

        if ("api/stuUser/getStuUser.do".equals(actionUrl)) {
            LoadingHelper.getInstance().hide();
            List<Map<String, String>> userlist = StringUtil.getStringDataList(data);
            // The first user record becomes the session extra info that submitOrder reads. A null
            // list or null data raises the caught NullPointerException.
            try {
                Map<String, String> user = userlist.get(0);
                UserSession.getInstance().setExtraInfo(user);

                bankCardNo = (String) data.get("BANK_CARD_NO");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        if ("api/order/addOrder.do".equals(actionUrl)) {
            LoadingHelper.getInstance().hide();
            ToastHelper.getInstance().show(this, "您已成功下单，请耐心等待...");
            finish();
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 200 is the request code submitOnClick uses for LoginActivity. After a successful login
        // the user profile is fetched, and the user must tap submit again to place the order.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            LoadingHelper.getInstance().show(this);
            StuUserHttp.getStuUser(UserSession.getInstance().getUserId(), this);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject so the annotated view fields resolve.
        // Only the down-payment picker is wired here because its choices are fixed; the other
        // pickers are wired once their data loads.
        setContentLayout(R.layout.co_business);
        ViewUtils.inject(this);

        setTitleText(R.string.homepage_coborrow_actionbar);

        downPaymentRateView.setOnClickListener(clickListener);

        addPriceWatcher(priceInput);

        sendRequest("api/partnerShip/offlineShip.do", new HashMap<String, String>(), true);
    }

    /**
     * A logged-out user is sent to login with request code 200. Otherwise, after validation, a
     * stored "neveralert" of true skips the agreement dialog and submits at once. The default is
     * false, so the dialog keeps appearing until the user confirms it with the box ticked.
     */
    @OnClick(R.id.submit_btn)
    public void submitOnClick(View view) {
        if (BaseApplication.getContext().isLogin()) {
            if (validateForm()) {
                boolean neverAlert = PreferenceUtil.getBoolean(this, "neveralert", false);
                if (neverAlert) {
                    LoadingHelper.getInstance().show(this);
                    submitOrder();
                } else {
                    DialogHelper.getInstance().showContentDialog(this, buildAgreementView());
                }
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 200);
        }
    }
}
