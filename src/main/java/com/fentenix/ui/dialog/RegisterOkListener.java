/*
 * Validates the registration form when the register button is pressed. It logs a statistics event,
 * requires both name and password to have at least six characters and the service agreement to be
 * accepted, and shows a toast for each failed check. Only when both checks pass does it hand the
 * entered values to the owner's RegisterListener with action true.
 */
package com.fentenix.ui.dialog;

import android.content.DialogInterface;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.utils.StatisticsUtil;

final class RegisterOkListener implements DialogInterface.OnClickListener {
    final RegisterDialog owner;

    RegisterOkListener(RegisterDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        StatisticsUtil.onEvent("24107", null);

        boolean isAccepted = true;

        // A password such as "12345" has five characters and fails, as does an equally short name.
        if (isAccepted
                && (owner.accountView.getUserName().length() < 6 || owner.accountView
                        .getPassword().length() < 6)) {
            isAccepted = false;
            Toast.makeText(owner.context, "用户名或密码至少6位，请重新输入",
                    Toast.LENGTH_SHORT).show();
        }

        // Checked independently of the length test, so one press can show both toasts.
        if (!owner.accountView.isAgreementAccepted()) {
            isAccepted = false;
            Toast.makeText(owner.context, "您尚未接受服务协议", Toast.LENGTH_SHORT)
                    .show();
        }

        if (isAccepted && owner.listener != null) {
            // The values are read from the form again rather than reused from the checks above.
            owner.listener.register(true, owner.accountView.getUserName(),
                    owner.accountView.getPassword());
        }
    }
}
