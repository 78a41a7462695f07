package com.myApplication.config;

/**
 * facebook 操作类的状态值
 * 
 *
 */
public class FacebookCtrlStatusConfig {
	//当前没有一个java的请求在等待
	public static final int HAVE_NO_JAVA_REQUEST = 0;
	//登录facebook成功
	public static final int LOGIN_FACEBOOK_SUCC = 1;
	//检测用户是否是一个新用户
	public static final int CHECK_IS_GEEYA_NEW_USER_RESULT = 2;
	//登录facebook失败
	public static final int LOGIN_FACEBOOK_FAILED = 3;
	//分享照片成功
	public static final int SHARE_PHOTO_SUC = 4;
	//分享照片失败
	public static final int SHARE_PHOTO_FAIL = 5;
	//发送文本消息成功
	public static final int SHARE_POST_SUC = 6;
	//上传照片成功
	public static final int UPLOAD_PHOTO_SUC = 7;
	//本地图片保存成功
	public static final int SAVE_PHOTO_SUC = 8;
	//本地图片保存失败
	public static final int SAVE_PHOTO_FAILED = 9;
	
	//具体facebook是什么状态
	public static int facebookStatus = HAVE_NO_JAVA_REQUEST;
	
}
