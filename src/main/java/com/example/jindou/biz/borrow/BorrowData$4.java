package com.example.jindou.biz.borrow;

/**
 * Tier for a price of 3500. DZ_AMOUNT is 3500 - 400 - 300 = 2800, with terms 1, 3 or 6.
 */
class BorrowData$4 extends java.util.HashMap<String,java.lang.String>
{
	BorrowData$4()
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
}
