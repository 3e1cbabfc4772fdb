package com.bawnorton.lost_beats;

import net.minecraft.client.main.GameHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * The stand-in game booted once per test run, as the start command boots it, on a copy of the sample game directory.
 */
public final class TestGame {
    private static TestGame instance;

    public final Path gameDir;
    private final GameHost host;
    private final List<String> output = new CopyOnWriteArrayList<>();

    private TestGame() throws Exception {
        gameDir = Files.createTempDirectory("lost_beats");
        Path sample = Path.of(System.getProperty("game.dir"));
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path file : files.toList()) {
                Files.copy(file, gameDir.resolve(sample.relativize(file).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        host = GameHost.start(gameDir, output::add);
    }

    public static synchronized TestGame get() throws Exception {
        if (instance == null) instance = new TestGame();
        return instance;
    }

    /**
     * Runs console lines as a player types them and returns what they printed at once.
     */
    public List<String> run(String... lines) throws Exception {
        int mark = output.size();
        for (String line : lines) {
            host.input(line);
        }
        return printedSince(mark);
    }

    /**
     * Runs a line and waits up to ten seconds for a printed line that matches.
     */
    public String runAndAwait(String line, Predicate<String> expected) throws Exception {
        int mark = output.size();
        host.input(line);
        for (int i = 0; i < 200; i++) {
            for (String printed : printedSince(mark)) {
                if (expected.test(printed)) return printed;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Nothing matched after '" + line + "': " + printedSince(mark));
    }

    private List<String> printedSince(int mark) {
        List<String> printed = List.copyOf(output);
        return printed.subList(mark, printed.size());
    }

    /**
     * Waits up to five seconds for the condition to hold, as the game goes on.
     */
    public static void await(BooleanSupplier condition, String description) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("Still not the case: " + description);
    }

    public static boolean isMet(String conditionId) {
        return io.github.maki99999.biomebeats.condition.ConditionManager.getCondition(conditionId).isConditionMet();
    }

    public String read(String file) throws IOException {
        return Files.readString(gameDir.resolve(file));
    }
}
