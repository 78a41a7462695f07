/*
 * Turns back on a RegisterDialog into the same cancel report as its cancel button.
 */
package com.fentenix.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 注册对话框的返回键：和取消按钮一样回调取消
 */
final class RegisterKeyListener implements DialogInterface.OnKeyListener {
    final RegisterDialog owner;

    RegisterKeyListener(RegisterDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Reports only on release, so one press and release gives one cancel.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            new RegisterCancelListener(owner).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        // Both press and release are consumed, so the dialog's own back handling never runs.
        return true;
    }
}
