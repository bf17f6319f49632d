// Stand-in for the fancy alert dialog library's animation choice; no animation is played.
package fancydialog;

public enum DialogAnimation { POP, SIDE, SLIDE }
