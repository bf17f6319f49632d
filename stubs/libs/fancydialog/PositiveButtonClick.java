// Stand-in for the fancy alert dialog library's positive button click: calls the builder's
// positive listener with BUTTON_POSITIVE, then dismisses the dialog.
package fancydialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class PositiveButtonClick implements View.OnClickListener {
    private final FancyAlertDialogBuilder builder;
    private final Dialog dialog;

    public PositiveButtonClick(FancyAlertDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
