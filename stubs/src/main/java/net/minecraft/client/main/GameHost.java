// Stand-in for Minecraft and Forge together: the game a player runs. Loads the mods of every mods.toml as Forge does,
// runs an integrated server with one level and one player at 20 ticks a second, and takes one console line at a time
// as the player's input.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.github.maki99999.biomebeats.gui.DebugHud;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class GameHost {
    private static final Map<String, Integer> KEYS = Map.of("escape", 256, "enter", 257, "tab", 258, "backspace", 259);
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private final Consumer<String> out;
    private final Minecraft minecraft;
    private final MinecraftServer server = new MinecraftServer();
    private final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();
    private final Map<String, FMLJavaModLoadingContext> contexts = new HashMap<>();
    private ServerPlayer player;
    private int mouseX;
    private int mouseY;
    private volatile boolean running = true;

    private GameHost(Path gameDir, Consumer<String> out) {
        this.out = out;
        FMLPaths.setGameDir(gameDir);
        this.minecraft = new Minecraft(gameDir);
    }

    /**
     * Loads the mods, starts the client and the integrated server, joins the player and starts the game thread.
     */
    public static GameHost start(Path gameDir, Consumer<String> out) throws Exception {
        GameHost host = new GameHost(gameDir, out);
        host.loadMods();
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(host.clientCommands));
        host.registerVanillaCommands();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(host.server.getCommands()));
        host.join();
        Thread thread = new Thread(host::runGameLoop, "Game thread");
        thread.setDaemon(true);
        thread.start();
        return host;
    }

    private void loadMods() throws Exception {
        List<Class<?>> subscribers = new ArrayList<>();
        for (ModList.ModFile file : ModList.get().getModFiles()) {
            for (String className : annotatedClasses(file.location())) {
                Class<?> type = Class.forName(className);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null) {
                    FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
                    contexts.put(mod.value(), context);
                    try {
                        type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
                    } catch (NoSuchMethodException e) {
                        type.getConstructor().newInstance();
                    }
                } else {
                    subscribers.add(type);
                }
            }
        }
        // Every subscriber is registered whatever sides its annotation names, unlike Forge, which
        // skips subscribers that are not meant for the running dist.
        for (Class<?> type : subscribers) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD) {
                contexts.get(subscriber.modid()).getModEventBus().register(type);
            } else {
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
        // Only client setup and load complete reach the mods here, unlike Forge, which also posts
        // common setup, registry and other lifecycle events.
        postToMods(new FMLClientSetupEvent());
        postToMods(new FMLLoadCompleteEvent());
    }

    private void postToMods(Event event) {
        contexts.values().forEach(context -> context.getModEventBus().post(event));
    }

    /**
     * The classes beside a mods.toml that carry @Mod or @Mod.EventBusSubscriber, found by reading their bytecode.
     */
    private static List<String> annotatedClasses(URL modsToml) throws IOException, URISyntaxException {
        List<String> found = new ArrayList<>();
        if (modsToml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) modsToml.openConnection()).getJarFile()) {
                for (JarEntry entry : jar.stream().toList()) {
                    if (entry.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            addIfAnnotated(in, found);
                        }
                    }
                }
            }
        } else {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path path : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                    try (InputStream in = Files.newInputStream(path)) {
                        addIfAnnotated(in, found);
                    }
                }
            }
        }
        return found;
    }

    private static void addIfAnnotated(InputStream classFile, List<String> found) throws IOException {
        ClassReader reader = new ClassReader(classFile);
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (descriptor.equals(MOD) || descriptor.equals(SUBSCRIBER)) {
                    found.add(reader.getClassName().replace('/', '.'));
                }
                return null;
            }
        }, ClassReader.SKIP_CODE);
    }

    private void registerVanillaCommands() {
        // Only absolute whole-number x y z is taken, unlike vanilla /tp, which also accepts
        // relative (~) and decimal coordinates and entity targets, and checks the permission
        // level.
        server.getCommands().register(Commands.m_82127_("tp")
                .then(Commands.m_82129_("x", IntegerArgumentType.integer())
                        .then(Commands.m_82129_("y", IntegerArgumentType.integer())
                                .then(Commands.m_82129_("z", IntegerArgumentType.integer())
                                        .executes(context -> {
                                            int x = IntegerArgumentType.getInteger(context, "x");
                                            int y = IntegerArgumentType.getInteger(context, "y");
                                            int z = IntegerArgumentType.getInteger(context, "z");
                                            context.getSource().getPlayer().teleportTo(x, y, z);
                                            context.getSource().m_288197_(() -> Component.m_237113_("Teleported Player to %d, %d, %d".formatted(x, y, z)), true);
                                            return 1;
                                        })))));
    }

    private void runGameLoop() {
        long next = System.nanoTime();
        while (running) {
            try {
                tick();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // A late loop never drops ticks: next grows by exactly 50 ms, so ticks run back to
            // back until the loop has caught up, unlike Minecraft's server, which skips ticks once
            // it falls more than two seconds behind.
            next += 50_000_000L;
            long sleep = next - System.nanoTime();
            if (sleep > 0) {
                try {
                    Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Server ticks, client ticks and client tasks all run on this one thread, unlike Minecraft,
     * where the integrated server has a thread of its own.
     */
    private void tick() {
        server.tick();
        // Only END phases are posted, and no ServerTickEvent or PlayerTickEvent, unlike Forge,
        // which posts START and END for each of them every tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, server.overworld()));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        minecraft.runTasks();
    }

    /**
     * Takes one console line: `wait` and `quit` here, every other line on the game thread, returning once it and the
     * client tasks it queued ran.
     */
    public void input(String line) throws Exception {
        String[] words = line.trim().split(" +", 2);
        switch (words[0]) {
            case "" -> {
            }
            case "wait" -> Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
            case "quit" -> running = false;
            default -> {
                CompletableFuture.runAsync(() -> handle(line.trim(), words), minecraft).get();
                // The client tasks the line queued, such as the packets it sent, run before the next line.
                CompletableFuture.runAsync(() -> {}, minecraft).get();
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    private void handle(String line, String[] words) {
        String argument = words.length > 1 ? words[1] : "";
        if (line.startsWith("/")) {
            runCommand(line.substring(1));
            return;
        }
        switch (words[0]) {
            case "key" -> {
                int key = KEYS.getOrDefault(argument, (int) Character.toUpperCase(argument.charAt(0)));
                if (minecraft.screen != null) {
                    minecraft.screen.keyPressed(key, 0, 0);
                } else {
                    MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key));
                }
            }
            case "click" -> {
                move(argument);
                if (minecraft.screen != null) {
                    minecraft.screen.mouseClicked(mouseX, mouseY, 0);
                    if (minecraft.screen != null) minecraft.screen.mouseReleased(mouseX, mouseY, 0);
                }
            }
            case "move" -> move(argument);
            case "type" -> argument.chars().forEach(c -> {
                if (minecraft.screen != null) minecraft.screen.charTyped((char) c, 0);
            });
            case "screen" -> {
                if (minecraft.screen == null) {
                    out.accept("No screen is open");
                } else {
                    GuiGraphics graphics = new GuiGraphics(Minecraft.WINDOW_WIDTH);
                    minecraft.screen.render(graphics, mouseX, mouseY, 0);
                    graphics.lines().forEach(out);
                }
            }
            case "hud" -> {
                GuiGraphics graphics = new GuiGraphics(Minecraft.WINDOW_WIDTH);
                DebugHud.render(graphics);
                graphics.lines().forEach(out);
            }
            case "leave" -> leave();
            case "join" -> join();
            default -> out.accept("Unknown input: " + line);
        }
    }

    private void move(String argument) {
        String[] xy = argument.split(" +");
        mouseX = Integer.parseInt(xy[0]);
        mouseY = Integer.parseInt(xy[1]);
        if (minecraft.screen != null) {
            minecraft.screen.mouseMoved(mouseX, mouseY);
        }
    }

    private void runCommand(String command) {
        CommandSourceStack source = new CommandSourceStack(player, out);
        boolean isClientCommand = clientCommands.getRoot().getChild(command.split(" ")[0]) != null;
        try {
            (isClientCommand ? clientCommands : server.getCommands()).execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }

    private void join() {
        if (player != null) return;
        // No ClientPlayerNetworkEvent.LoggingIn is posted on joining, unlike Forge, which fires it
        // when the client player logs in, even though leave posts LoggingOut.
        minecraft.f_91073_ = new ClientLevel();
        minecraft.player = new LocalPlayer();
        player = new ServerPlayer(server.overworld());
        server.overworld().m_6907_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        out.accept("Joined the world");
    }

    private void leave() {
        if (player == null) return;
        LocalPlayer localPlayer = minecraft.player;
        minecraft.clearLevel(null);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(localPlayer));
        server.overworld().m_6907_().remove(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player = null;
        out.accept("Left the world");
    }
}
