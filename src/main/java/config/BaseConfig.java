package config;

/**
 * 基础的常量变量的配置
 * 
 *
 */
public class BaseConfig {
	/**
	 * These are not final, so they can be reassigned at runtime. Both URLs use plain http.
	 */
	public static String SERVER_URL = "http://app.example/index.php";
	public static String UPLOAD_PHOTO_URL = "http://app.example/tool/uploadpic.php";
}
