// Stand-in for the ad SDK (com.base.custom): an ad that follows a host lifecycle (type only).
package com.base.custom;

public interface AdLifecycle {
}
