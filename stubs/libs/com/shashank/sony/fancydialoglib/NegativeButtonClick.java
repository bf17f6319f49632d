// Stand-in for the Fancy alert dialog library (negative button): calls the builder's negative
// listener with BUTTON_NEGATIVE, then dismisses the dialog.
package com.shashank.sony.fancydialoglib;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class NegativeButtonClick implements View.OnClickListener {
    private final FancyAlertDialog.Builder builder;
    private final Dialog dialog;

    public NegativeButtonClick(FancyAlertDialog.Builder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.dismiss();
    }
}
