/*
 * Adds seeking and time queries to the biomebeats StreamPlayer. When the player opens a stream,
 * any InputStream source is buffered into a ByteArrayInputStream so it can be rewound.
 * lostbeats$seekToSeconds rewinds that buffer, rebuilds the audio stream, and reads forward to the
 * target. It records the target as an offset, and lostbeats$getCurrentSeconds adds that offset to
 * the line position. reset zeroes the offset, so the next stream starts from its own position.
 */
package com.bawnorton.lost_beats.client.mixin;

import com.bawnorton.lost_beats.LostBeats;
import com.bawnorton.lost_beats.client.extensions.StreamPlayerExtension;
import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.enums.Status;
import io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.stream.StreamPlayer;
import io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.stream.StreamPlayerException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.SourceDataLine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SuppressWarnings("ClassEscapesDefinedScope")
@Mixin(value = StreamPlayer.class, remap = false)
abstract class StreamPlayerMixin implements StreamPlayerExtension {
    @Shadow private SourceDataLine sourceDataLine;
    @Shadow private volatile AudioInputStream audioInputStream;
    @Shadow private volatile Status status;
    @Shadow private volatile Object audioLock;

    // Duration tracking
    @Unique
    private int lostbeats$seekOffsetSeconds;
    @Shadow
    private Object dataSource;
    @Shadow
    Map<String, Object> audioProperties;

    @Shadow
    protected abstract String generateEvent(Status eventStatus, int streamPosition, Object eventData);

    @Shadow
    protected abstract void initAudioInputStream() throws StreamPlayerException;

    @Shadow
    public abstract int getEncodedStreamPosition();

    @Shadow public abstract void play() throws StreamPlayerException;

    @Shadow public abstract boolean pause();

    @Inject(
            method = "reset",
            at = @At("HEAD")
    )
    private void lostbeats$resetSeekOffset(CallbackInfo ci) {
        lostbeats$seekOffsetSeconds = 0;
    }

    @ModifyExpressionValue(
            method = "open",
            at = @At(
                    value = "MIXINEXTRAS:EXPRESSION"
            )
    )
    @Definition(id = "dataSource", field = "Lio/github/maki99999/biomebeats/com/goxr3plus/streamplayer/stream/StreamPlayer;dataSource:Ljava/lang/Object;")
    @Expression("?.dataSource = @(?)")
    private Object lostbeats$makeStreamResettable(Object original) {
        // Other source types are left as they are. A ByteArrayInputStream can already be reset.
        if(!(original instanceof InputStream inputStream)) return original;
        if(original instanceof ByteArrayInputStream) return original;
        try {
            // Reads the whole stream into memory and closes the original. If reading fails, the
            // original is kept, and a later seek does not rewind it.
            byte[] bytes = inputStream.readAllBytes();
            inputStream.close();
            return new ByteArrayInputStream(bytes);
        } catch (IOException e) {
            LostBeats.LOGGER.error("Failed to convert stream, seeking may fail", e);
            return original;
        }
    }

    @Override
    public CompletableFuture<Void> lostbeats$seekToSeconds(int targetSeconds) {
        if (sourceDataLine == null || audioInputStream == null) {
            return CompletableFuture.failedFuture(new CompletionException(new IOException("Stream is not open")));
        }

        AudioFormat format = sourceDataLine.getFormat();
        long bytesPerSecond = (long)(format.getFrameRate() * format.getFrameSize());
        // The byte target is seconds times frame rate times frame size. For example, 44100 frames
        // per second with 4-byte frames gives 176400 bytes per second, so 30 seconds is 5,292,000
        // bytes. Negative targets are clamped to 0.
        long targetBytes = Math.max(0, targetSeconds * bytesPerSecond);

        // Set seeking status
        Status previousStatus = status;
        // The status is set to SEEKING synchronously, before the async task starts. Code that
        // checks status right after this call already sees the seek.
        status = Status.SEEKING;

        return CompletableFuture.runAsync(() -> {
            try {
                synchronized (audioLock) {
                    generateEvent(Status.SEEKING, -1, null);

                    // Reset the underlying source
                    if (dataSource instanceof ByteArrayInputStream bais) {
                        // Rewinds the buffered source to its mark, which is the start of the bytes
                        // unless a mark was set. initAudioInputStream then decodes from the
                        // beginning again.
                        bais.reset();
                    }

                    // Recreate the audio input stream
                    initAudioInputStream();

                    if (audioInputStream != null) {
                        // Skip to target position by reading in chunks
                        long totalSkipped = 0;
                        byte[] skipBuffer = new byte[8192];

                        while (totalSkipped < targetBytes) {
                            // Reads in chunks of at most 8192 bytes, because read may return fewer
                            // bytes than asked. A result of -1 means the end of the audio was
                            // reached before the target, and the loop stops there.
                            int bytesToRead = (int) Math.min(skipBuffer.length, targetBytes - totalSkipped);
                            int read = audioInputStream.read(skipBuffer, 0, bytesToRead);
                            if (read == -1) break;
                            totalSkipped += read;
                        }
                    }
                }

                // The offset is set after the skip, so lostbeats$getCurrentSeconds reports the
                // target plus whatever the line has played since.
                lostbeats$seekOffsetSeconds = targetSeconds;

                // Notify seek completed
                generateEvent(Status.SEEKED, getEncodedStreamPosition(), null);

                // Restore the previous playback state
                status = Status.OPENED;

                // Status is OPENED first, so play can start again. For a paused track, play
                // followed by pause brings it back to PAUSED at the new position.
                if (previousStatus == Status.PLAYING) {
                    play();
                } else if (previousStatus == Status.PAUSED) {
                    play();
                    pause();
                }

            } catch (StreamPlayerException | IOException e) {
                // A seek that failed before the state was restored leaves the previous state.
                if (status == Status.SEEKING) status = previousStatus;
                // Rethrowing completes the returned future exceptionally with the cause.
                throw new CompletionException(e);
            }
        });
    }

    @Override
    public int lostbeats$getDurationSeconds() {
        if (audioProperties != null && audioProperties.containsKey("duration")) {
            // The duration property is in microseconds, and dividing truncates to whole seconds.
            // For example, 185,400,000 becomes 185. When the property is absent, the result is -1.
            long durationMicro = (long) audioProperties.get("duration");
            return (int) (durationMicro / 1_000_000);
        }
        return -1;
    }

    @Override
    public int lostbeats$getCurrentSeconds() {
        long lineMicros = 0;
        if (sourceDataLine != null && sourceDataLine.isOpen()) {
            lineMicros = sourceDataLine.getMicrosecondPosition();
        }
        // Uses the line position only while the line is open, and otherwise counts only the seek
        // offset. For example, an offset of 60 plus 12,500,000 microseconds gives 72.
        return lostbeats$seekOffsetSeconds + (int)(lineMicros / 1_000_000);
    }
}
