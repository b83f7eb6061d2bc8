package com.cyrevia.minetraits;

import com.cyrevia.minetraits.data.PlayerTraitsDataHandler;
import com.cyrevia.minetraits.event.TraitRegistryEvent;
import com.cyrevia.minetraits.trait.PlayerTraits;
import com.cyrevia.minetraits.trait.Trait;
import com.cyrevia.minetraits.trait.TraitRegistry;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;

/**
 * Loads the mod once on the stand-in host, as the start does, and opens worlds for the tests.
 */
public final class TestGame {
    public static final Path GAME_DIR = Path.of("target", "test-game", String.valueOf(System.nanoTime()));
    public static MinecraftServer server;
    private static int worlds;

    static {
        // Another mod's listener: adds a trait and replaces a core one by id.
        MinecraftForge.EVENT_BUS.addListener((TraitRegistryEvent event) -> {
            event.register(new Trait("night_owl", Component.literal("Night Owl"), Component.literal("See at night"), -3, Trait.TraitType.GOOD));
            event.register(new Trait("hydrophobic", Component.literal("Hydrophobic"), Component.literal("Replaced"), 4, Trait.TraitType.BAD));
        });
        ModLoader.get().loadMods(GAME_DIR);
    }

    /** Starts a world (a new one when null) and logs in its owner Dev, the client of this JVM. */
    public static ServerPlayer open(Path world, boolean dedicated) {
        close();
        server = new MinecraftServer(world != null ? world : GAME_DIR.resolve("saves/world" + worlds++), dedicated, "Dev");
        server.start();
        ServerPlayer dev = server.getPlayerList().placeNewPlayer("Dev");
        tick();
        return dev;
    }

    public static ServerPlayer open() {
        return open(null, false);
    }

    public static void close() {
        if (server != null) server.stop();
        server = null;
        tick();
    }

    /** Lets the server and the client run what they have queued. */
    public static void tick() {
        for (int i = 0; i < 3; i++) {
            if (server != null) server.tickServer();
            Minecraft.getInstance().runTick();
        }
    }

    public static PlayerTraits traits(Player player) {
        return PlayerTraitsDataHandler.getPlayerTraits(player);
    }

    /** Gives the player these traits, finalized. */
    public static void choose(Player player, String... ids) {
        PlayerTraits traits = traits(player);
        traits.resetTraits();
        traits.setRemainingPoints(100);
        for (String id : ids) traits.addTrait(TraitRegistry.getTrait(id).orElseThrow());
        traits.finalizeTraits();
    }

    /** What the code prints to the console (chat and command feedback) while it runs. */
    public static String console(Runnable code) {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            code.run();
        } finally {
            System.setOut(out);
        }
        return captured.toString();
    }
}
