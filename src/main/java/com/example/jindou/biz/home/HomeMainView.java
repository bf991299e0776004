/*
 * Builds the home tab. Once the layout is inflated and its views injected, it fills the promo
 * texts, wires the click listeners, starts a version check and requests the banner list. Both
 * server replies arrive in doSucess, which tells them apart by request URL and passes the rows to
 * showUpgradeInfo or showBanners. Click handling lives in separate listener classes that call back
 * into openOrders, openRepayment, showInfoPerfectDialog and createItemView. Login screens started
 * for a result come back through onActivityResult, and the upgrade fields set here are read later
 * by UpdateDialogListener.
 */
package com.example.jindou.biz.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.base.BizBaseFragment;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.biz.setting.HuankuanGuideActivity;
import com.example.jindou.biz.user.InfoPerfectMainActivity;
import com.example.jindou.biz.user.MyBillActivity;
import com.example.jindou.dialog.DialogHelper;
import com.example.jindou.dialog.ImageLoaderHelper;
import com.example.jindou.dialog.VersionUtil;
import com.example.jindou.http.VersionHttp;
import com.example.jindou.order.OrderMainActivity;
import com.example.jindou.widget.HomeMenuView;
import com.example.jindou.widget.LoopViewPagerAdapter;
import com.example.jindou.widget.ViewPageWithIndicator;
import com.sylavik.lib.config.AppConfig;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.utils.PreferenceUtil;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMainView extends BizBaseFragment {
	
	@ViewInject(R.id.banner_container)
	private LinearLayout bannerContainer;
	@ViewInject(R.id.banner_pager)
	private ViewPageWithIndicator bannerPager;
	
	@ViewInject(R.id.borrow_layout)
	private RelativeLayout borrowLayout;
	@ViewInject(R.id.borrow_text)
	private TextView borrowText;
	@ViewInject(R.id.cooperative_layout)
	private RelativeLayout cooperativeLayout;
	@ViewInject(R.id.cooperative_text)
	private TextView cooperativeText;
	
	@ViewInject(R.id.repay_btn_txt)
	private TextView repayText;
	@ViewInject(R.id.order_btn_txt)
	private TextView orderText;
	
	@ViewInject(R.id.menu_message)
	private HomeMenuView menuMessage;
	@ViewInject(R.id.menu_contact)
	private HomeMenuView menuContact;
	@ViewInject(R.id.menu_repay_guide)
	private HomeMenuView menuRepayGuide;
	@ViewInject(R.id.menu_share)
	private HomeMenuView menuShare;
	/**
	 * Views handed to the looping pager; the array is replaced each time a banner reply is shown.
	 */
	private ImageView[] bannerImages;

	private void showBanners(List<Map<String, Object>> banderList) {
		if (!StringUtil.isEmpty(banderList)) {
			// Sizes the container to full screen width with a 720:248 aspect ratio; on a
			// 1080-pixel-wide screen the height is 1080*248/720 = 372.
			LinearLayout.LayoutParams marParams = new LinearLayout.LayoutParams(AppConfig.screenWidth,
					AppConfig.screenWidth * 248 / 720);
			bannerContainer.setLayoutParams(marParams);
			// Two banners get two views each, since the looping pager shows a different view on
			// each side of the current page.
			bannerImages = new ImageView[banderList.size() == 2 ? 4 : banderList.size()];
			
			for (int i = 0; i < bannerImages.length; i++) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Each listener keeps its own index, so a tap opens the banner at that position
				// in the list.
				imageView.setOnClickListener(new BannerClickListener(this, banderList, i % banderList.size()));
				bannerImages[i] = imageView;
				// i % size maps the four views of a two-banner list to entries 0,1,0,1, so each
				// copy loads the same FILE_PATH image as its original; for any other count the
				// modulo leaves i unchanged.
				ImageLoaderHelper.displayImageDefault((String) banderList.get(i % banderList.size()).get("FILE_PATH"), imageView);
			}
			// The pager gets the real banner count, so it shows one dot per banner.
			LoopViewPagerAdapter adapter = new LoopViewPagerAdapter(bannerImages);
			bannerPager.setAdapter(adapter, banderList.size(), true);
		}
	}
	

	/**
	 * Needs the injected views, because initViews writes to them; the version request and the
	 * banner request both answer through doSucess.
	 */
	private void loadData() {
		initViews();
		// The installed version name is kept in currentVersion; showUpgradeInfo compares it with
		// the server's version later.
		currentVersion = VersionUtil.getInstance().getVersionName();
		// This fragment is passed as the receiver, and doSucess handles the reply under the
		// getLatestVersion URL.
		VersionHttp.checkLatestVersion(currentVersion, this);
		// The banner request sends no parameters; doSucess routes its reply to showBanners by URL.
		requestData("api/banner/queryIndexBanner.do", new HashMap<String, String>(), false);
	}

	/**
	 * Both listener fields are initialised when the fragment is constructed, so they are already
	 * set when this runs from onCreateView.
	 */
	public void initViews() {

		borrowText.setText(Html.fromHtml(
				"系统自动审核，纯线上签约<br><font color='#ff6262'>3500</font>元以内，<font color='#ff6262'>48</font>小时到账"));
		cooperativeText.setText(Html.fromHtml(
				"培训 驾校 美容 3C数码<br>认证商家最高可借<font color='#54bbfe'>7000</font>元"));
		
		borrowLayout.setOnClickListener(actionListener);
		cooperativeLayout.setOnClickListener(actionListener);
		repayText.setOnClickListener(actionListener);
		orderText.setOnClickListener(actionListener);
		
		menuMessage.setOnClickListener(menuListener);
		menuContact.setOnClickListener(menuListener);
		menuRepayGuide.setOnClickListener(menuListener);
		menuShare.setOnClickListener(menuListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The content layout must be set before ViewUtils.inject, which looks up the @ViewInject
		// fields in rootView; loadData then relies on those fields.
		setContentLayout(R.layout.fragment_home);
		ViewUtils.inject(this, rootView);
		setSubtitle(R.string.app_name);
		// The title's right icon shares actionListener, which sends the right_icon id to the help
		// questions screen.
		setRightIcon(R.drawable.title_icon_home, actionListener);
		loadData();
		return rootView;
	}

	@Override
	public boolean doSucess(ITLResponse response, String url) {
		super.doSucess(response, url);
		LoadingHelper.getInstance().dismiss();
		// Both replies are read the same way: the result's main_data map becomes a list of rows
		// before the URL decides which handler gets them.
		Map<String, Object> data = (Map<String, Object>) StringUtil.getValue(response.getResult(),
				"main_data");
		List<Map<String, Object>> list = StringUtil.getDataList(data);
		if (!StringUtil.isNullOrEmpty(url) && url.equals("api/softUpdate/android/getLatestVersion.do")) {
			// Only a reply whose status equals this fixed string is shown, and its first row is
			// taken as the latest version record.
			if (response.getStatus().equals("00000000")) {
				showUpgradeInfo(list.get(0));
			}
		} else if (url.equals("api/banner/queryIndexBanner.do")) {
			showBanners(list);
		}
		return false;
	}
	
	/**
	 * Called directly when the user is logged in, or from onActivityResult after a login started
	 * with request code 2001.
	 */
	final void openOrders() {
		startActivity(new Intent(getActivity(), OrderMainActivity.class));
	}
	
	/**
	 * The firstRepay preference defaults to true, so the repayment guide opens until that flag is
	 * stored as false; after that the bill list opens directly.
	 */
	final void openRepayment() {
		if (PreferenceUtil.getBoolean(getActivity(), "firstRepay", true)) {
			startActivity(new Intent(getActivity(), HuankuanGuideActivity.class));
		} else {
			startActivity(new Intent(getActivity(), MyBillActivity.class));
		}
	}
	
	/**
	 * Shows a toast rather than a dialog, switches the controller to tab 1 and then opens
	 * InfoPerfectMainActivity.
	 */
	final void showInfoPerfectDialog() {
		ToastHelper.getInstance().show(getActivity(), "Duang! 快去完善资料，即刻拥有现金。\n（系统升级，老用户需要更新学信网认证和手机验证）");
		controller.selectTab(1);
		startActivity(new Intent(getActivity(), InfoPerfectMainActivity.class));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes come from LoginRequiredClickListener: 200 for the borrow or cooperative
		// login, 2001 for orders and 2002 for repayment. After a successful 200 login only an
		// unverified user is redirected; a verified one stays on the home page.
		switch (requestCode) {
		case 200:
			if (resultCode == Activity.RESULT_OK && !UserSession.getInstance().isVerified()) {
				showInfoPerfectDialog();
			}
			break;
		case 2001:
			if (resultCode == Activity.RESULT_OK) {
				openOrders();
			}
			break;
		case 2002:
			if (resultCode == Activity.RESULT_OK) {
				openRepayment();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//---------------------------------------------------升级--------------------------------------------
	String currentVersion;
	/**
	 * Built at construction with this fragment as owner, so it can read mustUpgrade and upgradeUrl
	 * when the upgrade dialog's buttons are clicked.
	 */
	View.OnClickListener updateListener = new UpdateDialogListener(this);

	/**
	 * Filled by showUpgradeInfo; UpdateDialogListener passes it to StringUtil.isTrue to decide
	 * whether cancelling ends the app.
	 */
	String mustUpgrade;
	String upgradeUrl;

	/**
	 * The ISMUST and UPHTTPURL values are stored first, whatever happens next; the dialog appears
	 * only when both version strings are non-empty and VersionUtil reports UPVERSION newer than
	 * the installed one.
	 */
	private void showUpgradeInfo(Map<String, Object> data) {
		mustUpgrade = (String) data.get("ISMUST");
		this.upgradeUrl = (String) data.get("UPHTTPURL");
		String upItems = (String) data.get("UPITEMS");
		String upVersion = (String) data.get("UPVERSION");
		if (!StringUtil.isEmpty(currentVersion) && !StringUtil.isEmpty(upVersion)) {
			if (VersionUtil.getInstance().isNewerVersion(currentVersion, upVersion)) {
				DialogHelper.getInstance().showConfirmDialog(getActivity(), String.valueOf(upItems), "升级提示", true, updateListener);
			}
		}
	}

	//---------------------------------------------------菜单事件-----------------------------------------
	final View createItemView(int layout) {
		// Each layout passed in must contain even_layout and cb_info; the checkbox is hidden, and
		// tapping even_layout closes the dialog through DismissDialogListener.
		View view = View.inflate(getActivity(), layout, null);
		LinearLayout evenLayout = (LinearLayout) view.findViewById(R.id.even_layout);
		CheckBox cbInfo = (CheckBox) view.findViewById(R.id.cb_info);
		cbInfo.setVisibility(View.GONE);
		evenLayout.setOnClickListener(new DismissDialogListener(this));
		return view;
	}

	/**
	 * Field initialisers run before onCreateView, so initViews never attaches a null listener.
	 */
	View.OnClickListener menuListener = new MenuClickListener(this);
	View.OnClickListener actionListener = new LoginRequiredClickListener(this);
}
