/*
 * Static bridge between a host Activity, a Facebook session and a game server reached by HTTP GET.
 * init must run first, because every call builds URLs from the stored addresses and uses the
 * stored Activity. Nothing is returned to callers: each asynchronous callback writes a code into
 * FacebookCtrlStatusConfig.facebookStatus, and user data goes into
 * FacebookInfo.userFacebookInfoVo. loginFacebookOnAndroid stores playerId and server, which the
 * share, photo and invite URLs later embed, so it should run before them.
 */
package com.myApplication;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.myApplication.config.FacebookCtrlStatusConfig;
import com.myApplication.net.HttpGetThread;
import com.myApplication.net.HttpGetThread.IHttpGetResult;

import java.util.Objects;

public class FacebookAndroidCodeApi {
	private static String __serverUrl;		// 服务器地址
	private static String __uploadPhotoUrl; // 上传图片地址	
	/**
	 * Holds the encoded description between screenshotAndUpload and its upload callback, which
	 * reads it to build the share URL.
	 */
	private static String __photoDescription; //图片描述
	static Activity __androidStage; //舞台
	
	//初始化
	public static void init(Activity _androidStage,String _serverUrl,String _uploadPhotoUrl)
	{
		__androidStage = _androidStage;
		__serverUrl = _serverUrl;
		__uploadPhotoUrl = _uploadPhotoUrl;
	}
	
	//在android上登录Facebook
	public static void loginFacebookOnAndroid(String playerId,String server)
	{
		Log.v("debug","----loginFacebookOnAndroid----");
		// Stored before the session opens, so these values remain set even when login fails.
		FacebookInfo.userFacebookInfoVo.playerId = playerId;
		FacebookInfo.userFacebookInfoVo.server = server;	
		//登陆
		Log.e("loginOnFacebook","startLogin");
		// The callback runs on session state changes. Only an opened session fetches the user; a
		// non-open state without an exception leaves the status unchanged.
		Session.openActiveSession(__androidStage, true, new Session.StatusCallback() {
			
			public void call(Session session, SessionState state,Exception exception) {
				Log.e("loginOnFacebook","connect");
				if (session.isOpened()) {
					
					Log.e("loginOnFacebook","getUserInfo");
					Request.newMeRequest(session, new Request.GraphUserCallback() {					
						//保存用户信息
						public void onCompleted(GraphUser user, Response response) {

							Log.e("loginOnFacebook","gotUserInfo");
							if (user != null) {
								Log.e("loginOnFacebook","hasUserInfo");
								//用户信息
								String userName = user.getName();
								String fbId =  user.getId();
								// The default "" turns a missing gender or locale into an empty
								// string instead of "null".
								String gender = Objects.toString(user.asMap().get("gender"), "");
								String locale = Objects.toString(user.asMap().get("locale"), "");
								// The token is read from the active session, not from the session
								// passed to this callback.
								String accessToken = Session.getActiveSession().getAccessToken();
								
								loginFacebookSuc(userName,fbId,gender,locale,accessToken);								
							}
							else
							{
								Log.e("loginOnFacebook","userIsNull");
								loginFacebookFailed();
							}
						}
					}).executeAsync(); //executeAsync 异步执行
				} else if (exception != null) {
					loginFacebookFailed();
				}
			}
		});
		
	}
	
	//检查是否是Facebook游戏用户
	public static void checkIsGeeyaUser(String _mobileId)
	{
		// Uses __serverUrl, so init must have run; the response is handled by
		// checkGeeyaUserComplete.
		String url = String.format("%s?c=facebookapi&a=checkIsOurUserOrNot&mobileId=%s",__serverUrl,_mobileId);
		HttpGetThread httpThread = new HttpGetThread(url);
		httpThread.setCallBack(checkGeeyaUserComplete);		
		httpThread.start();
	}
	
	//检查游戏用户完成
	static IHttpGetResult checkGeeyaUserComplete = new IHttpGetResult() {
		public void httpResult(int result, String output) {
			// The raw response text is stored as is, and the result code is ignored.
			FacebookInfo.userFacebookInfoVo.isGeeyaNewUser = output;
			FacebookCtrlStatusConfig.facebookStatus = FacebookCtrlStatusConfig.CHECK_IS_GEEYA_NEW_USER_RESULT;
		}
	};
	
	//登录Facebook成功
	static void loginFacebookSuc(String userName,String fbId,String gender,String locale,String accessToken)
	{
		//保存信息
		FacebookInfo.userFacebookInfoVo.name = userName;
		FacebookInfo.userFacebookInfoVo.fbId = fbId;
		FacebookInfo.userFacebookInfoVo.gender = gender;
		FacebookInfo.userFacebookInfoVo.locale  = locale;
		FacebookInfo.userFacebookInfoVo.accessToken  = accessToken;
		// Success is reported before the token is saved on the server, and that save has no
		// callback, so its outcome never changes the status.
		FacebookCtrlStatusConfig.facebookStatus = FacebookCtrlStatusConfig.LOGIN_FACEBOOK_SUCC;
		
		//存账号
		String url = String.format("%s?c=facebookapi&a=saveMobileAccessToken&playerId=%s&accessToken=%s",__serverUrl,FacebookInfo.userFacebookInfoVo.playerId,accessToken);
		HttpGetThread loadThread = new HttpGetThread(url);
		loadThread.start();
	}
	
	//登录Facebook失败
	static void loginFacebookFailed()
	{
		FacebookCtrlStatusConfig.facebookStatus = FacebookCtrlStatusConfig.LOGIN_FACEBOOK_FAILED;
	}
	
	//分享到Facebook
	public static void shareOnFacebook(String comment,String title,String description)
	{
		//文本部分转码
		comment = Uri.encode(comment);
		title = Uri.encode(title);
		description = Uri.encode(description);
	
		// The three texts are URL-encoded above so characters like spaces and ampersands cannot
		// split the query; playerId is inserted as stored.
		String url = String.format("%s?c=facebookapi&a=share&playerId=%s&comment=%s&title=%s&description=%s",__serverUrl,FacebookInfo.userFacebookInfoVo.playerId,comment,title,description);
		HttpGetThread loadThread = new HttpGetThread(url);
		loadThread.setCallBack(shareComplete);
		loadThread.start();
	}
	
	//分享到Facebook完成
	static IHttpGetResult shareComplete = new IHttpGetResult() {
		
		public void httpResult(int result, String output) {
			// Any completion, whatever the result code or output, sets the post-shared status.
			FacebookCtrlStatusConfig.facebookStatus = FacebookCtrlStatusConfig.SHARE_POST_SUC;
		}
	};
	
	//截图并上传到服务器
	public static void screenshotAndUpload(String photoDescription)
	{
		// Encoded now because the value is inserted later, unchanged, into the share URL built in
		// savePhotoComplete.
		__photoDescription = Uri.encode(photoDescription);	
		Bitmap bitmap = Screenshot.takeScreenshotForActivity(__androidStage);
		// The lan parameter carries the server value stored at login.
		String url = String.format("%s?playerId=%s&lan=%s",__uploadPhotoUrl,FacebookInfo.userFacebookInfoVo.playerId,FacebookInfo.userFacebookInfoVo.server);
		// The status already reads SAVE_PHOTO_SUC while the upload runs; only a later result of 2
		// changes it to failure.
		FacebookCtrlStatusConfig.facebookStatus = FacebookCtrlStatusConfig.SAVE_PHOTO_SUC;
		Screenshot.savePhotoToServer(url, bitmap,savePhotoComplete);
	}
	
	//保存图片到服务器完成
	static Screenshot.ISharePicCallBack savePhotoComplete = new Screenshot.ISharePicCallBack() {
		
		public void shareResult(int result, String output) {
			// Result 1 continues to the share request, 2 records failure, and any other value
			// leaves the status unchanged.
			if (result == 1) {
				//分享图片到Facebook
				FacebookCtrlStatusConfig.facebookStatus = FacebookCtrlStatusConfig.SAVE_PHOTO_SUC;
				// The photo name is built from playerId and server, so player 1001 on server en
				// gives photoUrl=1001_en.jpg.
				String url = String.format("%s?c=facebookapi&a=uploadPhoto&playerId=%s&message=%s&photoUrl=%s_%s.jpg",__serverUrl,FacebookInfo.userFacebookInfoVo.playerId,__photoDescription,FacebookInfo.userFacebookInfoVo.playerId,FacebookInfo.userFacebookInfoVo.server);
				HttpGetThread loadThread = new HttpGetThread(url);
				loadThread.setCallBack(sharePhotoCompleted);
				loadThread.start();
			} else if (result == 2) {
				//分享图片失败
				FacebookCtrlStatusConfig.facebookStatus = FacebookCtrlStatusConfig.SAVE_PHOTO_FAILED;
			}
		}
	};
	
	//分享图片成功
	static IHttpGetResult sharePhotoCompleted = new IHttpGetResult() {
		
		public void httpResult(int result, String output) {
			FacebookCtrlStatusConfig.facebookStatus = FacebookCtrlStatusConfig.SHARE_PHOTO_SUC;
		}
	};
	
	//邀请好友助手
	static WebDialog dialog;
	static String	 dialogAction; 
	static Bundle 	 dialogParams;
	
	//获取可邀请好友名单
	static IHttpGetResult gotInviteAbleFriends = new IHttpGetResult() {
		
		public void httpResult(int result, String output) {
			// The friend list is only logged and does not set facebookStatus.
			Log.e("got invite able friends:",output);
		}
	};

	//对外接口 获取可邀请好友名单
	public static void getInviteAbleFriends(String[] _inviteAbleInfo)
	{
		// Expects at least three entries, read in order as countPerPage, previousPage and
		// nextPage.
		String url = String.format("%s?c=facebookapi&a=getInviteAbleFriends&playerId=%s&countPerPage=%s&previousPage=%s&nextPage=%s",__serverUrl,
				FacebookInfo.userFacebookInfoVo.playerId
				,_inviteAbleInfo[0]
				,_inviteAbleInfo[1]
				,_inviteAbleInfo[2]
				);
		HttpGetThread loadThread = new HttpGetThread(url);
		loadThread.setCallBack(gotInviteAbleFriends);
		loadThread.start();
	}
	
	//邀请　接口
	static String[] inviteInfoArr;
	public static void sendInviteRequest(String[] _inviteInfoArr)
	{
		// Stored in a shared static that the handler reads later, so a second call before the
		// message is handled replaces the first array.
		inviteInfoArr = _inviteInfoArr;
		// A Handler created without a Looper binds to the thread that first initialized this
		// class, so the dialog is built there whatever thread calls this method.
		openInviteFriendsWindowHandler.sendEmptyMessage(0);
	}
	
	
	//送礼物给好友
//	0:fb id list
//	1:title
//	2:message
//	3:object_id
	public static void sendGiftToFriends(String[] _giftInfo)
	{
		// Shares the array and handler with invites; a non-null index 3 turns the request into a
		// gift send.
		inviteInfoArr = _giftInfo;
		openInviteFriendsWindowHandler.sendEmptyMessage(0);
	}
	
    
    // 弹出邀请朋友对话框
    //apprequests
    static Handler openInviteFriendsWindowHandler = new Handler() {
    	
    	public void handleMessage(android.os.Message msg) {
				String action = "apprequests";
				
				Bundle params = new Bundle();
				// The array needs at least four entries: recipients at 0, title at 1, message at 2
				// and an optional object id at 3.
				params.putString("title",inviteInfoArr[1]);
				params.putString("message",inviteInfoArr[2]);
				params.putString("to", inviteInfoArr[0]); // 有人没安装游戏，但是在Facebook可以邀请
				// With index 3 null the request stays a plain app invite without action_type.
				if (inviteInfoArr[3] != null) {
					params.putString("action_type", "send");
					params.putString("object_id", inviteInfoArr[3]);
				}

				// Uses the currently active session, so a Facebook login must have happened first.
				dialog = (new WebDialog.Builder(__androidStage,Session.getActiveSession(), action, params))
						.setOnCompleteListener(new WebDialog.OnCompleteListener() {
							public void onComplete(Bundle values, FacebookException error) {
								// Runs on success, cancel or error alike, releasing the shared
								// references to the finished dialog.
								dialog = null;
								dialogAction = null;
								dialogParams = null;
							}
						}).build();

				// Flags the dialog window fullscreen before it is shown.
				dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

				dialogAction = action;
				dialogParams = params;
				
				dialog.show();

			}
    };
   
}
