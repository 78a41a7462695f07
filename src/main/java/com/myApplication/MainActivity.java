/*
 * Game activity that, after the Cocos2dx setup in super.onCreate, starts both bridges with itself
 * and with the server and photo upload URLs from BaseConfig.
 */
package com.myApplication;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import config.BaseConfig;

/**
 * 游戏的主界面：启动时把两个 Facebook 桥接到这个舞台上
 */
public class MainActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FacebookCocos2dxCodeApi.init(this, BaseConfig.SERVER_URL, BaseConfig.UPLOAD_PHOTO_URL);
		FacebookAndroidCodeApi.init(this, BaseConfig.SERVER_URL, BaseConfig.UPLOAD_PHOTO_URL);
	}
}
