// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): the general settings, in seconds.
package io.github.maki99999.biomebeats.config;

public class GeneralConfig {
    private int fadeTime = 2;
    private int breakTime = 30;

    public int getFadeTime() {
        return fadeTime;
    }

    public void setFadeTime(int fadeTime) {
        this.fadeTime = fadeTime;
    }

    public int getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(int breakTime) {
        this.breakTime = breakTime;
    }
}
