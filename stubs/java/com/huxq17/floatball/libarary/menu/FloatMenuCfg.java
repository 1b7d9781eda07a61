// Replacement for the float-ball library (outside code that no registry here serves): the menu's size.
package com.huxq17.floatball.libarary.menu;

public class FloatMenuCfg {
    public final int width;
    public final int height;

    public FloatMenuCfg(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
