// Stand-in for the Fancy alert dialog library (Icon): whether the dialog icon is shown.
package com.shashank.sony.fancydialoglib;

public enum Icon { Visible, Gone }
