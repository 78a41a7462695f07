/*
 * Holds one shared UserFacebookInfoVo, created when the class loads.
 */
package com.myApplication;

import com.myApplication.vo.UserFacebookInfoVo;

public class FacebookInfo {
	
	public static UserFacebookInfoVo userFacebookInfoVo = new UserFacebookInfoVo();

}
