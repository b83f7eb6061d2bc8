// Stand-in for Minecraft 1.20.1's PlayerList: login, logout, respawn and player data files.
package net.minecraft.server.players;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getName().getString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Nullable
    public ServerPlayer getPlayer(UUID uuid) {
        return players.stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    /** Loads the player's data, connects this JVM's client if it is free, and posts PlayerLoggedInEvent. */
    public ServerPlayer placeNewPlayer(String name) {
        ServerPlayer player = new ServerPlayer(server, name);
        File file = dataFile(player);
        try {
            if (file.exists()) player.load(NbtIo.readCompressed(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        players.add(player);
        Minecraft minecraft = Minecraft.getInstance();
        // Minecraft's server never sets the client player; the client makes its own on login.
        if (minecraft.player == null) minecraft.player = new LocalPlayer(new Level(null, true), name);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        save(player);
        players.remove(player);
        if (player.client() != null) {
            Minecraft minecraft = Minecraft.getInstance();
            minecraft.player = null;
            minecraft.setScreen(null);
        }
    }

    /** After death: a new entity for the same player; the old one's capabilities are invalidated first. */
    public ServerPlayer respawn(ServerPlayer old) {
        old.invalidateCaps();
        ServerPlayer player = new ServerPlayer(server, old.getName().getString());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        players.set(players.indexOf(old), player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    public void broadcastSystemMessage(Component message) {
        players.forEach(p -> p.sendSystemMessage(message));
    }

    private File dataFile(ServerPlayer player) {
        return server.getWorldPath().resolve("playerdata").resolve(player.getUUID() + ".dat").toFile();
    }

    private void save(ServerPlayer player) {
        File file = dataFile(player);
        file.getParentFile().mkdirs();
        try {
            // Writes only what Entity.saveWithoutId gives straight to the file; Minecraft saves
            // through a temporary file.
            NbtIo.writeCompressed(player.saveWithoutId(new CompoundTag()), file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
