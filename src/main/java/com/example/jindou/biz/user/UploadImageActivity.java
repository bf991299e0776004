/*
 * Collects four identity photos and uploads each one separately. Indexes 0 to 3 tie together the
 * four UploadItemView slots, fileNames, bizTypes and uploadCallbacks, and currentIndex records
 * which slot the current pick belongs to. On start the screen queries the pictures already stored
 * and shows them in matching slots. A picked or captured image is saved to external storage and
 * posted as multipart with its biz type. Leaving returns RESULT_OK only when every slot reports
 * uploaded.
 */
package com.example.jindou.biz.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.dialog.ImageUtil;
import com.example.jindou.widget.UploadItemView;
import com.sylavik.lib.config.AppConfig;
import com.sylavik.lib.log.LogUtil;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.http.entity.ITLRequest;
import com.sylavik.lib.http.entity.ITLRequestData;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.http.jsonUtil.MyJSON;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <dl>
 * <dt>UploadImageActivity</dt>
 * <dd>Description:上传图片</dd>
 * </dl>
 */

public class UploadImageActivity extends CommBizBaseActivity {

	@ViewInject(R.id.holding)
	private UploadItemView holdItemView;

	@ViewInject(R.id.front)
	private UploadItemView frontItemView;

	@ViewInject(R.id.back)
	private UploadItemView backItemView;

	@ViewInject(R.id.student)
	private UploadItemView stucardItemView;

	@ViewInject(R.id.btn_submit)
	private Button finishButton;

	UploadItemView[] uploadItems;
	
	/**
	 * Local file name per slot. The same index picks the name when saving and when deleting, so
	 * each slot always reuses one path.
	 */
	String[] fileNames = {"hold.jpg","front.jpg","back.jpg","stucard.jpg"};

	/** 图片类型 hold 手持 偏面身份证照片 front 身份证正面照片 back 身份证反面照片 stucard 学生证照片 **/
	private String[] bizTypes = { "hold", "front", "back", "stucard" };

	/** 当前正在上传的文件索引 **/
	int currentIndex;

	/**
	 * One callback per slot, added in initViews in index order, so uploadPic can pick a slot's
	 * callback with get(index). While the list is still empty, that get throws.
	 */
	private List<RequestCallBack<String>> uploadCallbacks = new ArrayList<RequestCallBack<String>>();

	View.OnClickListener uploadClickListener = new ImageSlotClickListener(this);

	/**
	 * Writes the bitmap into a renzheng folder under the external storage root and package name,
	 * then uploads that file for currentIndex; a null bitmap does nothing. Example: with
	 * currentIndex 2 the file is renzheng/back.jpg and the biz type sent is back.
	 */
	private void saveBitmap(Bitmap bm) {
		if (bm != null) {
			String storePath = Environment.getExternalStorageDirectory() + File.separator + getPackageName() + File.separator + "renzheng";
			File appDir = new File(storePath);
			if (!appDir.exists()) {
				appDir.mkdirs();
			}
			String fileName = fileNames[currentIndex];
			File file = new File(storePath + File.separator + fileName);
			try {
				// The 50 is passed to ImageUtil as the save quality. On IOException nothing is
				// uploaded and the user is told to pick the picture again.
				ImageUtil.saveBitmap(storePath + File.separator + fileName, bm, 50);
				uploadPic(file, bm, currentIndex);
			} catch (IOException e) {
				e.printStackTrace();
				ToastHelper.getInstance().show(this, "图片保存失败，请重新上传");
			}
		}
	}

	/**
	 * Builds a multipart POST whose requestInfo field holds JSON with the user id and biz type,
	 * plus the file, and sends it with the slot's own callback. A missing file is only logged, so
	 * no callback fires.
	 */
	private void uploadPic(File file, final Bitmap bitmap, int index) {
		if (!file.exists()) {
			LogUtil.log("info", "文件不存在");
			return;
		}
		RequestParams params = new RequestParams();
		ITLRequestData requestData = new ITLRequestData();
		requestData.putParam("USER_ID", UserSession.getInstance().getUserId());
		requestData.putParam("BIZ_TYPE", bizTypes[index]);
		ITLRequest request = new ITLRequest();
		request.setRequest(requestData);
		params.addBodyParameter("requestInfo", MyJSON.toJSONString(request));
		params.addBodyParameter("file", file);
		LogUtil.log("info", "资料上传  requestStr   " + MyJSON.toJSONString(request));
		HttpUtils httpUtils = new HttpUtils();
		String url = AppConfig.baseUrl + "api/perfectInfo/uploadAuthPic.do";
		LogUtil.log("info", "url ==  " + url);
		httpUtils.send(HttpMethod.POST, url, params, uploadCallbacks.get(index));
	}

	final void showPickPhotoPopup() {
		LayoutInflater factory = LayoutInflater.from(this);
		View pickPhotoView = factory.inflate(R.layout.user_upload_certification_pop, null);
		TextView takePhoto = (TextView) pickPhotoView.findViewById(R.id.camera);
		TextView albumPhoto = (TextView) pickPhotoView.findViewById(R.id.album);
		CameraClickListener photoClickListener = new CameraClickListener(this);
		takePhoto.setOnClickListener(photoClickListener);
		albumPhoto.setOnClickListener(photoClickListener);
		LoadingHelper.getInstance().showPopup(this, pickPhotoView);
	}

	/**
	 * Used on back press: RESULT_OK is set only when all four slots report uploaded, otherwise
	 * RESULT_CANCELED.
	 */
	final void finishWithResult() {
		if (isAllUploaded()) {
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	private boolean isAllUploaded() {
		for (int i = 0; i < uploadItems.length; i++) {
			if (!uploadItems[i].isUploaded())
				return false;
		}
		return true;
	}

	
	/**删除目录中对应的本地图片**/
	public void deleteLocalImage(File dir,String path,int currentIndex){
		// Removes every file in dir whose name contains the slot's file name. Because matching
		// uses contains, a name such as front.jpg.tmp would also be removed.
		if(dir.exists() && dir.isDirectory()){
			File[] childs = dir.listFiles();
			for (int i = 0; i < childs.length; i++) {
				File childFile = childs[i];
				
				if(childFile.getName().contains(fileNames[currentIndex])){
					childFile.delete();
				}
			}
		}
	}
	
	/**
	 * Must run after ViewUtils.inject because it reads the injected slot views. It registers the
	 * callbacks, binds each slot to the shared click listener with its index, and then queries the
	 * pictures already stored for this user.
	 */
	public void initViews() {
		uploadItems = new UploadItemView[] { holdItemView, frontItemView, backItemView, stucardItemView };
		for (int i = 0; i < 4; i++) {
			CertUploadCallback callback = new CertUploadCallback(this, i);
			uploadCallbacks.add(callback);
		}
		holdItemView.setuploadClick(uploadClickListener, 0);
		frontItemView.setuploadClick(uploadClickListener, 1);
		backItemView.setuploadClick(uploadClickListener, 2);
		stucardItemView.setuploadClick(uploadClickListener, 3);
		sendRequest("api/perfectInfo/queryAuthPics.do", new HashMap<String, String>() {
			{
				put("USER_ID", UserSession.getInstance().getUserId());
			}
		}, true);
	}

	@Override
	public boolean doSucess(ITLResponse resp, String method) {
		super.doSucess(resp, method);
		String code = resp.getStatus();
		LoadingHelper.getInstance().dismissLoading();
		// Every reply lands here, since method is not checked. Only when the status equals the
		// fixed code compared here does it map each row's BIZ_TYPE to a slot by its position in
		// bizTypes and show FILE_PATH there. Example: a row with BIZ_TYPE stucard fills slot 3,
		// and unknown types match no slot.
		if (code.equals("00000000")) {
			Map result = (Map) StringUtil.getValue(resp.getResult(), "main_data");
			List<Map<String, String>> rows = StringUtil.getStringDataList(result);
			if (!StringUtil.isEmpty(rows)) {
				for (int i = 0; i < rows.size(); i++) {
					Map<String, String> row = rows.get(i);
					String bizType = row.get("BIZ_TYPE");
					String filePath = row.get("FILE_PATH");
					for(int j=0;j<bizTypes.length;j++ ){
						if(bizType.equals(bizTypes[j])){
							uploadItems[j].displayURl(filePath, true);
							break;
						}
					}
				}
			}
		}
		return false;
	}

	@OnClick(R.id.btn_submit)
	public void finishClick(View view) {
		if (isAllUploaded()) {
			startActivityForResult(new Intent(this, RollAuthActivity.class), 0);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			// Code 0 means the next step returned OK, which passes OK up and closes this screen.
			// Code 1 reads a bitmap from the returned uri, and code 2 loads a rotated bitmap from
			// a file under the storage root named for currentIndex. Codes 1 and 2 both go through
			// saveBitmap, so currentIndex must still point at the slot that started the pick.
			switch (requestCode) {
			case 0:
				setResult(RESULT_OK);
				finish();
				break;
			case 1:
				Bitmap fileBmp = ImageUtil.loadBitmapFromUri(this, data.getData());
				saveBitmap(fileBmp);
				break;
			case 2:
				String dir = Environment.getExternalStorageDirectory() + File.separator + fileNames[currentIndex];
				try {
					Bitmap picBmp = ImageUtil.loadRotatedBitmap(dir);
					saveBitmap(picBmp);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					ToastHelper.getInstance().show(this, "内存溢出");
				} catch (Exception e) {
					LogUtil.logError(e);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_upload_image);
		setTitleText("身份认证");
		ViewUtils.inject(this);
		setTitleButtonListener(new UploadButtonClickListener(this));
		initViews();
		// With the finish extra, the slots get a null listener and the submit button is hidden, so
		// the screen is view-only; otherwise the title button is shown.
		boolean hasFinish = getIntent().getBooleanExtra("finish", false);
		if (hasFinish) {
			holdItemView.setuploadClick(null, 0);
			frontItemView.setuploadClick(null, 1);
			backItemView.setuploadClick(null, 2);
			stucardItemView.setuploadClick(null, 3);
			finishButton.setVisibility(View.GONE);
		} else {
			showTitleButton();
		}
	}

}
