// Stand-in for the fancy alert dialog library's icon visibility (d.e.g_2).
package d.e;

public enum g_2 { Visible, Gone }
