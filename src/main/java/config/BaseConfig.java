package config;

/**
 * 基础的常量变量的配置
 * 
 *
 */
public class BaseConfig {
	/**
	 * These are not final, so they can be reassigned at runtime. Both URLs use https.
	 */
	public static String SERVER_URL = "https://app.example/index.php";
	public static String UPLOAD_PHOTO_URL = "https://app.example/tool/uploadpic.php";
}
