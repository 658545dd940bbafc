/*
 * Builder collects a title, two button texts and one click listener, and create() turns them into
 * a dialog. It inflates the layout, fills the title and button views, and gives each button its
 * own click listener object holding the Builder and the new dialog. It then sets that view as the
 * dialog's content. The dialog constructor removes the window title before any content is set.
 */
package com.iflytek.voiceads.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Dialog on the app's layout "iflyad_diag_layout" (views iflyad_diag_title, iflyad_diag_positive,
 * iflyad_diag_negative), looked up by name. Both buttons report to the listener set last.
 */
public class AdDialog extends Dialog {

    public AdDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView, which create() calls
        // afterwards; requesting it once content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        DialogInterface.OnClickListener clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            clickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            clickListener = listener;
            return this;
        }

        /**
         * Texts are copied into the views here, so setters called after create() leave this
         * dialog's texts as they were; each call inflates a new view for a new dialog.
         */
        public AdDialog create() {
            AdDialog dialog = new AdDialog(context);
            View view = LayoutInflater.from(context).inflate(
                    ResourceIdLookup.getResourceId(context, "layout", "iflyad_diag_layout"), null);
            ((TextView) view.findViewById(id("iflyad_diag_title"))).setText(title);
            TextView positive = (TextView) view.findViewById(id("iflyad_diag_positive"));
            positive.setText(positiveText);
            positive.setOnClickListener(new PositiveClickListener(this, dialog));
            TextView negative = (TextView) view.findViewById(id("iflyad_diag_negative"));
            negative.setText(negativeText);
            negative.setOnClickListener(new NegativeClickListener(this, dialog));
            dialog.setContentView(view);
            return dialog;
        }

        /**
         * Resolves a view id from its resource name under the "id" type, the same way the layout
         * itself is found.
         */
        private int id(String name) {
            return ResourceIdLookup.getResourceId(context, "id", name);
        }
    }
}
