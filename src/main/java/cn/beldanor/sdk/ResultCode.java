/*
 * Gives the text sent with each result code: 1000 to 1003 have fixed texts, and any other code
 * gives null.
 */
package cn.beldanor.sdk;

/**
 * 支付结果码：1000 支付成功，1001 取消支付，1002 交易正在处理，1003 支付失败
 */
public class ResultCode {
	public static String getDescription(int code) {
		switch (code) {
			case 1000:
				return "支付成功";
			case 1001:
				return "取消支付";
			case 1002:
				return "交易正在处理";
			case 1003:
				return "支付失败";
			default:
				return null;
		}
	}
}
