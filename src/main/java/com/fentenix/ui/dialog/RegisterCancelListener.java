/*
 * Cancel action for RegisterDialog: reports register(false, null, null) to the owner's listener
 * when one is set, and closes nothing itself.
 */
package com.fentenix.ui.dialog;

import android.content.DialogInterface;

final class RegisterCancelListener implements DialogInterface.OnClickListener {
    final RegisterDialog owner;

    RegisterCancelListener(RegisterDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (owner.listener != null) {
            owner.listener.register(false, null, null);
        }
    }
}
