// Stand-in for the Fancy alert dialog library (Animation): the dialog animation choices, no animations.
package com.shashank.sony.fancydialoglib;

public enum Animation { POP, SIDE, SLIDE }
