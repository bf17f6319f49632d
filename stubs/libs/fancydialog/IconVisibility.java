// Stand-in for the fancy alert dialog library's icon visibility.
package fancydialog;

public enum IconVisibility { Visible, Gone }
