/*
 * Handles the login dialog's register button: it logs a statistics event, hides the soft keyboard
 * if a view has focus, and then calls the owner's LoginListener with action 1. No input is
 * checked, and with no listener set nothing happens beyond the event and the keyboard.
 */
package com.fentenix.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fentenix.pay.mobile.iapppaysecservice.utils.StatisticsUtil;

final class RegisterButtonListener implements DialogInterface.OnClickListener {
    final LoginDialog owner;

    RegisterButtonListener(LoginDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StatisticsUtil.onEvent("24105", null);
        InputMethodManager imm = (InputMethodManager) owner.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = owner.dialog.getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        if (owner.loginListener != null) {
            // Username and password are always null for action 1, so a listener must not
            // dereference them on this path.
            owner.loginListener.login(1, null, null, owner.hasSavedPwd);
        }
    }
}
