// Stand-in for the Fancy alert dialog library (positive button): calls the builder's positive
// listener with BUTTON_POSITIVE, then dismisses the dialog.
package com.shashank.sony.fancydialoglib;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class PositiveButtonClick implements View.OnClickListener {
    private final FancyAlertDialog.Builder builder;
    private final Dialog dialog;

    public PositiveButtonClick(FancyAlertDialog.Builder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
