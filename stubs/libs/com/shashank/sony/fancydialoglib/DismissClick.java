// Stand-in for the Fancy alert dialog library (dismiss click): only dismisses the dialog.
package com.shashank.sony.fancydialoglib;

import android.app.Dialog;
import android.view.View;

public class DismissClick implements View.OnClickListener {
    private final Dialog dialog;

    public DismissClick(FancyAlertDialog.Builder builder, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
