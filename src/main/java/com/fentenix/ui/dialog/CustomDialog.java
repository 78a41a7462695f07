/*
 * Dialog built by its Builder from a title, a content view and up to two buttons. create stacks
 * the content above a row of the buttons that have text, positive first, and gives them the ids
 * android.R.id.button1 and button2 so callers can find them. A click only calls the listener with
 * the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.fentenix.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 带标题、内容和按钮的对话框。按钮只回调监听，不关闭对话框，由使用者调用 dismiss()
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private View contentView;
        /**
         * Dialogs can be cancelled unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** 只有一个按钮，占满整行 */
        public Builder setSingleButton(String text, DialogInterface.OnClickListener listener) {
            // Sets only the positive button; with no negative text, the positive button gets the
            // whole row.
            return setPositiveButton(text, listener);
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle(title);
            // Applied before showing, so the back key closes the dialog only when cancelable stays
            // true.
            dialog.setCancelable(cancelable);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(contentView);
            LinearLayout buttons = new LinearLayout(context);
            addButton(buttons, dialog, android.R.id.button1, positiveText, positiveListener,
                    DialogInterface.BUTTON_POSITIVE);
            addButton(buttons, dialog, android.R.id.button2, negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE);
            layout.addView(buttons);
            dialog.setContentView(layout);
            return dialog;
        }

        private void addButton(LinearLayout buttons, final CustomDialog dialog, int id, String text,
                final DialogInterface.OnClickListener listener, final int which) {
            // A button with null text is not added at all, even if it has a listener.
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setId(id);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes the button do nothing; the dialog stays open either
                    // way.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly: two buttons take half each, and one
            // button takes it all.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
