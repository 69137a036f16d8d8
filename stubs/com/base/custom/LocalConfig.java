// Stand-in for the ad SDK (com.base.custom): per-load configuration of a custom ad.
package com.base.custom;

public class LocalConfig {
    public String loadAdFormats = "";
}
