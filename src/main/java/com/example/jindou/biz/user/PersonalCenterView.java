/*
 * Fragment for the "mine" tab that shows the logged-in user's head image, name and account alias,
 * and handles changing the head picture. Taps on the head image and on the seven menu rows all go
 * to one shared click listener. A picture picked from the gallery or camera comes back through
 * onActivityResult with request code 127 or 128 and is handed to CropHelper. CropHelper ends in
 * one of the CropHandler callbacks, and onPhotoCropped saves the bitmap as a JPEG and uploads it
 * as a multipart POST. refreshPage sends a logged-out user to LoginActivity with request code 200.
 */
package com.example.jindou.biz.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.base.BizBaseFragment;
import com.example.jindou.biz.login.LoginActivity;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.biz.promo.core.SessionCache;
import com.example.jindou.dialog.ImageLoaderHelper;
import com.example.jindou.dialog.ImageUtil;
import com.example.jindou.widget.CropHandler;
import com.example.jindou.widget.CropHelper;
import com.example.jindou.widget.CropParams;
import com.sylavik.base.BaseApplication;
import com.sylavik.lib.config.AppConfig;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.log.LogUtil;
import com.sylavik.lib.http.entity.ITLRequest;
import com.sylavik.lib.http.entity.ITLRequestData;
import com.sylavik.lib.http.jsonUtil.MyJSON;
import com.sylavik.lib.utils.PreferenceUtil;
import com.sylavik.lib.utils.StringUtil;
import com.sylavik.lib.widget.CircleHeadImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PersonalCenterView extends BizBaseFragment implements CropHandler{
	
	@ViewInject(R.id.headImage)
	CircleHeadImageView headImage;
	@ViewInject(R.id.nameText)
	private TextView nameText;

	@ViewInject(R.id.accountText)
	private TextView accountText;

	@ViewInject(R.id.menuRow1)
	private LinearLayout menuRow1;
	@ViewInject(R.id.menuRow2)
	private LinearLayout menuRow2;
	@ViewInject(R.id.menuRow3)
	private LinearLayout menuRow3;
	@ViewInject(R.id.menuRow4)
	private LinearLayout menuRow4;
	@ViewInject(R.id.menuRow5)
	private LinearLayout menuRow5;
	@ViewInject(R.id.menuRow6)
	private LinearLayout menuRow6;
	@ViewInject(R.id.menuRow7)
	private LinearLayout menuRow7;
	@ViewInject(R.id.top_layout)
	RelativeLayout bannerView;
	/**
	 * Replaced by a new instance on every getCropParams call.
	 */
	CropParams mCropParams = new CropParams();
	private final String servicePhone = "400-0000-000";
	private String currentUserId;
	/**
	 * Refilled from the session's extra info by refreshUserInfo, but only while logged in.
	 */
	private Map<String, String> userInfo = new HashMap<String, String>();
	
	/**
	 * A single listener instance, given this fragment, serves headImage and all seven menu rows.
	 */
	View.OnClickListener profileClickListener = new PersonalCenterClickListener(this);

	View.OnClickListener callClickListener = new PersonalCenterCallListener(this);

	private void saveBitmap(Bitmap bitmap) {

		if(bitmap != null){
			// The "head" directory sits in internal storage. mkdir creates only this one level if
			// it is missing.
			String imgPath = getActivity().getFilesDir().getAbsolutePath()+ File.separator + "head";
			File file = new File(imgPath);
			if(!file.exists()){
				file.mkdir();
			}

			// The fixed name head.jpg means each new picture overwrites the previous one.
			imgPath = imgPath+ File.separator + "head"+".jpg";
			try {
				// Quality 80 is passed to the JPEG writer. On IOException the trace is printed and
				// nothing is uploaded.
				ImageUtil.saveBitmap(imgPath, bitmap, 80);
				file = new File(imgPath);
				uploadHead(file,bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void uploadHead(File file_head,final Bitmap bitmap){
		// If the file is missing, the upload is skipped and only a log line is written.
		if(!file_head.exists()){
			LogUtil.log("info", "文件不存在");
		}else{
			RequestParams params = new RequestParams();
			ITLRequestData requestdata = new ITLRequestData();
			requestdata.putParam("USER_ID", UserSession.getInstance().getUserId());
			ITLRequest request=new ITLRequest();
			request.setRequest(requestdata);
			// The requestInfo body field carries the JSON-serialized ITLRequest holding USER_ID,
			// and the image travels in the "file" field.
			params.addBodyParameter("requestInfo",MyJSON.toJSONString(request));				
			LogUtil.log("info","资料上传  requestStr   "+ MyJSON.toJSONString(request));	
			params.addBodyParameter("file", file_head);
			HttpUtils httpUtils = new HttpUtils();
			String url=AppConfig.baseUrl+"api/stuUser/headerPicUpload.do";
			LogUtil.log("info", "url ==  " + url);
			// The send is asynchronous. HeadUploadCallback receives the fragment, the bitmap and
			// the file to handle the server reply.
			httpUtils.send(HttpMethod.POST,url,
					params,new HeadUploadCallback(this,bitmap,file_head));
			
		}
	}
	// 设置背景banner
	private void setupBanner() {
		bannerView.setVisibility(View.VISIBLE);
		bannerView.setOnClickListener(new PersonalCenterMessageListener(this));
		// Hands the banner view to SessionCache, which keeps a reference to it.
		SessionCache.getInstance().setBackgroundView(bannerView);
		// With unread messages the banner shows the message drawable; otherwise resource 0 clears
		// its background.
		if(SessionCache.getInstance().isUnread()){
			bannerView.setBackgroundResource(R.drawable.message);
		}else{
			bannerView.setBackgroundResource(0);
		}
	}
	/**
	 * Builds the head picture chooser; one listener handles the gallery, camera and cancel choices.
	 */
	final void showPopup() {

		LayoutInflater inflater = LayoutInflater.from(getActivity());

		// The chooser is inflated from the usersex layout and shown through LoadingHelper's
		// dialog.
		View popupView = inflater.inflate(R.layout.usersex, null);

		View parentLayout = popupView.findViewById(R.id.layout);

		parentLayout.setVisibility(View.VISIBLE);

		TextView galleryText = (TextView) popupView.findViewById(R.id.gallery);
		TextView cameraText = (TextView) popupView.findViewById(R.id.camera);
		TextView cancelText = (TextView) popupView.findViewById(R.id.tv_cancel);
		PersonalCenterCropListener personalCenterCropListener=new PersonalCenterCropListener(this);
		galleryText.setOnClickListener(personalCenterCropListener);
		cameraText.setOnClickListener(personalCenterCropListener);
		cancelText.setOnClickListener(personalCenterCropListener);
		LoadingHelper.getInstance().showDialog(getActivity(), popupView);
	}
	private void bindClicks() {
		headImage.setOnClickListener(profileClickListener);
		menuRow1.setOnClickListener(profileClickListener);
		menuRow2.setOnClickListener(profileClickListener);
		menuRow3.setOnClickListener(profileClickListener);
		menuRow4.setOnClickListener(profileClickListener);
		menuRow5.setOnClickListener(profileClickListener);
		menuRow6.setOnClickListener(profileClickListener);
		menuRow7.setOnClickListener(profileClickListener);
	}

	private void loadHeadImage() {
		// The head URL comes from the app-wide context. The default head drawable fills all three
		// placeholder slots.
		String url = BaseApplication.getContext().getHeadUrl();
		ImageLoaderHelper.displayImageWithPlaceholders(url, this.headImage, R.drawable.default_head_image, R.drawable.default_head_image, R.drawable.default_head_image);
	}
	private void refreshUserInfo() {
		if(BaseApplication.getContext().isLogin()){
			
			this.userInfo = UserSession.getInstance().getExtraInfo();
			this.nameText.setText(StringUtil.orEmpty(this.userInfo.get("REAL_NAME")));
			// The alias passes through toStringOrZero before being formatted after the "账号："
			// label.
			this.accountText.setText(
					String.format("账号：%1$s", StringUtil.toStringOrZero(UserSession.getInstance().getAlias())));
		}else{
			nameText.setText("");
			// When logged out, the account line shows the label followed by a single space.
			this.accountText.setText(
					String.format("账号：%1$s", " "));
		}
	}

	@Override
	public void refreshPage() {
		// A "headChange" value of 1 forces a head reload. It is reset to 0 so that later refreshes
		// don't reload for this reason again.
		if (PreferenceUtil.getInt(BaseApplication.getContext(),"headChange",0)==1) {
			loadHeadImage();
			PreferenceUtil.putInt(BaseApplication.getContext(), "headChange",0);
		}
		if (!BaseApplication.getContext().isLogin()) {
			Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
			// Request code 200 is how onActivityResult recognizes the login result.
			startActivityForResult(loginIntent, 200);
		} else {
			loadHeadImage();
			refreshUserInfo();
		}
		// The banner is set up whether or not the user is logged in.
		setupBanner();
		super.refreshPage();
	}

	@Override
	public Activity getContext() {
		return getActivity();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Switches on the result code first, then checks the request code inside each case.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (requestCode == 200) {
				currentUserId = UserSession.getInstance().getUserId();
				loadHeadImage();
				refreshUserInfo();
				// After a successful login, a session that is not enabled is sent on to
				// InfoPerfectMainActivity.
				if (!UserSession.getInstance().isEnabled()) {
					startActivity(new Intent(getActivity(), InfoPerfectMainActivity.class));
				}
			}
			// Codes 127 and 128 are the crop-flow request codes. CropHelper turns them into
			// onPhotoCropped, onCropCancel or onCropFailed.
			if (requestCode == 128 || requestCode == 127) {
				CropHelper.handleResult(this, requestCode, resultCode, data);
			}
			break;
		case Activity.RESULT_CANCELED :
			if(requestCode==200){

				// Cancelling login switches the tab controller back to its previous tab.
				controller.selectTab(controller.lastIndex);
			}
			break;
		default :
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentLayout(R.layout.activity_personal_center);
		// Injection must follow setContentLayout because the views are looked up in rootView.
		// refreshPage and bindClicks use the injected fields, so they must come after it.
		ViewUtils.inject(this, this.rootView);
		setSubtitle(R.string.mine);
		refreshPage();
		bindClicks();

		return this.rootView;
	}

	@Override
	public void onCropCancel() {
	}
	@Override
	public void onCropFailed(String message) {
	}
	@Override
	public CropParams getCropParams() {
		// Each call creates a new CropParams and stores it, so two calls return different objects.
		mCropParams = new CropParams();
		return mCropParams;
	}
	@Override
	public void onDestroy() {
		if (getCropParams() != null)
			CropHelper.clearCachedCropFile(getCropParams().uri);
		super.onDestroy();
	}
	@Override
	public void onPhotoCropped(Uri uri) {
		// Decodes from getCropParams().uri, not from the uri argument. saveBitmap does nothing
		// when the decoded bitmap is null.
		Bitmap bitmap = CropHelper.decodeUriAsBitmap(getActivity(), getCropParams().uri);
		saveBitmap(bitmap);
	}
}
