/*
 * Vertical account form with a user name field and a masked password field, plus an agreement
 * check box when mode is 1. Callers read and fill the fields through the getters and setters. They
 * can hook one text watcher and one touch listener onto both fields at once.
 */
package com.fentenix.ui.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 账号表单：0 登录（用户名、密码）；1 注册（另有服务协议的勾选框）
 */
public class AccountFormView extends LinearLayout {
    final EditText userName;
    final EditText password;
    /**
     * Null unless mode is 1, which is why isAgreementAccepted checks it first.
     */
    private CheckBox agreement;

    public AccountFormView(Context context, int mode) {
        super(context);
        setOrientation(VERTICAL);
        userName = new EditText(context);
        userName.setHint("用户名");
        addView(userName);
        password = new EditText(context);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(password);
        if (mode == 1) {
            agreement = new CheckBox(context);
            agreement.setText("我已阅读并接受服务协议");
            addView(agreement);
        }
    }

    public String getUserName() {
        return userName.getText().toString();
    }

    public String getPassword() {
        return password.getText().toString();
    }

    public void setUserName(String name) {
        userName.setText(name);
    }

    public void setPassword(String pwd) {
        password.setText(pwd);
    }

    /**
     * Always false for any mode but 1, since no check box exists there.
     */
    public boolean isAgreementAccepted() {
        return agreement != null && agreement.isChecked();
    }

    /**
     * The same watcher sees edits to either field.
     */
    public void addInputWatcher(TextWatcher watcher) {
        userName.addTextChangedListener(watcher);
        password.addTextChangedListener(watcher);
    }

    public void setInputTouchListener(View.OnTouchListener listener) {
        userName.setOnTouchListener(listener);
        password.setOnTouchListener(listener);
    }
}
