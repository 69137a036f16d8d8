// Stand-in for the domestic ad SDK (com.domestic): abstract listener, every callback left to the subclass.
package com.domestic;

public abstract class AdListener implements AdCallback {
}
