/*
 * Drives the profile-completion screens with Robolectric against TestServer, with a fresh random
 * user logged in for each test. Tests build an activity, type into its views and click, then wait
 * through TestServer.waitFor for the server's reply before checking toasts, started intents and
 * result codes. Steps are chained: the test takes the intent one screen started and builds the
 * next activity from it, and it hands results back to the caller with receiveResult. Pickers are
 * driven through the latest popup window, and the photo screen through the latest dialog.
 */
package com.example.jindou.biz.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.TestServer;
import com.example.jindou.biz.user.cache.UserInfoCache;
import com.example.jindou.dialog.CaptchaManager;
import com.sylavik.lib.http.entity.ITLResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * 资料完善：菜单的顺序、我的信息、联系人、银行卡、证件照片、学籍、手机与视频认证
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoPerfectTest {

	/**
	 * Login number of this test's user; setUp draws a new one, and the carrier check reads the SMS
	 * code the server sent to it.
	 */
	private String mobile;

	@Before
	public void setUp() {
		TestServer.start();
		// Builds an 11-digit number from 139 and a zero-padded random 8-digit part: a draw of 42
		// gives 13900000042, so each test almost always gets a user of its own on the server.
		mobile = "139" + String.format("%08d", (int) (Math.random() * 1e8));
		TestServer.login(mobile, "abc123");
		// Puts an empty map in the user info cache before any screen is built, so screens start
		// with no cached profile.
		UserInfoCache.getInstance().setUserInfo(new HashMap<String, Object>());
	}

	@Test
	public void menuOpensStepsInOrderAndCountsThemAfterMyInfoAndContacts() {
		InfoPerfectMainActivity menu = Robolectric.buildActivity(InfoPerfectMainActivity.class).setup().get();
		TextView progress = menu.findViewById(R.id.perfectProgressText);
		// Waits for the menu's first user load to render the progress before any icon is clicked.
		TestServer.waitFor(() -> "0%".equals(progress.getText().toString()));
		// Contacts comes after my-info, so clicking it first only toasts the order rule and starts
		// nothing.
		menu.findViewById(R.id.iconContract).performClick();
		assertEquals("请按顺序完善信息", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivityForResult());

		// On a new user it is the school-info icon that opens the my-info step.
		menu.findViewById(R.id.iconSchoolInfo).performClick();
		IntentForResult myInfoStep = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(EdtMyInfoActivity.class.getName(), myInfoStep.intent.getComponent().getClassName());
		EdtMyInfoActivity myInfo = Robolectric.buildActivity(EdtMyInfoActivity.class, myInfoStep.intent).setup().get();
		type(myInfo, R.id.reg_rel_name, "张三");
		// A 14-digit ID is rejected with the 18-digit message; the email is still valid here, so
		// only the ID check can fail.
		type(myInfo, R.id.reg_rel_idc_id, "11010519900307");
		type(myInfo, R.id.reg_rel_email, "zhangsan@example.com");
		myInfo.findViewById(R.id.submit).performClick();
		assertEquals("身份证号格式不正确，请输入18位身份证号", ShadowToast.getTextOfLatestToast());
		type(myInfo, R.id.reg_rel_idc_id, "110105199003071234");
		// The ID now has 18 digits and only the email, which has no @, is invalid.
		type(myInfo, R.id.reg_rel_email, "zhangsan.example.com");
		myInfo.findViewById(R.id.submit).performClick();
		assertEquals("常用邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		type(myInfo, R.id.reg_rel_email, "zhangsan@example.com");

		// 学校：地区选择（北京市/北京市）后查询学校，默认选第一所
		myInfo.findViewById(R.id.reg_rel_school).performClick();
		// Confirms the region picker with its default wheels, which starts the school query for
		// that region.
		confirmLatestPopup();
		TextView school = myInfo.findViewById(R.id.show_school);
		TestServer.waitFor(() -> "北京大学".equals(school.getText().toString()));
		// Confirms the school popup and keeps its first entry.
		confirmLatestPopup();
		myInfo.findViewById(R.id.reg_rel_year).performClick();
		confirmLatestPopup();
		// The year picker fills its field as four digits, a dash and two digits, such as 2020-06.
		assertTrue(((TextView) myInfo.findViewById(R.id.reg_rel_year)).getText().toString().matches("\\d{4}-\\d{2}"));
		type(myInfo, R.id.reg_rel_address, "3号楼101");
		type(myInfo, R.id.reg_rel_qq, "12345678");
		myInfo.findViewById(R.id.submit).performClick();
		// peek leaves the started intent in place, so the get on the next line can still take it;
		// the wait covers the save round trip.
		TestServer.waitFor(() -> shadowOf(myInfo).peekNextStartedActivityForResult() != null);
		IntentForResult contactStep = shadowOf(myInfo).getNextStartedActivityForResult();
		assertEquals(ContactPersonActivity.class.getName(), contactStep.intent.getComponent().getClassName());

		// 我的信息已关闭，联系人页保存后回到菜单：菜单收到我的信息页的结果，重读用户
		ContactPersonActivity contacts = Robolectric.buildActivity(ContactPersonActivity.class, contactStep.intent).setup().get();
		// The three cards are public fields of the activity; here they are filled by typing, not
		// picked.
		View[] cards = { contacts.fatherCard, contacts.motherCard, contacts.classmateCard };
		for (int i = 0; i < cards.length; i++) {
			((TextView) cards[i].findViewById(R.id.name)).setText("联系人" + i);
			((TextView) cards[i].findViewById(R.id.phone_num)).setText("1380000000" + i);
		}
		contacts.findViewById(R.id.submit).performClick();
		// Saving contacts sets RESULT_OK on the contacts screen only; the menu learns nothing from
		// it directly.
		TestServer.waitFor(() -> shadowOf(contacts).getResultCode() == Activity.RESULT_OK);
		// The code and data carry nothing: CANCELED with null still leads to 40%, because the
		// progress comes from the re-read user.
		shadowOf(menu).receiveResult(myInfoStep.intent, Activity.RESULT_CANCELED, null);
		TestServer.waitFor(() -> "40%".equals(progress.getText().toString()));
		// With two steps done, the bank card step may now start.
		menu.findViewById(R.id.iconBankCard).performClick();
		assertEquals(BindBankCardActivity.class.getName(),
				shadowOf(menu).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void contactIsPickedFromThePhoneBookAndSaved() {
		// Registers PhoneBook under the contacts authority, so the data URIs returned below are
		// resolved by it.
		Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
		ContactPersonActivity contacts = Robolectric.buildActivity(ContactPersonActivity.class).setup().get();
		View[] cards = { contacts.fatherCard, contacts.motherCard, contacts.classmateCard };
		for (int i = 0; i < cards.length; i++) {
			cards[i].findViewById(R.id.contactInfo).performClick();
			IntentForResult pick = shadowOf(contacts).getNextStartedActivityForResult();
			// Each card picks with its own request code, 1 for the father card, 2 for the mother
			// and 3 for the classmate, so each result reaches the right card.
			assertEquals(i + 1, pick.requestCode);
			assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
			// Card i gets data/(i+1), so the mother card at index 1 reads data/2.
			shadowOf(contacts).receiveResult(pick.intent, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://com.android.contacts/data/" + (i + 1))));
		}
		assertEquals("联系人2", ((TextView) contacts.motherCard.findViewById(R.id.name)).getText().toString());
		// PhoneBook returns 138 0000 0002 for data/2, and the card shows it with the spaces
		// removed.
		assertEquals("13800000002", ((TextView) contacts.motherCard.findViewById(R.id.phone_num)).getText().toString());
		contacts.findViewById(R.id.submit).performClick();
		TestServer.waitFor(() -> shadowOf(contacts).getResultCode() == Activity.RESULT_OK);
	}

	@Test
	public void bankCardIsBound() {
		BindBankCardActivity bank = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
		type(bank, R.id.bankCardNumEt, "6222020200112233445");
		type(bank, R.id.bankNameEt, "中国工商银行");
		bank.findViewById(R.id.submitBtn).performClick();
		// The screen reports RESULT_OK once the bind reply has arrived.
		TestServer.waitFor(() -> shadowOf(bank).getResultCode() == Activity.RESULT_OK);
		// Runs main-looper work due in the next 100 ms, so a finish posted after the result has
		// happened before isFinishing is checked.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(bank.isFinishing());
	}

	@Test
	public void albumPictureIsUploadedIntoItsSlotAndShownOnReopening() throws Exception {
		UploadImageActivity upload = Robolectric.buildActivity(UploadImageActivity.class).setup().get();
		// The holding slot with the album source uses request code 1.
		IntentForResult pick = choosePicture(upload, R.id.holding, R.id.album);
		assertEquals(1, pick.requestCode);
		// The album result carries a file URI pointing at a real JPEG, which the screen reads and
		// uploads.
		File jpeg = writeJpeg(File.createTempFile("pick", ".jpg"));
		shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
		TestServer.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// A slot's success label turns visible once its upload is done.
		assertTrue(slotShowsUpload(upload, R.id.holding));
		// 四张未齐，提交不进入下一步
		upload.findViewById(R.id.btn_submit).performClick();
		// Only one of the four slots is filled, so submit starts no next step.
		assertNull(shadowOf(upload).getNextStartedActivityForResult());

		// A second screen shares no views with the first, so the holding mark can only come from
		// the server's record; the untouched front slot stays unmarked.
		UploadImageActivity again = Robolectric.buildActivity(UploadImageActivity.class).setup().get();
		TestServer.waitFor(() -> slotShowsUpload(again, R.id.holding));
		assertFalse(slotShowsUpload(again, R.id.front));
	}

	@Test
	public void cameraPictureIsUploadedIntoItsSlot() throws Exception {
		UploadImageActivity upload = Robolectric.buildActivity(UploadImageActivity.class).setup().get();
		IntentForResult shot = choosePicture(upload, R.id.front, R.id.camera);
		// The camera source uses request code 2 and names its output file in EXTRA_OUTPUT.
		assertEquals(2, shot.requestCode);
		Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The picture must exist at that path before the result arrives, since the camera result
		// carries no data intent.
		writeJpeg(new File(output.getPath()));
		shadowOf(upload).receiveResult(shot.intent, Activity.RESULT_OK, null);
		TestServer.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(slotShowsUpload(upload, R.id.front));
	}

	/** 点证件照的一格，在弹出的对话框里选相册或拍照，返回启动的Intent */
	private static IntentForResult choosePicture(UploadImageActivity upload, int slot, int source) {
		// Every slot has its own iv_pic, so the lookup is scoped to the slot view.
		upload.findViewById(slot).findViewById(R.id.iv_pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(source).performClick();
		return shadowOf(upload).getNextStartedActivityForResult();
	}

	/**
	 * Writes a 40 by 30 ARGB bitmap into the file as JPEG at quality 90 and returns that file;
	 * under native graphics mode the bytes are a real encoded image.
	 */
	private static File writeJpeg(File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	@Test
	public void studentStatusThenCarrierCheckWithSmsAndImageCaptcha() {
		RollAuthActivity roll = Robolectric.buildActivity(RollAuthActivity.class).setup().get();
		// Submitting an empty account and password only toasts and moves on to nothing.
		roll.findViewById(R.id.submit).performClick();
		assertEquals("请先填写资料再提交", ShadowToast.getTextOfLatestToast());
		type(roll, R.id.account, "zhangsan");
		type(roll, R.id.pwd, "xuexin1");
		roll.findViewById(R.id.submit).performClick();
		TestServer.waitFor(() -> shadowOf(roll).peekNextStartedActivityForResult() != null);
		Intent carrierStep = shadowOf(roll).getNextStartedActivityForResult().intent;
		assertEquals(MobileInfoActivity.class.getName(), carrierStep.getComponent().getClassName());

		MobileInfoActivity carrier = Robolectric.buildActivity(MobileInfoActivity.class, carrierStep).setup().get();
		type(carrier, R.id.login_pwd, "123456");
		// Asking to verify shows the image-code row and disables the SMS code button.
		carrier.findViewById(R.id.valiMobileBtn).performClick();
		TestServer.waitFor(() -> carrier.findViewById(R.id.times_layout).getVisibility() == View.VISIBLE);
		assertFalse(carrier.findViewById(R.id.get_mobile_ver).isEnabled());
		// Reads the last SMS code the server sent to this user, through the server object that
		// start() returns.
		String sms = TestServer.start().lastSmsCode(mobile);
		type(carrier, R.id.reg_mobile_verif_code, sms);
		// 0000 is rejected as the image code and toasted at once, with no wait, so this check runs
		// before any request.
		type(carrier, R.id.times_input, "0000");
		carrier.findViewById(R.id.btn_commit).performClick();
		assertEquals("图片验证码输入错误", ShadowToast.getTextOfLatestToast());
		// Types a six-digit code that surely differs from the real one: if the real code is 111111
		// it types 222222, otherwise 111111.
		type(carrier, R.id.reg_mobile_verif_code, sms.equals("111111") ? "222222" : "111111");
		// The image code in upper case still passes, so the next failure comes from the SMS code.
		type(carrier, R.id.times_input, CaptchaManager.getInstance().getCaptchaCode().toUpperCase());
		carrier.findViewById(R.id.btn_commit).performClick();
		TestServer.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(carrier, R.id.reg_mobile_verif_code, sms);
		type(carrier, R.id.times_input, CaptchaManager.getInstance().getCaptchaCode());
		carrier.findViewById(R.id.btn_commit).performClick();
		TestServer.waitFor(() -> shadowOf(carrier).getResultCode() == Activity.RESULT_OK);

		// 认证完成后视频认证可点，打开QQ聊天
		VideoAuthenticationActivity video = Robolectric.buildActivity(VideoAuthenticationActivity.class).setup().get();
		View entry = video.findViewById(R.id.video_authentication_layout);
		// Waits for the latest dialog to close, that is, for the status request to finish, before
		// the entry is checked.
		TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(entry.isClickable());
		entry.performClick();
		// The entry opens a chat by URI, not an activity of this app.
		assertTrue(shadowOf(video).getNextStartedActivity().getDataString().startsWith("mqqwpa://im/chat"));
	}

	@Test
	public void videoCheckIsRefusedBeforeVerification() {
		VideoAuthenticationActivity video = Robolectric.buildActivity(VideoAuthenticationActivity.class).setup().get();
		// A new user has not passed review, so the reply toasts a refusal and the entry stays
		// unclickable.
		TestServer.waitFor(() -> "对不起，您需要审核通过后才可以进行视频认证".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(video.findViewById(R.id.video_authentication_layout).isClickable());
	}

	@Test
	public void emptyRowListsAndNoQqLeaveTheScreensStanding() {
		// A reply whose main_data.data list is empty, handed straight to doSucess with no server
		// round trip.
		ITLResponse empty = new ITLResponse();
		empty.setStatus("00000000");
		empty.setResult(Map.of("main_data", Map.of("data", List.of())));
		VideoAuthenticationActivity video = Robolectric.buildActivity(VideoAuthenticationActivity.class).setup().get();
		video.doSucess(empty, "api/order/videoAuth.do");
		InfoPerfectMainActivity menu = Robolectric.buildActivity(InfoPerfectMainActivity.class).setup().get();
		menu.doSucess(empty, "api/stuUser/getStuUser.do");
		// With no rows the progress stays at 0% and the screen does not fail.
		assertEquals("0%", ((TextView) menu.findViewById(R.id.perfectProgressText)).getText().toString());
		// 手机上没有QQ时点视频认证
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		video.findViewById(R.id.video_authentication_layout).performClick();
		assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Sets the text directly, without key events; EditText fields work too, since they are
	 * TextViews.
	 */
	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Presses the confirm button of the most recently shown popup window, which serves the region,
	 * school and year pickers.
	 */
	private static void confirmLatestPopup() {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_datetime_sure).performClick();
	}

	private static boolean slotShowsUpload(Activity activity, int slot) {
		return activity.findViewById(slot).findViewById(R.id.tv_success).getVisibility() == View.VISIBLE;
	}

	/** 通讯录：data/N 是“联系人N”，号码带空格 */
	public static class PhoneBook extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The cursor takes the caller's projection and one row of two values, name then
			// number, so a projection of any other width makes addRow throw.
			MatrixCursor cursor = new MatrixCursor(projection);
			// n is the last path segment: data/3 gives 联系人3 and 138 0000 0003.
			String n = uri.getLastPathSegment();
			cursor.addRow(new Object[] { "联系人" + n, "138 0000 000" + n });
			return cursor;
		}

		/**
		 * The remaining operations store nothing and return null or 0.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void regionPickerWithTheOldCityDataShowsNoAreaWheel() {
		EdtMyInfoActivity myInfo = Robolectric.buildActivity(EdtMyInfoActivity.class).setup().get();
		// Opens the region picker on a my-info screen built with no intent.
		myInfo.findViewById(R.id.reg_rel_school).performClick();
		View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// With this city data the picker hides its area wheel.
		assertEquals(View.GONE, wheels.findViewById(R.id.area_wheel).getVisibility());
	}
}
