// Stand-in for the fancy alert dialog library's negative button click: calls the builder's
// negative listener with BUTTON_NEGATIVE, then dismisses the dialog.
package fancydialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class NegativeButtonClick implements View.OnClickListener {
    private final FancyAlertDialogBuilder builder;
    private final Dialog dialog;

    public NegativeButtonClick(FancyAlertDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.dismiss();
    }
}
