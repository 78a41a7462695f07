package com.myApplication.vo;

/**
 * 用户facebook信息对象
 *
 */
public class UserFacebookInfoVo {
	//facebook 昵称
	public String name;
	//facebook 性别
	public String gender;
	//是否是一个新用户
	public String isGeeyaNewUser;
	//facebook 用户id
	public String fbId;
	//facebook 的locale
	public String locale;
	//图片的存储路径
	public String imgPath;
	//facebook 的 LOGO 的sd路径
	public String sdPath;
	//图片上传的服务器地址
	public String server;
	//玩家id
	public String playerId;
	//fb access 凭证
	public String accessToken;
}
