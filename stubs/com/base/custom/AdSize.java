// Stand-in for the ad SDK (com.base.custom): requested size of a native ad view (0 = wrap).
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
