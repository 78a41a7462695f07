/*
 * Connects a Cocos2d-x game to the Facebook SDK and to a game server through static entry points,
 * and results return through native methods. Login opens the active Session. A callback driven by
 * the step counter __index then requests any missing publish permissions and fetches the user.
 * That user's id becomes playerId for the share, upload and friend requests that follow. Server
 * calls run on HttpGetThread, each with a callback that passes its output to native code, and
 * photo sharing first uploads a bitmap through Screenshot. Invite and gift dialogs go through
 * inviteInfoArr and a message to InviteFriendsHandler, and all of this state is static and shared
 * across calls.
 */
package com.myApplication;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.myApplication.net.HttpGetThread;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.sf.json.JSONArray;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FacebookCocos2dxCodeApi
{
	
	public static String accessToken = "";
	public static boolean loginMark = false;
	/**
	 * Must run before any other entry point: Session and the dialogs need the activity, and every
	 * request URL is built from these two bases.
	 */
	public static void init(Cocos2dxActivity _stage,String _serverUrl,String _uploadPhotoUrl)
	{
		__stage = _stage;
    	__serverUrl = _serverUrl;
    	__upLoadPhotoUrl = _uploadPhotoUrl;
	}
	
	static Cocos2dxActivity __stage;
	private static String __serverUrl;
	private static String __upLoadPhotoUrl;
	
	/**
	 * _playerInfo holds [0] player id, [1] server and [2] a JSON array of permission names;
	 * playerId is replaced by the Facebook user id once the user is fetched.
	 */
	public static void loginOnFacebook(String[] _playerInfo)
	{
		Log.v("loginOnFacebook", "--------88888888--------");
		playerInfo = _playerInfo;
		playerId = _playerInfo[0];
		server = _playerInfo[1];		
		// An empty permission string stores the id and server but starts no login.
		if(_playerInfo[2].equals("")){
			
		} else{
			
			JSONArray jsonArray = JSONArray.fromString(_playerInfo[2]);
			Log.v("loginOnFacebook", "--------9999999--------");
			permissionArr = new String[jsonArray.length()];

			for(int i = 0; i < permissionArr.length; i++){
				
				permissionArr[i] = jsonArray.getString(i);	
				
			}

			Log.e("loginOnFacebook", "------------startLogin");
			// Reset so the first Session callback of this login counts as step 1.
			__index = 0;
			Session.openActiveSession(__stage,true,new Session.StatusCallback() 
			{
				@Override
				public void call(Session session,SessionState state,Exception exception) 
				{
					
					// While reloginbool is set, each callback restarts at step 1, so step 2 is
					// reached only within a callback where no permission is missing.
					if(reloginbool){
						__index = 0;
					}
					
					// 1: session opened, request missing permissions; 2: permissions ready, fetch user info
					__index++;
					
					if (__index == 1)
					{
						if(state.isClosed()){
							Log.e("state", "isClosed");
						}
						
						if(state.isOpened()){
							Log.e("state", "isOpened");
						}
							
						Log.e("loginOnFacebook", "connect");
											
						if (session.isOpened()) 
						{
							Log.e("loginOnFacebook", "getUserInfo");
																					
							List<String> permissionList = Session.getActiveSession().getPermissions();
							List<String> addPermissionList = new ArrayList<String>();
							boolean hasBol = false;
							String addPermissionStr = "";
							
							// Collects each wanted permission not already granted; duplicates in
							// the JSON array are kept.
							for(int i = 0; i < permissionArr.length; i++){
								hasBol = false;
								for(int j = 0; j < permissionList.size(); j++){
									if(permissionArr[i].equals(permissionList.get(j))){
										hasBol = true;
										break;
									}
								}
								if(!hasBol)
									addPermissionList.add(permissionArr[i]);
							}
							
							// Joins with commas and no trailing one: ["a","b"] gives "a,b", which
							// is then passed as a single list element.
							for(int i = 0; i < addPermissionList.size(); i++){
								if(i == addPermissionList.size()-1){
									addPermissionStr += addPermissionList.get(i);
								} else{
									addPermissionStr = addPermissionStr + addPermissionList.get(i) + ",";
								}
							}

							if(addPermissionList.size() > 0){
								Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(__stage,
										Arrays.asList(addPermissionStr));
								session.requestNewPublishPermissions(newPermissionsRequest);
							} else{
								// Nothing to request, so advance to step 2 and fetch the user in
								// this same callback; otherwise step 2 waits for the callback that
								// follows the permission request.
								__index++;
							}
						}
							Log.e("newPermissionsRequest1", "newPermissionsRequest1");
					}
					if(__index == 2){
						Log.e("newPermissionsRequest2", "newPermissionsRequest2");
						if(session.isOpened()){
							Request.newMeRequest(session, new Request.GraphUserCallback() 
							{
								@Override
								public void onCompleted(GraphUser user,Response response) 
								{
									if (user != null) 
									{
										Log.e("loginOnFacebook", "hasUserInfo");
										String userName = user.getName();
										playerId = user.getId();
										// A missing "gender" or "locale" is passed on as "".
										String gender = Objects.toString(user.asMap().get("gender"), "");
										String locale = Objects.toString(user.asMap().get("locale"), "");
										// The token is read back from the active Session and sent
										// to the server before success is reported to native code.
										accessToken = Session.getActiveSession().getAccessToken();
										saveAccessToken(accessToken);
										
										loginFacebookSuc(userName, playerId, gender, locale,accessToken);
									}else if(!reloginbool){
										// A null user restarts the whole login with the stored
										// playerInfo, once until logout().
										reloginbool = true;
										Log.e("loginOnFacebook", "userIsNull");
										loginOnFacebook(playerInfo);
									}
									
								}
							}).executeAsync();
						}							
					}
					
				}
			});	
		}	
	}
	
	/**
	 * Set by InviteFriendsHandler while a dialog is built and cleared when it completes.
	 */
	static String dialogAction = null;
    static Bundle dialogParams = null;
	/**
	 * Login step counter shared with the Session callback; logout and each new login reset it.
	 */
	static int __index = 0;
	static String playerId;
	private static String server;
	static String[] playerInfo;
	/**
	 * Resets the step counter and the relogin flag before closing the session, so the next login
	 * may again retry once on a null user.
	 */
	public static void logout()
	{
		__index = 0;
		reloginbool = false;
		System.out.println("----logout1111");
		Session.getActiveSession().closeAndClearTokenInformation();
		System.out.println("----logout2222");
	}
	
	/**
	 * Set after a null user triggers a relogin; it blocks a second relogin until logout clears it.
	 */
	static boolean reloginbool = false;
	
    /**
     * The reply output is passed to native code whatever the result code.
     */
    public static void checkIsGeeyaUser(String _mobileId)
	{	
		String url = String.format("%s?c=facebookapi&a=checkIsOurUserOrNot&mobileId=%s", __serverUrl, _mobileId);
		HttpGetThread thread = new HttpGetThread(url);
		thread.setCallBack(checkGeeyaUserComplete);
		thread.start();
	}
    
    static HttpGetThread.IHttpGetResult checkGeeyaUserComplete = new HttpGetThread.IHttpGetResult()
	{
		@Override
		public void httpResult(int resultCode, String output) 
		{
			checkIsGeeyaNewUser(output);
		}
	};
    
    /**
     * Reports an empty string to native code for any result, ignoring both code and output.
     */
    static HttpGetThread.IHttpGetResult sharePostCompleted = new HttpGetThread.IHttpGetResult()
	{
		@Override
		public void httpResult(int resultCode, String output) 
		{
			sharePostSuc("");
		}
	};
	
	/**
	 * shareInfoStr holds comment, title, description, each URL-encoded: "hi there" becomes
	 * "hi%20there". playerId comes from the last login.
	 */
	public static void sharePost(String[] shareInfoStr)
	{
		System.out.println("----this is sharePost ---");
		System.out.println("----playerId = ----" + playerId);
		
		String postUrl = String.format("%s?c=facebookapi&a=share&comment=%s&title=%s&description=%s&playerId=%s", 
				                        __serverUrl,Uri.encode(shareInfoStr[0]),Uri.encode(shareInfoStr[1]),
				                        Uri.encode(shareInfoStr[2]),playerId);
		
		System.out.println("postUrl = " + postUrl);
		HttpGetThread thread = new HttpGetThread(postUrl);
		thread.setCallBack(sharePostCompleted);
		thread.start();	
	}
    
	private native static void checkIsGeeyaNewUser(String result);
    
    private native static void sharePostSuc(String result);
    
    private native static void sharePhotoComplete(String result);
    
    private native static void gotSDCardPath(String result);
    
    /**
     * Reports the external storage root plus "/shot/" to native code; the trailing slash lets a
     * file name be appended.
     */
    public static void getSDCardPath()
	{
    	String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shot/";
    	gotSDCardPath(sdCardPath);
	}
    
    /**
     * A failed upload (result 2) skips the uploadPhoto call. Otherwise the name is
     * "<playerId>_<server>.jpg"; for example, "42" and "en" give "42_en.jpg".
     */
    static Screenshot.ISharePicCallBack savePhotoComplete = new Screenshot.ISharePicCallBack()
	{
		@Override
		public void shareResult(int result, String output) 
		{
			if(result!=2){
				Log.e("MainActivity", "output = "+output);
				String picUrl = String.format("%s_%s.jpg", playerId, server);
				// photoDescription was already URL-encoded by sharePhoto, so it goes into the
				// query as is.
				String serverUrl = String.format("%s?c=facebookapi&a=uploadPhoto&playerId=%s&message=%s&photoUrl=%s",__serverUrl,  playerId, photoDescription, picUrl);
				System.out.println("serverUrl = "+serverUrl);
				HttpGetThread thread = new HttpGetThread(serverUrl);
				thread.setCallBack(sharePhotoComplete);
				thread.start();
			}
		}
	};
	private static String photoPath;
	/**
	 * Written by the sharePhoto thread before the upload starts and read in savePhotoComplete.
	 */
	private static String photoDescription;
	
	/**
	 * _imgInfo holds [0] image path and [1] description. The work runs on a new thread after a 5 s
	 * pause, on the _imgInfo it was given.
	 */
	public static void sharePhoto(String[] _imgInfo)
	{
		new Thread()
		{
			@Override
			public void run() {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Bitmap bitmap = Screenshot.convertToBitmap(_imgInfo[0]);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
				photoDescription = Uri.encode(_imgInfo[1]);
				Log.e("load sd card path:", _imgInfo[0]);
				// For example, playerId "42" and server "en" give "<upload
				// url>?playerId=42&lan=en".
				String url = String.format("%s?playerId=%s&lan=%s", __upLoadPhotoUrl, playerId, server);
				System.out.println("---url = "+url);
				Screenshot.savePhotoToServer(url, bitmap, savePhotoComplete);
			};
		}.start();
	}

	/**
	 * HTTP_OK reports "3" and HTTP_ERROR_TIMEOUT reports "4"; any other code reports nothing.
	 */
	static HttpGetThread.IHttpGetResult sharePhotoComplete = new HttpGetThread.IHttpGetResult()
	{	
		@Override
		public void httpResult(int resultCode,String output) 
		{
			// Inside this anonymous class, a call with a String argument resolves to the native
			// method of the same name, not to this field.
			if(resultCode == HTTP_OK){
				sharePhotoComplete("3");
			} else if(resultCode == HTTP_ERROR_TIMEOUT){
				sharePhotoComplete("4");
			}
		}
	};

	/**
	 * Sends the token without a callback, so the server's reply is never read.
	 */
	static void saveAccessToken(String _accessToken){
		String url = String.format("%s?c=facebookapi&a=installMobileGame&accessToken=%s", __serverUrl, _accessToken);
		HttpGetThread thread = new HttpGetThread(url);	
		thread.start();
	}
	
	/**
	 * _inviteAbleInfo holds [0] count per page, [1] previous page and [2] next page, inserted into
	 * the query as given; the reply goes to native code.
	 */
	public static void getInviteAbleFriends(String[] _inviteAbleInfo){
		String serverUrl = String.format("%s?c=facebookapi&a=getInviteAbleFriends&playerId=%s&countPerPage=%s&previousPage=%s&nextPage=%s", __serverUrl,playerId,_inviteAbleInfo[0],_inviteAbleInfo[1],_inviteAbleInfo[2]);
		HttpGetThread thread = new HttpGetThread(serverUrl);
		thread.setCallBack(gotInviteAbleFriends);
		thread.start();	
	}
	
	static HttpGetThread.IHttpGetResult gotInviteAbleFriends = new HttpGetThread.IHttpGetResult()
	{
		@Override
		public void httpResult(int resultCode, String output) 
		{
			gotInviteAbleFriendsResult(output);
		}
	};
	
	private native static void gotInviteAbleFriendsResult(String string);

	static WebDialog dialog;
	static String[] permissionArr;
	/**
	 * The handler reads inviteInfoArr only when the message is processed, so a second call before
	 * then replaces the data for both messages.
	 */
	public static void sendInviteRequest(String[] _inviteInfoArr){//for send invite
		inviteInfoArr = _inviteInfoArr;
		openInviteFriendsWindowHandler.sendEmptyMessage(0);
	}
	
	/**
	 * A four-element array makes the dialog a gift request.
	 */
	public static void sendGiftToFriends(String[] _giftInfo){
		inviteInfoArr = _giftInfo;
		openInviteFriendsWindowHandler.sendEmptyMessage(0);
	}
	
	static String[] inviteInfoArr;
	/**
	 * Created without a Looper argument, so it runs on the looper of the thread that first loads
	 * this class.
	 */
	static Handler openInviteFriendsWindowHandler = new InviteFriendsHandler();
	
	/**
	 * Arguments are name, Facebook user id, gender, locale and access token, in that order.
	 */
	native static void loginFacebookSuc(String str1,String str2,String str3,String str4,String str5);
	private native static void callBackGetLoginFacebookBol(boolean _isLogin,String _accessToken);
	/**
	 * True only when an active session exists in state OPENED; other states, such as
	 * OPENED_TOKEN_UPDATED, give false.
	 */
	public static boolean getLoginFacebookBol() {
		boolean isLogin = false;
		System.out.println("----getLoginFacebookBol111");
		System.out.println("----Session =" + Session.getActiveSession());
		System.out.println("----getLoginFacebookBol222");
		
		Session session = Session.getActiveSession();
		if(session != null){
			SessionState state = session.getState();
			System.out.println("11111-----" + state);
			if(state == SessionState.OPENED){
				
				isLogin = true;
				
				System.out.println("----getLoginFacebookBol3333");
				System.out.println("----getLoginFacebookBol3333 test =" + isLogin);
			}
			
		}
		return isLogin;
	
	}

	
}
