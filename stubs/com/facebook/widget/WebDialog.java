/*
 * Stand-in for the Facebook SDK's web dialog (a sign-in service, not rebuilt here): a plain Dialog
 * that shows the request's title, message and recipients. Its send button (android.R.id.button1)
 * completes with the recipients; cancelling completes with an error. It completes once.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class Builder {
		private final Context context;
		private final Bundle parameters;
		private OnCompleteListener listener;

		/**
		 * session and action are ignored here; the SDK builds the dialog's web address from them.
		 */
		public Builder(Context context, Session session, String action, Bundle parameters) {
			this.context = context;
			this.parameters = parameters;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, parameters, listener);
		}
	}

	private OnCompleteListener listener;

	WebDialog(Context context, final Bundle parameters, OnCompleteListener listener) {
		super(context);
		this.listener = listener;
		setTitle(parameters.getString("title"));
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(context);
		message.setText(parameters.getString("message"));
		content.addView(message);
		TextView to = new TextView(context);
		to.setText(parameters.getString("to"));
		content.addView(to);
		Button send = new Button(context);
		send.setId(android.R.id.button1);
		send.setText("Send");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle values = new Bundle();
				values.putString("to", parameters.getString("to"));
				complete(values, null);
			}
		});
		content.addView(send);
		setContentView(content);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The SDK reports a cancel as FacebookOperationCanceledException, a subclass; here
				// it is a plain FacebookException.
				complete(null, new FacebookException("cancelled"));
			}
		});
	}

	private void complete(Bundle values, FacebookException error) {
		OnCompleteListener completed = listener;
		listener = null;
		dismiss();
		if (completed != null) {
			completed.onComplete(values, error);
		}
	}
}
