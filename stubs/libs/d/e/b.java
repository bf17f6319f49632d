// Stand-in for the fancy alert dialog library's positive button click (d.e.b): calls the builder's
// positive listener (field i) with BUTTON_POSITIVE, then dismisses the dialog.
package d.e;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class b implements View.OnClickListener {
    private final e builder;
    private final Dialog dialog;

    public b(e builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.i.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
