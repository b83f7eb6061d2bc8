/*
 * On the client, opens the trait selection screen for received trait data, but only when a local
 * player exists and the traits are not finalized yet.
 */
package com.cyrevia.minetraits.client;

import com.cyrevia.minetraits.client.gui.TraitSelectionScreen;
import com.cyrevia.minetraits.trait.PlayerTraits;

import net.minecraft.client.Minecraft;

public class ClientTraitsHandler {
    public static void handleTraitsReceived(PlayerTraits traits) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || traits.isFinalized()) {
            return;
        }

        // 使用Minecraft的execute方法确保在主线程执行
        minecraft.execute(() -> {
            minecraft.setScreen(new TraitSelectionScreen(traits));
        });
    }
}
