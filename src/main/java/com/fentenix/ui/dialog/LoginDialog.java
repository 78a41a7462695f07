/*
 * Builds and shows a login dialog whose form may be prefilled from the first cached account, and
 * routes its buttons to a caller-supplied LoginListener. The constructor wires the form's watcher
 * and touch listener, builds the dialog with register and login buttons, attaches a key listener,
 * fills the form from the cache, and shows the dialog. The button listeners read this object's
 * package-visible fields directly, so the listener set by setLoginListener is read at click time,
 * even though the dialog is already on screen when the constructor returns.
 */
package com.fentenix.ui.dialog;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;

import com.fentenix.openid.AccountBean;
import com.fentenix.openid.AccountCacheHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil;

import java.util.ArrayList;

/**
 * 登录对话框
 */
public class LoginDialog {
    private static final String tag = LoginDialog.class.getSimpleName();
    Context context;
    CustomDialog dialog;
    AccountFormView accountView;
    public boolean loginEnabled = true;
    /**
     * True when the form shows a masked placeholder and savedPwd holds the cached password; the
     * login button then sends savedPwd instead of the field's text.
     */
    public boolean hasSavedPwd = false;
    ArrayList<AccountBean> accountList;

    public String savedPwd;

    public LoginDialog(Context context, boolean uncancelable) {
        this.context = context;
        CustomDialog.Builder builder = new CustomDialog.Builder(this.context);
        accountView = new AccountFormView(context, 0);
        accountView.addInputWatcher(inputWatcher);
        accountView.setInputTouchListener(touchListener);
        // setCancelable receives the negation, so passing uncancelable as true stops the dialog
        // from being cancelled.
        dialog = builder.setTitle("爱贝登录").setContentView(accountView)
                .setCancelable(!uncancelable).setNegativeButton(" 注册", new RegisterButtonListener(this))
                .setPositiveButton("登录", new LoginButtonListener(this)).create();

        dialog.setOnKeyListener(new LoginKeyListener(this));

        // 初始化用户名和密码
        accountList = AccountCacheHelper.getInstance()
                .getAccountList(context);
        // Only the first cached account is used; an empty or null list leaves both fields as the
        // form created them and hasSavedPwd false.
        if (accountList != null && accountList.size() > 0) {
            String cacheUserName = accountList.get(0).getUserName();
            String cacheUserPwd = accountList.get(0).getUserPwd();
            if (cacheUserPwd != null) {
                // 有密码
                accountView.setUserName(cacheUserName);
                // The twelve asterisks are display only; the real password stays in savedPwd and
                // never enters the text field.
                accountView.setPassword("************");
                hasSavedPwd = true;
                savedPwd = cacheUserPwd;
            } else {
                // 没有密码
                accountView.setUserName(cacheUserName);
                accountView.setPassword("");
                // savedPwd is left untouched here, so it stays null on a new instance.
                hasSavedPwd = false;
            }
            LogUtil.log("userName:" + cacheUserName + "===hasPwd:" + (cacheUserPwd != null));
        }
        // The dialog is visible before the constructor returns, so any listener must be set
        // afterwards.
        dialog.show();
    }

    /**
     * Field initializers run before the constructor body despite appearing below it, so this
     * watcher and the touch listener are non-null when the constructor registers them.
     */
    private TextWatcher inputWatcher = new AccountInputWatcher(this);
    private View.OnTouchListener touchListener = new AccountTouchListener(this);

    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Null means button presses still validate and log events but produce no callback.
     */
    LoginListener loginListener = null;

    public final void setLoginListener(LoginListener l) {
        loginListener = l;
    }

    public final void clearLoginListener() {
        loginListener = null;
    }

    public interface LoginListener {
        /**
         * 登录回调
         * 
         * @param action
         *            动作 0：登录；1：注册
         * @param username
         *            用户名
         * @param password
         *            密码
         * @param hasSavedPwd
         *            是否保存了密码
         */
        public void login(int action, String username, String password,
                boolean hasSavedPwd);
    }

}
