/*
 * Covers the life of a player's trait data. It checks which entities carry it and what login
 * sends, and when a confirm from the client is accepted. It checks that traits survive respawn,
 * logout and a world restart, and that /resettraits needs permission. It checks how disabled-trait
 * lists combine on each side and the bounds and locking inside PlayerTraits. Worlds are opened
 * through TestGame, and the AfterEach stops the server so each test starts with none running.
 * MineTraitsConfig values are shared statics, so a test that changes one can affect later tests
 * unless it restores the value.
 */
package com.cyrevia.minetraits;

import static org.junit.jupiter.api.Assertions.*;

import com.cyrevia.minetraits.capability.PlayerTraitsCapability;
import com.cyrevia.minetraits.client.gui.TraitSelectionScreen;
import com.cyrevia.minetraits.data.MineTraitsNetworking;
import com.cyrevia.minetraits.trait.PlayerTraits;
import com.cyrevia.minetraits.trait.Trait;
import com.cyrevia.minetraits.trait.TraitFilter;
import com.cyrevia.minetraits.trait.TraitRegistry;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PlayerTraitsDataTest {
    /**
     * orElseThrow makes a mistyped id fail the test at once instead of handing a null or empty
     * trait to the code under test.
     */
    private static Trait trait(String id) {
        return TraitRegistry.getTrait(id).orElseThrow();
    }

    @AfterEach
    void close() {
        TestGame.close();
    }

    @Test
    void everyPlayerCarriesTraitsAndOtherEntitiesNone() {
        ServerPlayer dev = TestGame.open();
        // Both the server player and the client's own player carry the capability. A creeper made
        // in the same level does not, so it is attached to players only.
        assertTrue(dev.getCapability(PlayerTraitsCapability.PLAYER_TRAITS_CAPABILITY).isPresent());
        assertTrue(Minecraft.getInstance().player.getCapability(PlayerTraitsCapability.PLAYER_TRAITS_CAPABILITY).isPresent());
        assertFalse(EntityType.CREEPER.create(dev.level()).getCapability(PlayerTraitsCapability.PLAYER_TRAITS_CAPABILITY).isPresent());
    }

    @Test
    void loginSendsTheDisabledListAndTheConfiguredPoints() {
        Path world = TestGame.GAME_DIR.resolve("saves/login");
        TestGame.open(world, true);
        // The values are set and saved while the first world runs. The second open of the same
        // world as a dedicated server then starts with 7 points and haggler disabled.
        MineTraitsConfig.SERVER.traitPoints.set(7);
        MineTraitsConfig.SERVER.disabledTraits.set(List.of("haggler"));
        MineTraitsConfig.SERVER.traitPoints.save();
        // A dedicated server gives the server config's points.
        ServerPlayer dev = TestGame.open(world, true);
        assertEquals(7, TestGame.traits(dev).getRemainingPoints());
        // The client's copy matching the server's 7 shows the points were sent at login, not just
        // set on the server.
        assertEquals(7, TestGame.traits(Minecraft.getInstance().player).getRemainingPoints());
        // The server's disabled list reached the client filter through the login message.
        assertFalse(TraitFilter.isTraitEnabledOnClient("haggler"));
        assertInstanceOf(TraitSelectionScreen.class, Minecraft.getInstance().screen);
        // Single player gives the client config's.
        assertEquals(0, TestGame.traits(TestGame.open(world, false)).getRemainingPoints());
    }

    @Test
    void confirmReplacesTheServerTraitsOnlyWhenFinalizedAndAllowed() {
        ServerPlayer dev = TestGame.open();
        // This choice is not finalized yet, and the tick after sending shows the server ignores an
        // unfinalized confirm.
        PlayerTraits choice = new PlayerTraits();
        choice.addTrait(trait("swift_footed"));
        choice.addTrait(trait("heavy_footed"));
        MineTraitsNetworking.sendConfirmTraitsToServer(choice);
        TestGame.tick();
        assertFalse(TestGame.traits(dev).isFinalized());
        choice.finalizeTraits();
        // Points the server never gave are not taken, before or after a confirmed choice.
        PlayerTraits claim = new PlayerTraits();
        // 100 points were never given by the server; single player gives 0. Spending them on
        // thick_skin must be refused.
        claim.setRemainingPoints(100);
        claim.addTrait(trait("thick_skin"));
        claim.finalizeTraits();
        MineTraitsNetworking.sendConfirmTraitsToServer(claim);
        // With heavy_footed disabled on the server, the now finalized choice is refused as well.
        // After the tick, the server's traits are still not finalized.
        MineTraitsConfig.SERVER.disabledTraits.set(List.of("heavy_footed"));
        MineTraitsNetworking.sendConfirmTraitsToServer(choice);
        TestGame.tick();
        assertFalse(TestGame.traits(dev).isFinalized());
        MineTraitsConfig.SERVER.disabledTraits.set(List.of());
        // Both are sent in the same tick, valid choice first. The later claim must neither be
        // accepted on its own merits nor overwrite the confirmed choice, so the result stays
        // swift_footed and heavy_footed.
        MineTraitsNetworking.sendConfirmTraitsToServer(choice);
        MineTraitsNetworking.sendConfirmTraitsToServer(claim);
        TestGame.tick();
        assertTrue(TestGame.traits(dev).isFinalized());
        assertEquals(Set.of("swift_footed", "heavy_footed"), TestGame.traits(dev).getChosenTraits());
    }

    @Test
    void respawnKeepsTheTraits() {
        ServerPlayer dev = TestGame.open();
        TestGame.choose(dev, "thick_skin");
        // respawn builds a new ServerPlayer, so the traits must be carried over to the new object,
        // not just left on the old one.
        ServerPlayer respawned = TestGame.server.getPlayerList().respawn(dev);
        assertNotSame(dev, respawned);
        assertEquals(Set.of("thick_skin"), TestGame.traits(respawned).getChosenTraits());
    }

    @Test
    void traitsSurviveLogoutAndAWorldRestart() {
        Path world = TestGame.GAME_DIR.resolve("saves/saved");
        ServerPlayer dev = TestGame.open(world, false);
        TestGame.choose(dev, "thick_skin");
        TestGame.server.getPlayerList().remove(dev);
        PlayerTraits saved = new PlayerTraits();
        // Logging out writes the traits into the player's persistent data under
        // "MineTraits_Traits", and deserializing that tag gives back the choice.
        saved.deserializeNBT(dev.getPersistentData().getCompound("MineTraits_Traits"));
        assertEquals(Set.of("thick_skin"), saved.getChosenTraits());
        // Placing Dev again on the same running server reads the saved data back as finalized.
        assertTrue(TestGame.traits(TestGame.server.getPlayerList().placeNewPlayer("Dev")).isFinalized());
        // Reopening the world is the restart case. Since the traits are finalized, no selection
        // screen is opened at login.
        ServerPlayer again = TestGame.open(world, false);
        assertEquals(Set.of("thick_skin"), TestGame.traits(again).getChosenTraits());
        assertTrue(TestGame.traits(again).isFinalized());
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void resetTraitsNeedsPermissionAndLetsThePlayerChooseAgain() {
        ServerPlayer dev = TestGame.open();
        TestGame.choose(dev, "thick_skin");
        Minecraft.getInstance().setScreen(null);
        Commands commands = TestGame.server.getCommands();
        // A source with permission level 0 does not get the command at all, so the reply is
        // "Unknown or incomplete command" and Dev's traits stay finalized.
        CommandSourceStack guest = new CommandSourceStack(TestGame.server, 0, "Guest", TestGame.server, null);
        String denied = TestGame.console(() -> commands.performPrefixedCommand(guest, "/resettraits Dev"));
        assertTrue(denied.contains("Unknown or incomplete command"), denied);
        assertTrue(TestGame.traits(dev).isFinalized());
        // An allowed source naming a player who is not online gets "No player was found", not a
        // reset.
        assertTrue(TestGame.console(() -> commands.performPrefixedCommand(TestGame.server.createCommandSourceStack(),
                "/resettraits Nobody")).contains("No player was found"));
        String reset = TestGame.console(() -> {
            commands.performPrefixedCommand(dev.createCommandSourceStack(), "/resettraits Dev");
            // The tick lets the client receive the reset, print the player's message and open the
            // selection screen again.
            TestGame.tick();
        });
        assertTrue(reset.contains("[CHAT] Reset traits for Dev"), reset);
        assertTrue(reset.contains("[CHAT] Your traits have been reset by an admin!"), reset);
        assertFalse(TestGame.traits(dev).isFinalized());
        // In the NBT list lookup, 10 is the compound tag type. An empty list means the saved copy
        // was cleared too, not only the live one.
        assertTrue(dev.getPersistentData().getCompound("MineTraits_Traits").getList("traits", 10).isEmpty());
        assertInstanceOf(TraitSelectionScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void traitFilterCombinesBothListsOnTheClientAndOnlyTheServerConfigOnTheServer() {
        ServerPlayer dev = TestGame.open();
        Level client = Minecraft.getInstance().player.level();
        MineTraitsConfig.CLIENT.disabledTraits.set(List.of("haggler"));
        // The client filter joins the client config list with the list the server sent. Given a
        // server, the check reads only the server config, so haggler stays enabled there until the
        // server config disables it.
        TraitFilter.setServerDisabledTraits(List.of("poor_aim"));
        try {
            assertFalse(TraitFilter.isTraitEnabled("haggler", client, null));
            assertFalse(TraitFilter.isTraitEnabled("poor_aim", client, null));
            assertTrue(TraitFilter.isTraitEnabled("thick_skin", client, null));
            assertTrue(TraitFilter.isTraitEnabled("haggler", dev.level(), TestGame.server));
            MineTraitsConfig.SERVER.disabledTraits.set(List.of("haggler"));
            assertFalse(TraitFilter.isTraitEnabled("haggler", dev.level(), TestGame.server));
        } finally {
            MineTraitsConfig.CLIENT.disabledTraits.set(List.of());
            // The finally block restores both static lists so later tests are not filtered by
            // them.
            TraitFilter.clearServerDisabledTraits();
        }
    }

    @Test
    void playerTraitsKeepsItsBoundsAndLocksOnceFinalized() {
        PlayerTraits traits = new PlayerTraits();
        // A balance this far below zero refuses a good trait, and one this far above refuses a bad
        // trait. At 0, melee_expert is accepted once and a duplicate is refused.
        traits.setRemainingPoints(-995);
        assertFalse(traits.addTrait(trait("melee_expert")));
        traits.setRemainingPoints(995);
        assertFalse(traits.addTrait(trait("weak_arms")));
        traits.setRemainingPoints(0);
        assertTrue(traits.addTrait(trait("melee_expert")));
        assertFalse(traits.addTrait(trait("melee_expert")));
        // With only the good trait chosen, the balance is off and finalizing fails. Removing
        // weak_arms, which was never chosen, returns false.
        assertFalse(traits.finalizeTraits());
        assertFalse(traits.removeTrait(trait("weak_arms")));
        assertTrue(traits.addTrait(trait("weak_arms")));
        // After weak_arms is added, finalizing succeeds. From then on both remove and add are
        // refused.
        assertTrue(traits.finalizeTraits());
        assertFalse(traits.removeTrait(trait("weak_arms")));
        assertFalse(traits.addTrait(trait("haggler")));
        PlayerTraits copy = new PlayerTraits();
        // An NBT round trip keeps both the chosen ids and the finalized flag. An empty tag resets
        // a copy to no traits and not finalized.
        copy.deserializeNBT(traits.serializeNBT());
        assertEquals(Set.of("melee_expert", "weak_arms"), copy.getChosenTraits());
        assertTrue(copy.isFinalized());
        copy.deserializeNBT(new CompoundTag());
        assertTrue(copy.getChosenTraits().isEmpty());
        assertFalse(copy.isFinalized());
    }
}
