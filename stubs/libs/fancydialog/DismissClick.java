// Stand-in for the fancy alert dialog library's click without a listener: only dismisses the dialog.
package fancydialog;

import android.app.Dialog;
import android.view.View;

public class DismissClick implements View.OnClickListener {
    private final Dialog dialog;

    public DismissClick(FancyAlertDialogBuilder builder, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
