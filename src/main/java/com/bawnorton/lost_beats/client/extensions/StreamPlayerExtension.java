/*
 * Adds asynchronous seeking and whole-second duration and position queries to a stream player.
 */
package com.bawnorton.lost_beats.client.extensions;

import java.util.concurrent.CompletableFuture;

public interface StreamPlayerExtension {
    CompletableFuture<Void> lostbeats$seekToSeconds(int seconds);

    int lostbeats$getDurationSeconds();

    int lostbeats$getCurrentSeconds();
}
