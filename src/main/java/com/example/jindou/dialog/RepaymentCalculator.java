/*
 * Instalment math for a product price: calcLoan splits off a down payment and spreads the rest
 * over the term with monthly interest, calcLoanWithFee finances the whole price, and both return
 * their figures in a map keyed by name. The add, subtract, multiply and divide helpers route
 * doubles through BigDecimal built from their decimal text, and each figure is rounded half-up to
 * two places once it is computed.
 */
package com.example.jindou.dialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RepaymentCalculator {

	public static double add(double v1, double v2) {
		// Building from Double.toString uses the short decimal text, so 0.1 plus 0.2 gives 0.3
		// instead of 0.30000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	public static double divideScaled(double d1, double d2, int scale) {
		double res = 0;
		// A negative scale prints a message to stderr and returns 0 without dividing; a zero
		// divisor throws ArithmeticException.
		if (scale < 0) {
			System.err.println("除法精度必须大于0!");
		} else {
			BigDecimal b1 = new BigDecimal(Double.toString(d1));
			BigDecimal b2 = new BigDecimal(Double.toString(d2));
			// Example: divideScaled(2, 3, 2) gives 0.67.
			res = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
		}
		return res;
	}

	/**
	 * Returns an empty map when productPrice is 0, and a term of 0 throws in divide. Example with
	 * price 1000, rate 0.12, term 12, proportion 0.3: payment 300, financed 700, monthFeed 784/12
	 * = 65.33, principal 58.33, serverFee 7.00, fqNum 783.96, totalPrice 1083.96, pltSerFee 0.14,
	 * inveAmt 6.86.
	 */
	public static Map<String,Object> calcLoan(double productPrice, double rate, double term, double proportion) {
		Map<String,Object> map = new HashMap<String,Object>();
		DecimalFormat df = new DecimalFormat();
		df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
		df.setMaximumFractionDigits(2);
		df.setGroupingSize(0);
		df.setRoundingMode(RoundingMode.FLOOR);
		// The down payment is cut down (FLOOR) to two places. Grouping size 0 keeps separators out
		// of the text that Double.parseDouble reads back, and the US symbols keep its decimal point
		// a dot in every locale.
		if (productPrice != 0) {
			// 首付款比例 * 程序款
			double payment = Double.parseDouble(df.format((multiply(productPrice, proportion))));
			// 月利率 = 利率/12
			double monthRate = divide(rate, 12);
			// 计算的天数 = 月利率*天数
			double termRate = multiply(term, monthRate);
			double financed = subtract(productPrice, payment);
			// 计算的月供
			double monthFeed = divide(add(multiply(termRate, financed), financed), term);
			monthFeed = new BigDecimal(monthFeed).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();
			// 计算的金额 = 程序款/贷款的天数
			double principal = divide(financed, term);
			principal = new BigDecimal(principal).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();
			// 服务费
			double serverFee = multiply(financed, monthRate);
			serverFee = new BigDecimal(Double.toString(serverFee)).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();
			// 还款金额
			double prices = add(payment, multiply(monthFeed, term));
			prices = new BigDecimal(prices).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();

			double fqNum = multiply(monthFeed, term);
			// At zero rate, fqNum is the financed part itself, free of the rounding of monthFeed.
			if(rate ==0d){
				fqNum = financed;
			}
			fqNum = new BigDecimal(fqNum).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();  //散标分期金额
			// The platform fee is 2 percent of serverFee and inveAmt is the rest, so the two add
			// back to serverFee: 7.00 splits as 0.14 and 6.86.
			double pltSerFee = multiply(serverFee, 0.02);  //平台费
			pltSerFee = new BigDecimal(pltSerFee).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();
			double inveAmt = subtract(serverFee, pltSerFee);//投资收益
			inveAmt = new BigDecimal(inveAmt).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();
			// With rate 0 this differs from totalPrice: 1000 at 0.3 over 12 gives totalPrice
			// 999.96 (300 + 58.33 × 12) but payTotalAmount 1000.00.
			double payTotalAmount = add(fqNum,payment);  //总支付额
			payTotalAmount = new BigDecimal(payTotalAmount).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();
			map.put("payment", payment);
			map.put("monthFeed", monthFeed);
			map.put("principal", principal);
			map.put("serverFee", serverFee);
			map.put("totalPrice", prices);
			map.put("fqNum", fqNum);
			map.put("productPrice", productPrice);
			map.put("rate", rate);
			map.put("term", term);
			map.put("proportion", proportion);
			map.put("pltSerFee", pltSerFee);
			map.put("inveAmt", inveAmt);
			map.put("payTotalAmount", payTotalAmount);
		}
		return map;
	}

    /**
     * Same flat-interest schedule as calcLoan with no down payment: the whole productPrice is
     * financed and totalPrice is just monthFeed × term. Price 1000, rate 0.12, term 12 gives num4
     * 1120, monthFeed 93.33, principal 83.33, serverFee 10.00, totalPrice and fqNum 1119.96,
     * pltSerFee 0.20, inveAmt 9.80.
     */
    public static Map<String,Object> calcLoanWithFee(double productPrice, double rate, double term, double proportion, double dzAmount) {
        Map<String,Object> map = new HashMap<String,Object>();
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setGroupingSize(0);
        df.setRoundingMode(RoundingMode.FLOOR);
        if (productPrice != 0) {
            // 月利率 = 利率/12
            double monthRate = divide(rate, 12);
            // 计算的天数 = 月利率*天数
            double termRate = multiply(term, monthRate);
            double financed = productPrice;
            // 计算的月供
            double num4 = add(multiply(termRate, financed), financed);
            double monthFeed = divide(num4, term);
            monthFeed = new BigDecimal(monthFeed).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
            // 计算的金额 = 程序款/贷款的天数
            double principal = divide(financed, term);
            principal = new BigDecimal(principal).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
            // 服务费
            double serverFee = multiply(financed, monthRate);
            serverFee = new BigDecimal(Double.toString(serverFee)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
            // 还款金额
            double prices = multiply(monthFeed, term);
            prices = new BigDecimal(prices).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
            double fqNum = multiply(monthFeed, term);
            if(rate ==0){
            fqNum = productPrice;
            }
            fqNum = new BigDecimal(fqNum).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue();   //散标分期金额
            double pltSerFee = multiply(serverFee, 0.02);    //平台服务费
            pltSerFee = new BigDecimal(pltSerFee).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
            double inveAmt = subtract(serverFee, pltSerFee);  //投资收益
            inveAmt = new BigDecimal(inveAmt).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
            double payTotalAmount = subtract(subtract(productPrice,proportion),dzAmount);

            map.put("monthFeed", monthFeed);
            map.put("principal", principal);
            map.put("serverFee", serverFee);
            map.put("totalPrice", prices);
            map.put("fqNum", fqNum);
            map.put("productPrice", productPrice);
            map.put("rate", rate);
            map.put("term", term);
            map.put("pltSerFee",pltSerFee);
            map.put("inveAmt", inveAmt);
            // num4, interest plus financed amount before the division, is stored unrounded.
            map.put("num4",num4);
            // This entry holds a BigDecimal scaled to two places, while the other values are boxed
            // doubles.
            map.put("dzAmount",new BigDecimal(payTotalAmount).setScale(2,BigDecimal.ROUND_HALF_UP));
        }
        return map;
    }

	/** 提供精确的减法运算。 */
	public static double subtract(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * 提供（相对）精确的乘法运算。
	 * 
	 * @param v1
	 *            被乘数
	 * @param v2
	 *            乘数
	 * @return 两个参数的积
	 */
	public static double multiply(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 提供（相对）精确的除法运算，当发生除不尽的情况时，默认精确到小数点以后10位，以后的数字四舍五入。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @return 两个参数的商
	 */
	public static double divide(double v1, double v2) {
		// Example: divide(784, 12) gives 65.3333333333 at ten places.
		return divideScaled(v1, v2, 10);
	}
}
