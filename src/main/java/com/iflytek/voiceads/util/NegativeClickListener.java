/*
 * Forwards a click on a plain View to the builder's clickListener as a negative-button click on
 * the given dialog.
 */
package com.iflytek.voiceads.util;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final AdDialog.Builder builder;
    final AdDialog dialog;

    NegativeClickListener(AdDialog.Builder builder, AdDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        builder.clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
