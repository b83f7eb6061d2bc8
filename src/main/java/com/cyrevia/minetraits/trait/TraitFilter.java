/*
 * Decides whether a trait id is enabled by checking disabled-trait lists. On the logical server
 * only the server config list counts. On a client, both the client config list and a static list
 * set through setServerDisabledTraits count, and a match in either disables the trait.
 */
package com.cyrevia.minetraits.trait;

import com.cyrevia.minetraits.MineTraitsConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class TraitFilter {
    private static List<String> serverDisabledTraits = new ArrayList<>();
    
    public static void setServerDisabledTraits(List<String> traits) {
        // Stores a copy, so later changes to the caller's list do not affect filtering.
        serverDisabledTraits = new ArrayList<>(traits);
    }
    
    public static void clearServerDisabledTraits() {
        serverDisabledTraits.clear();
    }

    public static boolean isTraitEnabled(String traitId, Level level, MinecraftServer server) {
        if (level.isClientSide) {
            return isTraitEnabledOnClient(traitId);
        } else {
            return isTraitEnabledOnServer(traitId, server);
        }
    }
    

    public static boolean isTraitEnabledOnServer(String traitId, MinecraftServer server) {
        return !MineTraitsConfig.SERVER.disabledTraits.get().contains(traitId);
    }
    

    public static boolean isTraitEnabledOnClient(String traitId) {

        if (MineTraitsConfig.CLIENT.disabledTraits.get().contains(traitId)) {
            return false;
        }
        

        if (serverDisabledTraits.contains(traitId)) {
            return false;
        }
        
        return true;
    }
}
