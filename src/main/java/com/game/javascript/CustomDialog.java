/*
 * Builds a native dialog in two steps: the builder's setters store texts and listeners, then
 * create() inflates dialog_custom, fills its title, warning and info views and wires the cancel
 * and confirm buttons. Each button click dismisses the dialog first and then calls the listener
 * given for that button. Each create() makes a new dialog from the builder's current values.
 */
package com.game.javascript;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.game.jadonote.R;

/**
 * Native dialog with a title, a warning, an info text and cancel / confirm buttons; a button click
 * closes the dialog and then runs the listener given for it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        /**
         * Texts left unset stay null; TextView.setText(null) shows an empty text.
         */
        private String title;
        private String warning;
        private String info;
        private String cancelText;
        private String confirmText;
        private View.OnClickListener cancelListener;
        private View.OnClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setWarning(String warning) {
            this.warning = warning;
            return this;
        }

        public Builder setInfo(String info) {
            this.info = info;
            return this;
        }

        public Builder setButtonCancel(String text, View.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setButtonConfirm(String text, View.OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // requestWindowFeature has to come before setContentView, or Android throws once
            // content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_custom);
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.dialog_warning)).setText(warning);
            ((TextView) dialog.findViewById(R.id.dialog_info)).setText(info);
            // Both buttons go through the same helper, so cancel and confirm differ only in their
            // text and listener.
            bindButton(dialog, R.id.dialog_cancel, cancelText, cancelListener);
            bindButton(dialog, R.id.dialog_confirm, confirmText, confirmListener);
            return dialog;
        }

        /**
         * The listener receives the clicked button as its view argument.
         */
        private static void bindButton(final CustomDialog dialog, int id, String text, final View.OnClickListener listener) {
            Button button = dialog.findViewById(id);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the listener runs means the dialog is already closed even
                    // if the listener throws.
                    dialog.dismiss();
                    listener.onClick(v);
                }
            });
        }
    }
}
