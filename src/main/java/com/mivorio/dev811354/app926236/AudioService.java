/*
 * Holds only the player state enum; the private constructor means the class is never instantiated.
 */
package com.mivorio.dev811354.app926236;

final class AudioService {
    enum AudioPlayerState { Paused, Playing, Preparing, Stopped }

    private AudioService() {
    }
}
