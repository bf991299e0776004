/*
 * Routes taps on the home page's action areas and on the title icon. Borrowing and cooperative
 * merchants need a login and a verified session, while repayment and orders need only a login.
 * When the user is not logged in, it starts LoginActivity for a result with a request code that
 * HomeMainView.onActivityResult maps back to the intended action.
 */
package com.example.jindou.biz.home;

import android.content.Intent;
import android.view.View;

import com.example.jindou.R;
import com.example.jindou.biz.borrow.BorrowMoneySubmitNewActivity;
import com.example.jindou.biz.borrow.CooperativeBusinessActivity;
import com.example.jindou.biz.login.LoginActivity;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.biz.setting.HelpQuestActivity;
import com.sylavik.base.BaseApplication;

class LoginRequiredClickListener implements View.OnClickListener {
	final HomeMainView owner;
	LoginRequiredClickListener(HomeMainView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		// The title bar's right icon, which also uses this listener, opens the help questions.
		switch (v.getId()) {
		// 常见问题
		case R.id.right_icon:
			owner.startActivity(new Intent(owner.getActivity(), HelpQuestActivity.class));
			break;
		// 我要借钱
		case R.id.borrow_layout:
			// Unverified users get owner.showInfoPerfectDialog instead of the borrow screen; after
			// a login with code 200, onActivityResult only prompts for verification and does not
			// reopen borrowing.
			if (BaseApplication.getContext().isLogin()) {
				if (UserSession.getInstance().isVerified()) {
					owner.startActivity(new Intent(owner.getActivity(), BorrowMoneySubmitNewActivity.class));
				} else {
					owner.showInfoPerfectDialog();
				}
			} else {
				owner.startActivityForResult(new Intent(owner.getActivity(), LoginActivity.class), 200);
			}
			break;
		// 合作商家
		case R.id.cooperative_layout:
			if (BaseApplication.getContext().isLogin()) {
				if (UserSession.getInstance().isVerified()) {
					owner.startActivity(new Intent(owner.getActivity(), CooperativeBusinessActivity.class));
				} else {
					owner.showInfoPerfectDialog();
				}
			} else {
				owner.startActivityForResult(new Intent(owner.getActivity(), LoginActivity.class), 200);
			}
			break;
		// 还款
		case R.id.repay_btn_txt:
			// Code 2002 makes onActivityResult call openRepayment after a successful login, so the
			// user reaches the same screen as a logged-in tap.
			if (BaseApplication.getContext().isLogin()) {
				owner.openRepayment();
			} else {
				owner.startActivityForResult(new Intent(owner.getActivity(), LoginActivity.class), 2002);
			}
			break;
		// 订单
		case R.id.order_btn_txt:
			if (BaseApplication.getContext().isLogin()) {
				owner.openOrders();
			} else {
				owner.startActivityForResult(new Intent(owner.getActivity(), LoginActivity.class), 2001);
			}
			break;
		default:
			break;
		}
	}
}
