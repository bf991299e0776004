/*
 * Shared helpers that run the app's own HTTP classes against an in-process StubServer. start
 * creates the server once and then points every URL setting at it. waitFor pumps the Robolectric
 * main looper until a callback has landed. register and login chain real requests through Reply
 * callbacks, and each wait finishes before the next call uses its result.
 */
package com.example.jindou;

import static org.junit.Assert.assertTrue;

import com.example.jindou.base.BizBaseActivity;
import com.example.jindou.config.ApiConfig;
import com.example.jindou.http.LoginHttp;
import com.example.jindou.http.VerifyCodeHttp;
import com.example.jindou.http.PasswordHttp;
import com.lidroid.xutils.exception.HttpException;
import com.sylavik.lib.config.AppConfig;
import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.http.entity.ITLResponse;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * 测试共用：在本进程内启动替身服务器并把应用的地址指向它，在有界的循环中等待主线程上的回调，
 * 以及经服务器注册、登录一个用户。
 */
public final class TestServer {

	/**
	 * Created on the first start call and reused afterwards, so tests share one server and the
	 * data it holds.
	 */
	private static StubServer server;

	private TestServer() {
	}

	public static StubServer start() {
		if (server == null) {
			server = StubServer.start(0);
		}
		// Runs on every call, not only when the server is created, so all three URL settings
		// always point at the current server.
		AppConfig.serverUrl = AppConfig.baseUrl = ApiConfig.baseUrl = server.getBaseUrl();
		return server;
	}

	/**
	 * 运行主线程，直到条件成立；十秒未成立则失败
	 */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is checked only while the condition is false, so a condition that is
		// already true returns after a single idle.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Idling runs callbacks already posted to the main looper; the sleep gives other
			// threads time to post theirs.
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One more idle after success flushes any work posted together with the callback.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * 经应用自己的请求注册一个新号码
	 */
	public static void register(String mobile, String password) {
		Reply reply = new Reply();
		VerifyCodeHttp.getVerifyCode(mobile, reply);
		waitFor(reply::arrived);
		// A fresh Reply is needed because the first one already counts as arrived.
		reply = new Reply();
		// The code the server recorded for this number is sent back as the verification code, and
		// the password is passed twice, as entry and as confirmation.
		PasswordHttp.registerStuUser(mobile, start().lastSmsCode(mobile), password, password, "", reply);
		waitFor(reply::arrived);
	}

	/**
	 * 注册并登录，会话由BizBaseActivity.handleLoginData填写，如同登录页
	 */
	public static void login(String mobile, String password) {
		register(mobile, password);
		Reply reply = new Reply();
		LoginHttp.login(mobile, password, reply);
		waitFor(reply::arrived);
		// Assumes the login succeeded, because reply.response is read without checking failed.
		Robolectric.buildActivity(BizBaseActivity.class).create().get().handleLoginData(reply.response.getResult());
	}

	/** 收下一次回复 */
	public static class Reply implements HttpCallBack {
		public ITLResponse response;
		public boolean failed;

		/**
		 * True on either outcome, so waits end on failures as well instead of timing out.
		 */
		boolean arrived() {
			return response != null || failed;
		}

		@Override
		public boolean doSucess(ITLResponse response, String url) {
			this.response = response;
			return false;
		}

		@Override
		public boolean doFailure(HttpException error, String msg, String url) {
			failed = true;
			return false;
		}

		@Override
		public boolean httpCallBackPreFilter(String result, String url) {
			return false;
		}
	}
}
