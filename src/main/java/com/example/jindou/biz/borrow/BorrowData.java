package com.example.jindou.biz.borrow;

import java.util.List;
import java.util.Map;

/**
 * 现金借款的金额档位。BorrowData$1…$4是各档，BorrowData$5读取前四档，所以要最后创建。
 */
public class BorrowData {

	static Map<String, String> firstTable = new BorrowData$1();

	static Map<String, String> secondTable = new BorrowData$2();

	static Map<String, String> thirdTable = new BorrowData$3();

	static Map<String, String> fourthTable = new BorrowData$4();

	static List<Map<String, String>> fifthTable = new BorrowData$5();
}
