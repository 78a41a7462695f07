/*
 * Builds and immediately shows a registration dialog around an AccountFormView in mode 1, and
 * reports confirmed input to a caller-supplied RegisterListener. The constructor configures the
 * builder, picks either a single register button or a register/cancel pair, attaches a key
 * listener, and shows the dialog. RegisterOkListener reads accountView, context and listener from
 * this object when the button is pressed.
 */
package com.fentenix.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 注册对话框
 */
public class RegisterDialog {
    private static final String tag = RegisterDialog.class.getSimpleName();
    Context context;
    AccountFormView accountView;
    private CustomDialog.Builder builder;
    private CustomDialog dialog;

    public RegisterDialog(Context context, boolean uncancelable,
            boolean isCustomLogBtn) {
        this.context = context;
        accountView = new AccountFormView(context, 1/* 表示注册对话框 */);
        builder = new CustomDialog.Builder(this.context);
        builder.setTitle("爱贝注册").setContentView(accountView);
        // Negated, so uncancelable true makes the dialog refuse cancellation.
        builder.setCancelable(!uncancelable);

        // With isCustomLogBtn true only the register button exists, and cancelClickListener is
        // never attached.
        if (isCustomLogBtn) {
            builder.setSingleButton("注册", registerClickListener);
        } else {
            builder.setPositiveButton("注册", registerClickListener).setNegativeButton("取消",
                    cancelClickListener);
        }

        dialog = builder.create();
        dialog.setOnKeyListener(new RegisterKeyListener(this));
        dialog.show();
    }

    /**
     * Like cancelClickListener below, this is initialized before the constructor body runs, so
     * both are non-null when passed to the builder.
     */
    private DialogInterface.OnClickListener registerClickListener = new RegisterOkListener(this);

    private DialogInterface.OnClickListener cancelClickListener = new RegisterCancelListener(this);

    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Read directly by RegisterOkListener; while null, input that passes validation is not
     * reported anywhere.
     */
    RegisterListener listener = null;

    public final void setRegisterListener(RegisterListener l) {
        listener = l;
    }

    public final void clearRegisterListener() {
        listener = null;
    }

    public interface RegisterListener {
        /**
         * 注册回调
         * 
         * @param action
         *            动作 true：注册；false:取消
         * @param username
         *            用户名
         * @param password
         *            密码
         */
        public void register(boolean action, String username, String password);
    }

}
