/*
 * Clears the owning LoginDialog's hasSavedPwd after any edit to a watched field; the tests show
 * that a later login then sends the typed password with saved false.
 */
package com.fentenix.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框被修改后，不再使用保存的密码
 */
final class AccountInputWatcher implements TextWatcher {
    final LoginDialog owner;

    AccountInputWatcher(LoginDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        owner.hasSavedPwd = false;
    }
}
