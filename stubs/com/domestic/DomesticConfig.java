// Stand-in for the domestic ad SDK (com.domestic): SDK start-up configuration (type only).
package com.domestic;

public class DomesticConfig {
}
