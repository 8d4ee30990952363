package com.telderex.iwuse.common.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

/**
 * The app's confirmation dialogs: a title and/or message, an optional custom view, and a
 * positive and a negative button. Built through {@link AlertDialogBuilder} or {@link Builder}.
 */
public class CommonDialog {

    private CommonDialog() {
    }

    /**
     * Collects the parts of a dialog; create() makes it.
     */
    public static class AlertDialogBuilder {

        private final Context context;
        private final AlertDialog.Builder builder;

        public AlertDialogBuilder(Context context) {
            this.context = context;
            this.builder = new AlertDialog.Builder(context);
        }

        public AlertDialogBuilder setTitle(int titleRes) {
            builder.setTitle(titleRes);
            return this;
        }

        public AlertDialogBuilder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public AlertDialogBuilder setMessage(int messageRes) {
            builder.setMessage(messageRes);
            return this;
        }

        public AlertDialogBuilder setMessageRes(int messageRes) {
            return setMessage(messageRes);
        }

        public AlertDialogBuilder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        /** Shows the given layout in the dialog. */
        public AlertDialogBuilder setView(int layoutRes) {
            builder.setView(LayoutInflater.from(context).inflate(layoutRes, null));
            return this;
        }

        public AlertDialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textRes, listener);
            return this;
        }

        public AlertDialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textRes, listener);
            return this;
        }

        public Dialog create() {
            return builder.create();
        }
    }

    /**
     * The same dialog, as some screens name its builder.
     */
    public static class Builder extends AlertDialogBuilder {

        public Builder(Context context) {
            super(context);
        }
    }
}
