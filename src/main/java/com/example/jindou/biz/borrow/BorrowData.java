/*
 * Holds four fixed cash-loan tiers as string maps with the same six keys, plus a list of them in
 * ascending PRICE order. PERIOD is a comma-separated list of terms.
 */
package com.example.jindou.biz.borrow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 现金借款的金额档位。firstTable…fourthTable是各档，allTables读取前四档，所以要最后创建。
 */
public class BorrowData {

	static Map<String, String> firstTable = new HashMap<String, String>() {
		{
			put("CONSULT_FEE",
					"100");
			put("COMP_SERFEE",
					"100");
			put("PRICE",
					"1000");
			put("RATE",
					"0.12");
			// In every tier DZ_AMOUNT equals PRICE minus CONSULT_FEE and COMP_SERFEE: 1000 - 100 -
			// 100 = 800 here, and likewise 1200, 2000 and 2800 below.
			put("DZ_AMOUNT",
					"800");
			put("PERIOD",
					"1,3");
		}
	};

	static Map<String, String> secondTable = new HashMap<String, String>() {
		{
			put("CONSULT_FEE",
					"150");
			put("COMP_SERFEE",
					"150");
			put("PRICE",
					"1500");
			put("RATE",
					"0.12"); 
			put("DZ_AMOUNT",
					"1200");
			put("PERIOD",
					"1,3");
		}
	};

	static Map<String, String> thirdTable = new HashMap<String, String>() {
		{
			put("CONSULT_FEE",
					"200");
			put("COMP_SERFEE",
					"300");
			put("PRICE",
					"2500");
			put("RATE",
					"0.12");
			put("DZ_AMOUNT",
					"2000");
			put("PERIOD",
					"1,3,6");
		}
	};

	static Map<String, String> fourthTable = new HashMap<String, String>() {
		{
			put("CONSULT_FEE",
					"400");
			put("COMP_SERFEE",
					"300");
			put("PRICE",
					"3500");
			put("RATE",
					"0.12");
			put("DZ_AMOUNT",
					"2800");
			put("PERIOD",
					"1,3,6");
		}
	};

	/**
	 * Static fields initialize in textual order, so the tier fields are already set here;
	 * declaring this list above them would add four nulls.
	 */
	static List<Map<String, String>> allTables = new ArrayList<Map<String, String>>() {
		{
			add(BorrowData.firstTable);
			add(BorrowData.secondTable);
			add(BorrowData.thirdTable);
			add(BorrowData.fourthTable);
		}
	};
}
