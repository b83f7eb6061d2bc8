// Stand-in for Minecraft 1.20.1's MinecraftServer: an integrated (single player) or dedicated server.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.jetbrains.annotations.Nullable;

public class MinecraftServer implements CommandSource {
    private final Path worldPath;
    private final boolean dedicated;
    private final String owner;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Thread thread = Thread.currentThread();
    private final Level overworld = new Level(this, false);
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();

    /** A dedicated server has no owner; single player's owner is the player who opened the world. */
    public MinecraftServer(Path worldPath, boolean dedicated, @Nullable String owner) {
        this.worldPath = worldPath;
        this.dedicated = dedicated;
        this.owner = owner;
    }

    /** Loads the world's server configs and registers the commands. */
    public void start() {
        ServerLifecycleHooks.handleServerAboutToStart(this);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, worldPath.resolve("serverconfig"));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /** Logs every player out, which saves them, and unloads the server configs. */
    public void stop() {
        new ArrayList<>(playerList.getPlayers()).forEach(playerList::remove);
        ConfigTracker.INSTANCE.unloadConfigs(ModConfig.Type.SERVER);
        ServerLifecycleHooks.handleServerStopped(this);
    }

    public boolean isDedicatedServer() {
        return dedicated;
    }

    public Path getWorldPath() {
        return worldPath;
    }

    public Level overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public int getProfilePermissions(ServerPlayer player) {
        return player.getName().getString().equals(owner) ? 4 : 0;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, 4, "Server", this, null);
    }

    @Override
    public void sendSystemMessage(Component message) {
        System.out.println(message.getString());
    }

    /** Runs the task at once on the server's thread, else queues it for the next tick. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) task.run();
        else tasks.add(task);
    }

    public void tell(TickTask task) {
        tasks.add(task);
    }

    public int getTickCount() {
        return (int) overworld.getGameTime();
    }

    /** Runs the queued tasks, advances game time and ticks each player. */
    public void tickServer() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        overworld.tickTime();
        for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.tickCount++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }
}
