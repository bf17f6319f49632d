// Stand-in for the fancy alert dialog library's click without a listener (d.e.c): only dismisses
// the dialog.
package d.e;

import android.app.Dialog;
import android.view.View;

public class c implements View.OnClickListener {
    private final Dialog dialog;

    public c(e builder, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
