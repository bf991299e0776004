/*
 * Checks RegexValidator under Robolectric, whose runner supplies the application context and
 * records toasts so each test can read the tip shown on failure. The tests cover one value that
 * passes, one that fails with its tip, an empty required value, an empty optional value, and
 * validateAll stopping at the first failing rule.
 */
package com.sylavik.lib.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegexValidatorTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void acceptsGoodValueAndRefusesBadOneWithItsTip() {
		assertTrue(RegexValidator.validate(context, new RegexRule("手机号码", "13800138000", "shoujiH_11")));
		// The label here ends in a full-width colon, yet the expected tip has none, so the tip
		// must not carry that trailing colon.
		assertFalse(RegexValidator.validate(context, new RegexRule("手机号码：", "12345", "shoujiH_11")));
		assertEquals("手机号码格式不正确，请输入11位手机号码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void asksForEmptyRequiredValueAndPassesEmptyOptionalOne() {
		assertFalse(RegexValidator.validate(context, new RegexRule("验证码", "", "validation")));
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		assertTrue(RegexValidator.validate(context, new RegexRule("推荐人手机号", "", "shoujiH_11", false)));
	}

	@Test
	public void validateAllStopsAtFirstFailingRule() {
		ArrayList<RegexRule> rules = new ArrayList<RegexRule>();
		rules.add(new RegexRule("常用邮箱", "a@b.cn", "email"));
		// This number has 17 digits, so the rule fails. The empty password after it would also
		// fail with a tip of its own. The latest toast still being the ID-number tip shows that
		// validation stopped before the password rule.
		rules.add(new RegexRule("身份证号", "11010519491231002", "idCardNumber"));
		rules.add(new RegexRule("密码", "", "loginPwd"));
		assertFalse(RegexValidator.validateAll(context, rules));
		assertEquals("身份证号格式不正确，请输入18位身份证号", ShadowToast.getTextOfLatestToast());
	}
}
