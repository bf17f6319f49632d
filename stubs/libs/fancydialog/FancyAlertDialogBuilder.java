// Stand-in for the fancy alert dialog library's builder. It only holds the dialog's settings; the
// app builds and shows the dialog itself.
package fancydialog;

import android.app.Activity;
import android.content.DialogInterface;

public class FancyAlertDialogBuilder {
    public String title, message, positiveText, negativeText;
    public Activity activity;
    public int iconRes;
    public IconVisibility iconVisibility;
    public DialogAnimation animation;
    public DialogInterface.OnClickListener positiveListener, negativeListener;
    public int negativeBackground, positiveBackground, backgroundColor, buttonTextColor;
    public boolean cancelable, headerHidden;

    public FancyAlertDialogBuilder(Activity activity) {
        this.activity = activity;
    }
}
