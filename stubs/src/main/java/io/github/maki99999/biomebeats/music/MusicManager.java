// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): finds the music tracks of the game's sound events and plays
// one of the current tracks after another, with a break between. Runs on the player's thread.
package io.github.maki99999.biomebeats.music;

import io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.enums.Status;
import io.github.maki99999.biomebeats.music.statemachine.JavaStreamPlayer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.Weighted;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

public class MusicManager {
    private Collection<MusicGroup> musicGroups = new ArrayList<>();
    private Collection<MusicTrack> musicTracks = new ArrayList<>();
    private Collection<MusicTrack> currentMusicTracks = List.of();
    private volatile MusicTrack currentMusicTrack;
    private final List<MusicTrack> recentMusicTracks = new ArrayList<>();
    private final JavaStreamPlayer javaStreamPlayer = new JavaStreamPlayer(this::statusUpdated);
    private final Random random = new Random();

    public void init() {
        reloadMusicTracksAndGroups();
    }

    public void reloadMusicTracksAndGroups() {
        musicGroups = new ArrayList<>();
        musicTracks = new ArrayList<>();
        findMusicTracksAndGroups();
    }

    private void findMusicTracksAndGroups() {
        SoundManager soundManager = Minecraft.m_91087_().m_91106_();
        for (ResourceLocation soundEventId : soundManager.m_120354_()) {
            if (soundEventId.getPath().contains("music.")) {
                List<MusicTrack> tracks = new ArrayList<>();
                for (Weighted<Sound> sound : soundManager.m_120384_(soundEventId).getSounds()) {
                    if (sound instanceof Sound file) {
                        tracks.add(new ResourceLocationMusicTrack(file.m_119787_()));
                    }
                }
                musicGroups.add(new MusicGroup(soundEventId.toString(), MusicGroup.Type.BGM, tracks));
                musicTracks.addAll(tracks);
            }
        }
    }

    public Collection<MusicTrack> getMusicTracks() {
        return musicTracks;
    }

    public MusicTrack getCurrentMusicTrack() {
        return currentMusicTrack;
    }

    public void setCurrentMusicTracks(Collection<MusicTrack> tracks) {
        javaStreamPlayer.execute(() -> {
            currentMusicTracks = tracks;
            if (!javaStreamPlayer.isPlaying() || !tracks.contains(currentMusicTrack)) {
                playNext(false);
            }
        });
    }

    public void pause() {
        javaStreamPlayer.pause();
    }

    public void resume() {
        javaStreamPlayer.resume();
    }

    private void statusUpdated(Status status) {
        if (status == Status.EOM) {
            playNext(true);
        }
    }

    private void playNext(boolean fromEom) {
        if (currentMusicTracks.isEmpty()) {
            currentMusicTrack = null;
            javaStreamPlayer.stop();
            return;
        }
        Object[] tracks = currentMusicTracks.toArray();
        this.currentMusicTrack = (MusicTrack) tracks[random.nextInt(tracks.length)];
        addRecentMusicTrack(currentMusicTrack);
        if (fromEom) {
            javaStreamPlayer.playAfterBreak(currentMusicTrack);
        } else {
            javaStreamPlayer.play(currentMusicTrack);
        }
    }

    private void addRecentMusicTrack(MusicTrack track) {
        recentMusicTracks.remove(track);
        recentMusicTracks.add(0, track);
        if (this.recentMusicTracks.size() > 5) {
            recentMusicTracks.remove(recentMusicTracks.size() - 1);
        }
    }
}
