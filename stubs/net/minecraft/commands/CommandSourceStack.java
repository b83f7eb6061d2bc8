// Stand-in for Minecraft 1.20.1's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final CommandSource source;
    private final int permissionLevel;
    private final String textName;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, int permissionLevel, String textName, MinecraftServer server, Entity entity) {
        this.source = source;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.server = server;
        this.entity = entity;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    // A logged success is also written to the server log.
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        Component text = message.get();
        source.sendSystemMessage(text);
        if (allowLogging && source != server) server.sendSystemMessage(Component.literal("[" + textName + ": " + text.getString() + "]"));
    }

    public void sendFailure(Component message) {
        source.sendSystemMessage(Component.literal(message.getString()).withStyle(ChatFormatting.RED));
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Entity getEntity() {
        return entity;
    }
}
