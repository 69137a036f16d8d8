// Stand-in for the ad SDK (com.base.custom): the context an ad is shown in (type only).
package com.base.custom;

public class AdContext {
}
