// Stand-in for the fancy alert dialog library's builder, under the shrunk names the app calls
// (d.e.e). It only holds the dialog's settings; the app builds and shows the dialog itself.
// Fields: a title, b message, c positive button text, d negative button text, e activity,
// f icon resource, g icon visibility, h animation, i positive listener, j negative listener,
// k negative button background, l positive button background, m background colour,
// n button text colour, o cancelable, p header hidden.
package d.e;

import android.app.Activity;
import android.content.DialogInterface;

public class e {
    public String a, b, c, d;
    public Activity e;
    public int f;
    public g_2 g;
    public a h;
    public DialogInterface.OnClickListener i, j;
    public int k, l, m, n;
    public boolean o, p;

    public e(Activity activity) {
        this.e = activity;
    }
}
