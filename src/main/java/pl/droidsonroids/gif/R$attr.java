/*
 * Holds integer resource identifiers for the custom XML attributes that the GIF view classes read.
 */
package pl.droidsonroids.gif;

public final class R$attr {

    public static final int freezesAnimation = 2130903443;

    public static final int gifSource = 2130903447;

    public static final int isOpaque = 2130903492;

    public static final int loopCount = 2130903692;
}
