/*
 * While the owning LoginDialog still uses a saved password, touching the password field empties it
 * for new input. Returning false leaves the touch to the field's own handling.
 */
package com.fentenix.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * 使用保存的密码时点密码框，清空显示的密码以便重新输入
 */
final class AccountTouchListener implements View.OnTouchListener {
    final LoginDialog owner;

    AccountTouchListener(LoginDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (owner.hasSavedPwd && v == owner.accountView.password) {
            owner.accountView.setPassword("");
        }
        return false;
    }
}
