// Stand-in for the Fancy alert dialog library (FancyAlertDialog): the Builder only holds the dialog's
// settings in public fields; it builds and shows nothing (the app builds the dialog itself).
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.content.DialogInterface;

public class FancyAlertDialog {
    private FancyAlertDialog() {}

    public static class Builder {
        public String title, message, positiveBtnText, negativeBtnText;
        public Activity activity;
        public int icon;
        public Icon visibility;
        public Animation animation;
        public DialogInterface.OnClickListener positiveListener, negativeListener;
        public int negativeBtnBackground, positiveBtnBackground, backgroundColor, buttonTextColor;
        public boolean cancelable, headerHidden;

        public Builder(Activity activity) {
            this.activity = activity;
        }
    }
}
