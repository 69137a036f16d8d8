// Stand-in for the domestic ad SDK (com.domestic): listener of a native ad.
package com.domestic;

public interface NativeAdListener extends AdCallback {
}
