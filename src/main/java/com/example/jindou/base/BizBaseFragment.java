/*
 * Fragment base for pages hosted by FragmentControlerActivity: onCreateView inflates a shared
 * frame with a title bar and a content container, and subclasses put their page in the container
 * through setContentLayout or setContentView. Requests from requestData reply to this fragment,
 * and doSucess returns true only for the success status code. onShow from the controller becomes
 * refreshPage.
 */
package com.example.jindou.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jindou.R;
import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.http.entity.ITLRequestData;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;

import java.util.Map;

public class BizBaseFragment extends BaseFragment {
	/**
	 * Static, so it is shared by every instance and holds the simple class name of whichever
	 * fragment last built its view.
	 */
	protected static String className;
	public FragmentControlerActivity controller;
	protected LayoutInflater inflater;
	protected View rootView;
	protected ViewGroup contentContainer;
	protected TextView leftText;
	protected TextView rightText;
	protected TextView titleText;
	private InputMethodManager inputMethodManager;

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any other activity
		// type.
		controller = (FragmentControlerActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		className = getClass().getSimpleName();
		// The inflater argument is not used; the field comes from the activity and is used later
		// by setContentLayout.
		this.inflater = LayoutInflater.from(getActivity());
		rootView = inflater.inflate(R.layout.activity_base, null);

		// bindViews must run before hideLeftText, which would otherwise dereference a null
		// leftText.
		bindViews();
		hideLeftText();

		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		return rootView;
	}

	private void bindViews() {
		contentContainer = (ViewGroup) rootView
				.findViewById(R.id.fragment_content);
		leftText = (TextView) rootView.findViewById(R.id.left);
		// setSubtitle writes into the title view.
		rightText = (TextView) rootView.findViewById(R.id.right);
		titleText = (TextView) rootView.findViewById(R.id.title);
	}

	protected void setContentLayout(int resource) {
		// Needs onCreateView to have run, since both the inflater field and contentContainer are
		// set there.
		setContentView(inflater.inflate(resource, null));
	}

	protected void setRightIcon(int resource, View.OnClickListener listener) {
		ImageView imageView = (ImageView) rootView
				.findViewById(R.id.right_icon);
		imageView.setVisibility(View.VISIBLE);
		// The right icon takes the place of the right text.
		rightText.setVisibility(View.GONE);
		imageView.setBackgroundResource(resource);
		// A null listener leaves any earlier click listener on the icon in place.
		if (listener != null) {
			imageView.setOnClickListener(listener);
		}
	}
	

	/*
	 * 设置contentview
	 */
	protected void setContentView(View pContentView) {
		// Clearing first keeps a single page in the container when this is called more than once.
		contentContainer.removeAllViews();
		contentContainer.addView(pContentView);
	}

	protected void setSubtitle(int resId) {
		titleText.setText(resId);
	}

	/**
	 * 页面显示时刷新，由onShow调用
	 */
	public void refreshPage() {
	}

	@Override
	public void onShow() {
		refreshPage();
	}

	protected void hideLeftText() {
		leftText.setVisibility(View.GONE);
	}
	
	protected void requestData(String url, Map<String, String> params,
			boolean showDialog) {
		ITLRequestData requestData = new ITLRequestData();
		requestData.setUrl(url);
		requestData.setParams(params);
		if (showDialog) {
			LoadingHelper.getInstance().show(getActivity());
		}
		HttpManager.requestITL(requestData, BizBaseFragment.this);
	}
	
	@Override
	public boolean doSucess(ITLResponse response, String url) {
		// Any status other than the success code dismisses the loading dialog, toasts the server
		// message and returns false.
		if(response.getStatus().equals("00000000")){
			return true;
		}else{
			LoadingHelper.getInstance().dismiss();
			ToastHelper.getInstance().show(getActivity(), response.getMessage());
			return false;
		}
	}

}
