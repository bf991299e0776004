/*
 * Share screen with seven platform tiles. onCreate initializes ShareSDK, then binds every tile to
 * this activity's onClick, which passes the tile id to share. share builds a OnekeyShare with
 * common settings, fills in fields that differ per platform from the static strings, and opens the
 * share UI aimed at that one platform.
 */
package com.example.jindou.biz.user;

import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.biz.SharePicUtil;
import com.example.jindou.widget.HomeMenuView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ShareActivity extends CommBizBaseActivity implements View.OnClickListener {

	@ViewInject(R.id.wechatItem)
	private HomeMenuView wechatItem;
	@ViewInject(R.id.momentsItem)
	private HomeMenuView momentsItem;
	@ViewInject(R.id.weiboItem)
	private HomeMenuView weiboItem;
	@ViewInject(R.id.tencentWeiboItem)
	private HomeMenuView tencentWeiboItem;
	@ViewInject(R.id.renrenItem)
	private HomeMenuView renrenItem;
	@ViewInject(R.id.qqItem)
	private HomeMenuView qqItem;
	@ViewInject(R.id.qzoneItem)
	private HomeMenuView qzoneItem;

	/**
	 * Public, static and non-final, so other classes can read or replace these values, and any
	 * change affects every later share.
	 */
	public static String shareUrl = "http://www.app.example/download/app.do";
	public static String shareTitle = "星河信用，国内首家大学生一站式信用服务平台";
	public static String shareText = "凭学生证、身份证即可办理,支持全网商家,只需商品链接即可产品分期，还可以借钱花,支持0元首付,轻松还款无压力!详情见官网:http://www.app.example";
	public static String shareComment = "星河信用，分期购物，还能借钱花，方便快捷值得信赖！";
	public static String homeUrl = "http://www.app.example";
	public static String logoUrl = "http://www.app.example/images/apk_logo.png";

	private void share(boolean silent, int id) {

		OnekeyShare oks = new OnekeyShare();

		// The share notification uses the launcher icon and the app name.
		oks.setNotification(R.drawable.ic_launcher, getResources().getString(R.string.app_name));
		// Every call in this class passes false.
		oks.setSilent(silent);
		// Set to false for all platforms; the Tencent Weibo case sets it again.
		oks.setShareFromQQAuthSupport(false);
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		// Turns off single sign-on during platform authorization.
		oks.disableSSOWhenAuthorize();

		switch (id) {
		case R.id.wechatItem :
			oks.setTitle(shareTitle);
			oks.setText(shareText);
			oks.setUrl(shareUrl);
			// Both WeChat cases send a title, the text, the download URL and a local image file
			// written by SharePicUtil.
			oks.setImagePath(SharePicUtil.saveSharePic(this));
			
			oks.setPlatform(Wechat.NAME);
			oks.show(this);
			break;
		case R.id.momentsItem :
			oks.setTitle(shareTitle);
			oks.setText(shareText);
			oks.setUrl(shareUrl);
			oks.setImagePath(SharePicUtil.saveSharePic(this));
			
			oks.setPlatform(WechatMoments.NAME);
			oks.show(this);
			break;
		case R.id.weiboItem :
			// Both Weibo cases use the home URL and the remote logo image, with no title.
			oks.setUrl(homeUrl);
			oks.setText(shareText);
			oks.setImageUrl(logoUrl);
			oks.setPlatform(SinaWeibo.NAME);
			oks.show(this);
			break;
		case R.id.tencentWeiboItem :
			oks.setText(shareText);
			oks.setUrl(homeUrl);
			oks.setImageUrl(logoUrl);
			oks.setPlatform(TencentWeibo.NAME);
			oks.setShareFromQQAuthSupport(false);
			oks.show(this);
			break;
		case R.id.renrenItem :
			// Renren is the only platform that also gets the comment text.
			oks.setComment(shareComment);
			oks.setUrl(homeUrl);
			oks.setText(shareText);
			oks.setImageUrl(logoUrl);
			oks.setPlatform(Renren.NAME);
			oks.show(this);
			break;
		case R.id.qqItem :
			oks.setTitle(shareTitle);
			// QQ links its title to the download URL and sets both the remote logo and a local
			// image path.
			oks.setTitleUrl(shareUrl);
			oks.setText(shareText);
			oks.setImageUrl(logoUrl);
			oks.setImagePath(SharePicUtil.saveSharePic(this));
			oks.setPlatform(QQ.NAME);
			oks.show(this);
			break;
		case R.id.qzoneItem :
			oks.setTitle(shareTitle);
			oks.setTitleUrl(shareUrl);
			oks.setText(shareText);
			// QZone uses the share title as the site name and the download URL as the site URL.
			oks.setSite(shareTitle);
			oks.setSiteUrl(shareUrl);
			oks.setImageUrl(logoUrl);
			oks.setPlatform(QZone.NAME);
			oks.show(this);
			break;
		// For an unknown id no share UI is shown.
		default :
			break;
		}
	}

	public void bindMenuItems() {
		wechatItem.setOnClickListener(this);

		momentsItem.setOnClickListener(this);

		weiboItem.setOnClickListener(this);

		tencentWeiboItem.setOnClickListener(this);

		renrenItem.setOnClickListener(this);

		qqItem.setOnClickListener(this);

		qzoneItem.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each case forwards its own tile id to share; any other id is ignored.
		switch (v.getId()) {
		case R.id.wechatItem : //微信
			share(false, R.id.wechatItem);
			break;
		case R.id.momentsItem : //朋友圈
			share(false, R.id.momentsItem);
			break;
		case R.id.weiboItem : //新浪微博
			share(false, R.id.weiboItem);
			break;
		case R.id.tencentWeiboItem : //腾讯微博
			share(false, R.id.tencentWeiboItem);
			break;
		case R.id.renrenItem : //人人
			share(false, R.id.renrenItem);
			break;
		case R.id.qqItem : //QQ
			share(false, R.id.qqItem);
			break;
		case R.id.qzoneItem ://QQ空间
			share(false, R.id.qzoneItem);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialized before the tiles are bound, so no tap can reach share earlier.
		ShareSDK.initSDK(this);
		setContentLayout(R.layout.activity_share);
		ViewUtils.inject(this);
		setTitleText(R.string.promo_menu_label);
		bindMenuItems();
	}
}
