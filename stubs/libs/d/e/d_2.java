// Stand-in for the fancy alert dialog library's negative button click (d.e.d_2): calls the builder's
// negative listener (field j) with BUTTON_NEGATIVE, then dismisses the dialog.
package d.e;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class d_2 implements View.OnClickListener {
    private final e builder;
    private final Dialog dialog;

    public d_2(e builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.j.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.dismiss();
    }
}
