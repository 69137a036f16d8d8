// Stand-in for the internals of the vendored ad mediation library (com.synovan) that sit between
// its first-commit files and the ad networks. No ad network.
package com.synovan.loader.model;

public class AdFormat {
}
