/*
 * Never consumes a key, so back goes to the dialog's default handling, which closes it only when
 * it is cancelable.
 */
package com.fentenix.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 登录对话框的按键：返回键是否关闭对话框由 setCancelable 决定
 */
final class LoginKeyListener implements DialogInterface.OnKeyListener {
    final LoginDialog owner;

    LoginKeyListener(LoginDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
