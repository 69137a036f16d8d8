/*
 * Groups attribute identifiers into one array per view and names each attribute's position within
 * its array.
 */
package pl.droidsonroids.gif;

public final class R$styleable {
    public static final int[] GifTextureView = {
            R$attr.gifSource,
            R$attr.isOpaque
    };

    public static final int[] GifView = {
            R$attr.freezesAnimation,
            R$attr.loopCount
    };

    /**
     * Indices must match array order, so reordering an array means changing these constants.
     */
    public static final int GifTextureView_gifSource = 0;

    public static final int GifTextureView_isOpaque = 1;

    public static final int GifView_freezesAnimation = 0;

    public static final int GifView_loopCount = 1;
}
