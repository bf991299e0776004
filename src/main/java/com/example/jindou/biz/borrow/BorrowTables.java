/*
 * Holds four fixed lookup tables keyed by period count. allTables gathers them by position, with
 * index 0 for firstTable through index 3 for fourthTable.
 */
package com.example.jindou.biz.borrow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BorrowTables {

	/**
	 * Keys and values are both strings, so a lookup needs a string key such as "12". This table
	 * covers periods 2 to 12, and its values shrink as the period grows.
	 */
	static Map<String, String> firstTable = new HashMap<String, String>() {
		{
			put("2", "158");
			put("3", "111");
			put("4", "86");
			put("5", "71");
			put("6", "60");
			put("7", "53");
			put("8", "47");
			put("9", "43");
			put("10", "40");
			put("11", "37");
			put("12", "35");
		}
	};
	
	static Map<String, String> secondTable = new HashMap<String, String>() {
		{
			put("2", "227");
			put("3", "159");
			put("4", "123");
			put("5", "101");
			put("6", "86");
			put("7", "76");
			put("8", "68");
			put("9", "61");
			put("10", "56");
			put("11", "53");
			put("12", "50");
		}
	};
	
	/**
	 * The third and fourth tables extend to period 24. A key outside a table's range returns null
	 * from get.
	 */
	static Map<String, String> thirdTable = new HashMap<String, String>() {
		{
			put("2", "294");
			put("3", "206");
			put("4", "159");
			put("5", "132");
			put("6", "111");
			put("7", "98");
			put("8", "88");
			put("9", "80");
			put("10", "72");
			put("11", "68");
			put("12", "65");
			put("13", "61");
			put("14", "59");
			put("15", "57");
			put("16", "55");
			put("17", "54");
			put("18", "52");
			put("19", "51");
			put("20", "49");
			put("21", "48");
			put("22", "47");
			put("23", "46");
			put("24", "45");
		}
	};
	
	static Map<String, String> fourthTable = new HashMap<String, String>() {
		{
			put("2", "383");
			put("3", "268");
			put("4", "206");
			put("5", "170");
			put("6", "144");
			put("7", "111");
			put("8", "111");
			put("9", "101");
			put("10", "94");
			put("11", "87");
			put("12", "80");
			put("13", "75");
			put("14", "70");
			put("15", "66");
			put("16", "63");
			put("17", "60");
			put("18", "57");
			put("19", "55");
			put("20", "53");
			put("21", "52");
			put("22", "50");
			put("23", "49");
			put("24", "48");
		}
	};
	
	/**
	 * The list holds the same map instances as the static fields, so a change made through either
	 * is seen through both. Double-brace initialization makes each collection an anonymous
	 * subclass.
	 */
	public static List<Map<String, String>> allTables = new ArrayList<Map<String, String>>() {
		{
			add(firstTable);
			add(secondTable);
			add(thirdTable);
			add(fourthTable);
		}
	};
}
