package com.example.jindou.biz.borrow;

/**
 * Tier for a price of 2500. DZ_AMOUNT is 2500 - 200 - 300 = 2000. The 6-period term first appears
 * here.
 */
class BorrowData$3 extends java.util.HashMap<String,java.lang.String>
{
	BorrowData$3()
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
}
