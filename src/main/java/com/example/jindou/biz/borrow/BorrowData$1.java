package com.example.jindou.biz.borrow;

/**
 * Tier for a price of 1000. DZ_AMOUNT is the price minus both fees: 1000 - 100 - 100 = 800.
 */
class BorrowData$1 extends java.util.HashMap<String,java.lang.String>
{
	BorrowData$1()
	{
		put("CONSULT_FEE",
				"100");
		put("COMP_SERFEE",
				"100");
		put("PRICE",
				"1000");
		put("RATE",
				"0.12");
		put("DZ_AMOUNT",
				"800");
		put("PERIOD",
				"1,3");
	}
}
