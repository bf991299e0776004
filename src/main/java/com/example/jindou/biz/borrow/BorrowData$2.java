package com.example.jindou.biz.borrow;

/**
 * Tier for a price of 1500. DZ_AMOUNT is 1500 - 150 - 150 = 1200. PERIOD lists allowed terms,
 * comma separated.
 */
class BorrowData$2 extends java.util.HashMap<String,java.lang.String>
{
	BorrowData$2()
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
}
