// Stand-in for the fancy alert dialog library's animation choice (d.e.a); no animation is played.
package d.e;

public enum a { POP, SIDE, SLIDE }
