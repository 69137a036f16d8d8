// Stand-in for the ad SDK (com.base.custom): requested size of a native ad view in dp (a width
// of 0 fills the parent, a height of 0 wraps).
package com.base.custom;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
