package com.example.jindou.biz.borrow;

/**
 * All price tiers in ascending order. findBorrowConfig returns the first entry whose PRICE
 * matches.
 */
class BorrowData$5 extends java.util.ArrayList<java.util.Map<String,String>>
{
	BorrowData$5()
	{
		add(BorrowData.firstTable);
		add(BorrowData.secondTable);
		add(BorrowData.thirdTable);
		add(BorrowData.fourthTable);
	}
}
