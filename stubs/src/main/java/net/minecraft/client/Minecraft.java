// Stand-in for Minecraft: the client, whose tasks run on the stand-in game's thread.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class Minecraft implements Executor {
    public static final int WINDOW_WIDTH = 427;
    public static final int WINDOW_HEIGHT = 240;
    private static Minecraft instance;

    public final Path gameDirectory;
    public final Font f_91062_ = new Font();
    public ClientLevel f_91073_;
    public LocalPlayer player;
    public Screen screen;
    private final SoundManager soundManager;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft(Path gameDirectory) {
        this.gameDirectory = gameDirectory;
        this.soundManager = new SoundManager(gameDirectory.resolve("assets"));
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public void m_91152_(Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        // A null screen stays null here, unlike Minecraft, which opens the title screen instead
        // when no level is loaded.
        if (screen != null) {
            screen.init(this, WINDOW_WIDTH, WINDOW_HEIGHT);
        }
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    public void clearLevel(Screen nextScreen) {
        f_91073_ = null;
        player = null;
        m_91152_(nextScreen);
    }
}
