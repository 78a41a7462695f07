package cn.beldanor.sdk;

/**
 * 支付服务器的配置
 */
public class ServerConfig {
	/**
	 * Not final, so a run can point it elsewhere before PayConfig is first used.
	 */
	public static String HOST = "https://pay.example";
}
