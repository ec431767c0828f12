/*
 * Holds the ad placement kinds; CONTENT is the only one.
 */
package com.mivorio.dev811354.app926236;

final class AdConfig {
    enum Placement { CONTENT }

    private AdConfig() {
    }
}
