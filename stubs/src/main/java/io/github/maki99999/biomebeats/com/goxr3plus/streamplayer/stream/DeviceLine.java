// Stand-in for the sound device, where AudioSystem has no line: takes bytes at the format's real-time rate and counts
// its position from the frames taken.
package io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.stream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.SourceDataLine;
import java.util.concurrent.locks.LockSupport;

public class DeviceLine implements SourceDataLine {
    private AudioFormat format;
    private volatile boolean open;
    private volatile boolean running;
    private volatile long frames;
    private long due;

    @Override
    public void open(AudioFormat format, int bufferSize) {
        open(format);
    }

    @Override
    public void open(AudioFormat format) {
        this.format = format;
        open = true;
    }

    @Override
    public void open() {
        open = true;
    }

    @Override
    public int write(byte[] bytes, int offset, int length) {
        int taken = length / format.getFrameSize();
        long now = System.nanoTime();
        // Sleeps for the data's playing time, so 4410 frames at 44100 Hz give 0.1 s; a real line
        // blocks only until the bytes fit its buffer.
        due = Math.max(due, now) + (long) (taken / (double) format.getFrameRate() * 1_000_000_000L);
        while (System.nanoTime() < due) {
            LockSupport.parkNanos(due - System.nanoTime());
        }
        frames += taken;
        return taken * format.getFrameSize();
    }

    @Override
    public void drain() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isActive() {
        return running;
    }

    @Override
    public AudioFormat getFormat() {
        return format;
    }

    @Override
    public int getBufferSize() {
        return 0;
    }

    @Override
    public int available() {
        return 0;
    }

    @Override
    public int getFramePosition() {
        return (int) frames;
    }

    @Override
    public long getLongFramePosition() {
        return frames;
    }

    @Override
    public long getMicrosecondPosition() {
        return (long) (frames / (double) format.getFrameRate() * 1_000_000);
    }

    @Override
    public float getLevel() {
        return AudioSystem.NOT_SPECIFIED;
    }

    @Override
    public Line.Info getLineInfo() {
        return new Line.Info(SourceDataLine.class);
    }

    @Override
    public void close() {
        open = false;
        running = false;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public Control[] getControls() {
        return new Control[0];
    }

    @Override
    public boolean isControlSupported(Control.Type control) {
        return false;
    }

    @Override
    public Control getControl(Control.Type control) {
        throw new IllegalArgumentException("No controls: " + control);
    }

    @Override
    public void addLineListener(LineListener listener) {
    }

    @Override
    public void removeLineListener(LineListener listener) {
    }
}
