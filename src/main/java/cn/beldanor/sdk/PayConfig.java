package cn.beldanor.sdk;

/**
 * Holds payment constants; the notify URLs and getTNUrl are built from ServerConfig.HOST when the
 * class initializes.
 */
public class PayConfig {
	
	protected static final String aippay_appid = "YOUR_APP_ID";
	
	protected static final String aippay_appkey = "YOUR_APP_KEY";     
	
	protected static final String alipay_appid = "YOUR_APP_ID";
	
	protected static final String alipay_appkey = "YOUR_APP_KEY";     

	protected static final String aippay_notifyUrl = ServerConfig.HOST + "/common/fentenix_dealPay";
	protected static final String alipay_notifyUrl = ServerConfig.HOST + "/common/alipay_dealPay";
	
	/**
	 * Ends with "?orderCode=", so callers append the order code directly to this string.
	 */
	public static final String getTNUrl = ServerConfig.HOST + "/common/cpp_purchaseOrder"
										+ "?orderCode=";
	

}
