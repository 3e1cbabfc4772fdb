// Stand-in for Minecraft's launcher: starts the stand-in game and feeds it the console's lines until `quit`.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

public class Main {
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : ".");
        GameHost host = GameHost.start(gameDir, System.out::println);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (host.isRunning() && (line = console.readLine()) != null) {
            try {
                host.input(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.exit(0);
    }
}
