/*
 * Handles the login dialog's positive button: it logs a statistics event, hides the soft keyboard,
 * chooses the cached or typed password, and rejects input with a toast when either value is under
 * six characters. Valid input goes to the owner's LoginListener as action 0. It reads the
 * LoginDialog's package-visible fields directly, so they must be set before the button can fire.
 */
package com.fentenix.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.utils.StatisticsUtil;

final class LoginButtonListener implements DialogInterface.OnClickListener {
    final LoginDialog owner;

    LoginButtonListener(LoginDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StatisticsUtil.onEvent("24101", null);
        InputMethodManager imm = (InputMethodManager) owner.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = owner.dialog.getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        boolean inputValidate = true;

        String username = owner.accountView.getUserName();
        String userpwd;
        // When a saved password exists, the field only shows a masked placeholder, so the real
        // value comes from savedPwd rather than the text box.
        if (owner.hasSavedPwd) {
            userpwd = owner.savedPwd;
        } else {
            userpwd = owner.accountView.getPassword();
        }

        // A name of "user12" with password "12345" fails here because the password has 5
        // characters; both values must reach 6.
        if (username.length() < 6 || userpwd.length() < 6) {
            inputValidate = false;
            Toast.makeText(owner.context, "用户名或密码至少6位，请重新输入",
                    Toast.LENGTH_SHORT).show();
        }

        // Without a listener, valid input is dropped silently.
        if (inputValidate && owner.loginListener != null) {
            owner.loginListener.login(0, username, userpwd, owner.hasSavedPwd);
        }
    }

}
