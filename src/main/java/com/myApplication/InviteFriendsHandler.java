/*
 * Shows the Facebook "apprequests" web dialog full screen for each message it receives, built from
 * the shared inviteInfoArr.
 */
package com.myApplication;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

class InviteFriendsHandler extends Handler{
	
	@Override
	public void handleMessage(Message msg) 
	{
		String action = "apprequests";
		Bundle params = new Bundle();
		// inviteInfoArr holds [0] recipients, [1] title, [2] message and, for gifts, [3] the
		// object id.
		params.putString("title", FacebookCocos2dxCodeApi.inviteInfoArr[1]);
		params.putString("message", FacebookCocos2dxCodeApi.inviteInfoArr[2]);
		params.putString("to", FacebookCocos2dxCodeApi.inviteInfoArr[0]);
		
		// Exactly four elements make a send request for that object; any other length gives a
		// plain invite.
		if(FacebookCocos2dxCodeApi.inviteInfoArr.length == 4){
			params.putString("action_type", "send");
			params.putString("object_id", FacebookCocos2dxCodeApi.inviteInfoArr[3]);
		}

		FacebookCocos2dxCodeApi.dialog = new WebDialog.Builder(FacebookCocos2dxCodeApi.__stage, Session.getActiveSession(), action, params).setOnCompleteListener(new WebDialog.OnCompleteListener() 
		{
			@Override
			public void onComplete(Bundle values, FacebookException error) 
			{
				// Clears the shared dialog state on any outcome, since the error argument is not
				// checked.
				FacebookCocos2dxCodeApi.dialog = null;
			    FacebookCocos2dxCodeApi.dialogAction = null;
			    FacebookCocos2dxCodeApi.dialogParams = null;
			}
		}).build();
		
		FacebookCocos2dxCodeApi.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Stored after build so the fields describe the dialog about to be shown.
		FacebookCocos2dxCodeApi.dialogAction = action;
		FacebookCocos2dxCodeApi.dialogParams = params;
		FacebookCocos2dxCodeApi.dialog.show();
	}
}
