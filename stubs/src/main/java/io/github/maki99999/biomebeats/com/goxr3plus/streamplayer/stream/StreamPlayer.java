// Stand-in for the stream player BiomeBeats shades: plays a File or InputStream through a SourceDataLine on its own
// thread and publishes EOM at the end of the stream.
package io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.stream;

import io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.enums.Status;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

public class StreamPlayer {
    private final ExecutorService playbackExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Stream player");
        thread.setDaemon(true);
        return thread;
    });
    private final List<StreamPlayerListener> listeners = new CopyOnWriteArrayList<>();
    private SourceDataLine sourceDataLine;
    private volatile AudioInputStream audioInputStream;
    private volatile Status status = Status.STOPPED;
    private volatile Object audioLock = new Object();
    private Object dataSource;
    Map<String, Object> audioProperties = new HashMap<>();

    public void addStreamPlayerListener(StreamPlayerListener listener) {
        listeners.add(listener);
    }

    public void open(Object source) throws StreamPlayerException {
        this.dataSource = source;
        initAudioInputStream();
    }

    protected void initAudioInputStream() throws StreamPlayerException {
        synchronized (audioLock) {
            reset();
            try {
                audioInputStream = dataSource instanceof File file
                        ? AudioSystem.getAudioInputStream(file)
                        : AudioSystem.getAudioInputStream((InputStream) dataSource);
                AudioFormat format = audioInputStream.getFormat();
                audioProperties.put("duration", (long) (audioInputStream.getFrameLength() / (double) format.getFrameRate() * 1_000_000));
                sourceDataLine = openLine(format);
            } catch (UnsupportedAudioFileException | IOException | LineUnavailableException e) {
                throw new StreamPlayerException(e);
            }
            status = Status.OPENED;
        }
        generateEvent(Status.OPENED, getEncodedStreamPosition(), null);
    }

    private static SourceDataLine openLine(AudioFormat format) throws LineUnavailableException {
        SourceDataLine line;
        try {
            line = AudioSystem.getSourceDataLine(format);
        } catch (IllegalArgumentException e) {
            line = new DeviceLine();
        }
        line.open(format);
        return line;
    }

    public void play() throws StreamPlayerException {
        if (status != Status.OPENED) {
            return;
        }
        AudioInputStream stream = audioInputStream;
        status = Status.PLAYING;
        sourceDataLine.start();
        playbackExecutor.execute(() -> playback(stream));
        generateEvent(Status.PLAYING, getEncodedStreamPosition(), null);
    }

    private void playback(AudioInputStream stream) {
        AudioFormat format = stream.getFormat();
        byte[] buffer = new byte[(int) (format.getFrameRate() / 20) * format.getFrameSize()];
        try {
            while (true) {
                synchronized (audioLock) {
                    if (audioInputStream != stream || status != Status.PLAYING && status != Status.PAUSED) {
                        return;
                    }
                    if (status == Status.PLAYING) {
                        int read = stream.read(buffer);
                        if (read < 0) {
                            sourceDataLine.drain();
                            status = Status.EOM;
                            generateEvent(Status.EOM, getEncodedStreamPosition(), null);
                            return;
                        }
                        sourceDataLine.write(buffer, 0, read);
                        continue;
                    }
                }
                LockSupport.parkNanos(10_000_000);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean pause() {
        if (status != Status.PLAYING) {
            return false;
        }
        status = Status.PAUSED;
        generateEvent(Status.PAUSED, getEncodedStreamPosition(), null);
        return true;
    }

    public boolean resume() {
        if (status != Status.PAUSED) {
            return false;
        }
        status = Status.PLAYING;
        generateEvent(Status.PLAYING, getEncodedStreamPosition(), null);
        return true;
    }

    public void reset() {
        synchronized (audioLock) {
            status = Status.STOPPED;
            if (sourceDataLine != null) {
                sourceDataLine.close();
            }
            audioInputStream = null;
            audioProperties.clear();
        }
    }

    protected String generateEvent(Status eventStatus, int streamPosition, Object eventData) {
        // Hands listeners only the status, where the library's listeners receive a
        // StreamPlayerEvent.
        listeners.forEach(listener -> listener.statusUpdated(eventStatus));
        return eventStatus + " at byte " + streamPosition;
    }

    public int getEncodedStreamPosition() {
        AudioInputStream stream = audioInputStream;
        try {
            return stream == null ? -1 : (int) (stream.getFrameLength() * stream.getFormat().getFrameSize() - stream.available());
        } catch (IOException e) {
            return -1;
        }
    }

    public boolean isPlaying() {
        return status == Status.PLAYING;
    }

    public SourceDataLine getSourceDataLine() {
        return sourceDataLine;
    }
}
