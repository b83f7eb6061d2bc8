// Stand-in for Minecraft 1.20.1's LocalPlayer: the client's own player.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level clientLevel, String name) {
        super(clientLevel, name);
    }

    /** The chat shows in the console, as the game logs it. */
    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println("[CHAT] " + message.getString());
    }
}
