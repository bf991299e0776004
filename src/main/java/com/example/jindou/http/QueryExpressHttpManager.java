/*
 * Holds lookup tables for order and express status codes, plus two order actions. orderStatusNames
 * and checkOrderStatusNames map a status code to its display name, and the four lists group codes
 * by stage. expressStatusNames maps digit codes to names. deleteOrders and finishOrders each send
 * the session's USER_ID and the given ORDERS_NO to their own order path.
 */
package com.example.jindou.http;

import com.example.jindou.biz.login.session.UserSession;
import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.http.entity.ITLRequestData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易订单数据接口管理类
 */
public class QueryExpressHttpManager {
	
	/** 订单状态码, 对应名称 */
	public static final Map<String, String> orderStatusNames = new HashMap<String, String>(){{
		// Each table is filled once, when the class loads, by the instance initializer of an
		// anonymous subclass.
		put("new", "新订单");
		put("check", "初审中");
		put("checked", "已审核");
		put("cancel", "取消订单");
		put("deal", "待处理");
		put("dealed", "待终审");
		put("lastCheck", "终审中");
		
		put("uneff", "无效");
		put("canceld", "不通过");
		put("denied", "拒件");
		
		put("lastChecked", "待采购");
		put("purchase", "采购中");
		put("purchased", "待支付");
		put("payed", "待发货");
		put("send", "已发货");
		put("finished", "完成");
		put("payFinish", "订单结清");
	}};
	
	/** 新订单 */
	public static final List<String> newOrderStatuses = new ArrayList<String>(){{
		// The list and map fields are static, so every caller shares these same instances.
		add("new");
	}};
	
	/** 审批中 */
	public static final List<String> checkingOrderStatuses = new ArrayList<String>(){{
		add("check");
		add("checked");
		add("deal");
		add("dealed");
		add("lastCheck");
		add("sendContract");
	}};
	
	/*购买中*/
	public static final List<String> purchasingOrderStatuses = new ArrayList<String>(){{
		add("lastChecked");
		add("purchase");
		add("purchased");
		add("payed");
		add("send");
		add("finished");
		add("payFinish");
	}};
	
	
	/** 已取消 = 包括用户主动取消订单，审核不通过等不需要继续后续流程 */
	public static final List<String> cancelledOrderStatuses = new ArrayList<String>(){{
		add("uneff");
		add("cancel");
		add("canceld");
		add("denied");
	}};
	
	/** 审核状态 */
	public static final Map<String, String> checkOrderStatusNames = new HashMap<String, String>(){{
		put("new", "新订单");
		// Uses the same codes as orderStatusNames but holds only review-stage entries, and check
		// gets its own display name here.
		put("check", "待审核");
		put("checked", "已审核");
		put("deal", "待处理");
		put("uneff", "无效");
		put("dealed", "待终审");
		put("lastCheck", "终审中");
	}};
	
	/** 物流状态 */
	public static final Map<String, String> expressStatusNames = new HashMap<String, String>(){{
		// Keys are the digit strings 0 to 6, so a numeric express code has to be turned into a
		// string before lookup.
		put("0", "在途");
		put("1", "揽件");
		put("2", "疑难");
		put("3", "签收");
		put("4", "退签");
		put("5", "派件");
		put("6", "退回");
	}};
	
	/**
	 * 删除订单
	 * @param orderNo
	 * @param cb
	 */
	public static final void deleteOrders(String orderNo, HttpCallBack cb) {
		
		final ITLRequestData requestData = new ITLRequestData();
		// The user id is read from UserSession at call time, so orderNo is the only value the
		// caller supplies.
		requestData.putParam("USER_ID", UserSession.getInstance().getUserId());
		requestData.putParam("ORDERS_NO", orderNo);
		
		requestData.setUrl("api/order/delOrders.do");

		HttpManager.requestITL(requestData, cb);
		
	}

	/**
	 * 确认收货
	 * @param orderNo
	 * @param cb
	 */
	public static final void finishOrders(String orderNo, HttpCallBack cb) {
		
		final ITLRequestData requestData = new ITLRequestData();
		// Same parameters as deleteOrders; only the target path differs.
		requestData.putParam("USER_ID", UserSession.getInstance().getUserId());
		requestData.putParam("ORDERS_NO", orderNo);
		
		requestData.setUrl("api/order/finishOrders.do");

		HttpManager.requestITL(requestData, cb);
	}
}
