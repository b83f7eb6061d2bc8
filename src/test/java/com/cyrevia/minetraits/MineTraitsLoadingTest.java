/*
 * Checks four things. Loading the mod through TestGame registers the core traits and those from a
 * TraitRegistryEvent listener, opens the selection screen at login and registers /resettraits. The
 * client and server config files are written with comments, read back, and an out-of-range value
 * is corrected. Traits can be added or replaced by id through MineTraitsAPI and the event.
 * Starting the game's main class in a child JVM opens a world, prints a stdin line as chat and
 * exits with 0 when input ends. All tests share TestGame's static server and TraitRegistry.
 */
package com.cyrevia.minetraits;

import static org.junit.jupiter.api.Assertions.*;

import com.cyrevia.minetraits.api.MineTraitsAPI;
import com.cyrevia.minetraits.client.gui.TraitSelectionScreen;
import com.cyrevia.minetraits.event.TraitRegistryEvent;
import com.cyrevia.minetraits.trait.Trait;
import com.cyrevia.minetraits.trait.TraitRegistry;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

class MineTraitsLoadingTest {
    @Test
    void loadingRegistersTraitsChannelAndSubscribers() {
        TestGame.open();
        // 24 core traits, one added by a listener and one replaced by it.
        assertEquals(25, TraitRegistry.getAllTraits().keySet().stream().filter(id -> !id.startsWith("api_")).count());
        // The core hydrophobic was registered first, and the listener's trait with the same id and
        // description "Replaced" took its place.
        assertEquals("Replaced", TraitRegistry.getTrait("hydrophobic").orElseThrow().getDescription().getString());
        // The channel carried the login messages, and the command subscriber registered /resettraits.
        assertInstanceOf(TraitSelectionScreen.class, Minecraft.getInstance().screen);
        // TestGame.console swaps System.out while the command runs, so the command feedback
        // printed there can be searched for the reset message.
        assertTrue(TestGame.console(() -> TestGame.server.getCommands().performPrefixedCommand(
                TestGame.server.createCommandSourceStack(), "/resettraits Dev")).contains("Reset traits for Dev"));
        TestGame.close();
    }

    @Test
    void configFilesAreWrittenReadAndCorrected() throws Exception {
        String client = Files.readString(TestGame.GAME_DIR.resolve("config/minetraits-client.toml"));
        // The file text is passed as the failure message, so a failed check prints what was
        // actually written.
        assertTrue(client.contains("# Default trait points for single player") && client.contains("traitPoints = 0")
                && client.contains("disabledTraits = []"), client);
        Path world = TestGame.GAME_DIR.resolve("saves/configured");
        Path file = world.resolve("serverconfig/minetraits-server.toml");
        TestGame.open(world, true);
        assertTrue(Files.readString(file).contains("# Default trait points for server"));
        TestGame.close();
        // Rewrites the server file by hand with a point value of 5000. The next open must read the
        // file, put the points back to 0, keep the valid "haggler" list, and write the corrected
        // value back to disk.
        Files.writeString(file, "[traits]\ntraitPoints = 5000\ndisabledTraits = [\"haggler\"]\n");
        TestGame.open(world, true);
        assertEquals(0, MineTraitsConfig.SERVER.traitPoints.get());
        assertEquals(List.of("haggler"), MineTraitsConfig.SERVER.disabledTraits.get());
        assertTrue(Files.readString(file).contains("traitPoints = 0"));
        TestGame.close();
    }

    @Test
    void apiAndEventAddAndReplaceTraits() {
        // Touching TestGame runs its static block, which loads the mod and fills the registry
        // before the API is called.
        TestGame.tick();
        MineTraitsAPI.registerTrait("api_trait", Component.literal("Api"), Component.literal("By id"), 2, Trait.TraitType.BAD);
        Trait object = new Trait("api_object", Component.literal("Object"), Component.literal("By object"), -2, Trait.TraitType.GOOD);
        MineTraitsAPI.registerTrait(object);
        assertEquals(2, TraitRegistry.getTrait("api_trait").orElseThrow().getPointCost());
        // assertSame shows that registering a Trait object stores that very instance, not a copy
        // built from its fields.
        assertSame(object, TraitRegistry.getAllTraits().get("api_object"));
        // Firing the event by hand with the used id "api_trait" replaces the earlier entry, so its
        // cost goes from 2 to 5.
        new TraitRegistryEvent().register(new Trait("api_trait", Component.literal("Api"), Component.literal("Again"), 5, Trait.TraitType.BAD));
        assertEquals(5, TraitRegistry.getTrait("api_trait").orElseThrow().getPointCost());
    }

    @Test
    void startOpensTheWorldPrintsChatAndEndsAtEndOfInput() throws Exception {
        Path dir = Files.createDirectories(TestGame.GAME_DIR.resolve("start"));
        // Starts a second JVM with this test's classpath, headless and in its own directory.
        // Errors are merged into stdout so the log and chat come through one stream.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        game.getOutputStream().write("hello\n".getBytes(StandardCharsets.UTF_8));
        // Closing stdin is the end of input that lets the game quit by itself. Without it, waitFor
        // would block.
        game.getOutputStream().close();
        // The output is read to its end before waitFor, so the child cannot stall on a full output
        // pipe.
        String output = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), output);
        assertTrue(output.contains("[CHAT] <Dev> hello"), output);
        // The server config under run/saves/New World shows the default world was created below
        // the working directory.
        assertTrue(Files.exists(dir.resolve("run/saves/New World/serverconfig/minetraits-server.toml")));
    }
}
