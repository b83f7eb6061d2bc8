// Stand-in for Minecraft 1.20.1's client entry point: loads the mods and opens a single-player world for Dev.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

public class Main {
    public static void main(String[] args) throws InterruptedException {
        Path gameDir = Path.of("run");
        ModLoader.get().loadMods(gameDir);
        MinecraftServer server = new MinecraftServer(gameDir.resolve("saves/New World"), false, "Dev");
        server.start();
        server.getPlayerList().placeNewPlayer("Dev");
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.openWindow();

        // Each console line is Dev's: a command when it starts with '/', chat otherwise.
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String text = line;
                    server.execute(() -> {
                        ServerPlayer dev = server.getPlayerList().getPlayerByName("Dev");
                        if (text.startsWith("/")) {
                            server.getCommands().performPrefixedCommand(dev.createCommandSourceStack(), text);
                        } else if (!text.isBlank()) {
                            server.getPlayerList().broadcastSystemMessage(Component.literal("<Dev> " + text));
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Stops after the lines already queued have run.
            server.execute(minecraft::stop);
        }, "Console");
        console.setDaemon(true);
        console.start();

        while (minecraft.isRunning()) {
            server.tickServer();
            minecraft.runTick();
            // Server and client tick on this one thread every 50 ms, where the game runs its
            // integrated server on a thread of its own.
            Thread.sleep(50);
        }
        server.stop();
    }
}
