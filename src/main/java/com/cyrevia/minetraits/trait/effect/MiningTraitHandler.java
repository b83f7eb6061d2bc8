package com.cyrevia.minetraits.trait.effect;

import com.cyrevia.minetraits.data.PlayerTraitsDataHandler;
import com.cyrevia.minetraits.trait.PlayerTraits;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies the lucky_miner and unlucky_miner traits when a player breaks a block in the ores tag.
 */
@Mod.EventBusSubscriber(modid = "minetraits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MiningTraitHandler {

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // only run on server side
        if (player.level().isClientSide) return;
        if (!event.getState().is(Tags.Blocks.ORES)) return;

        PlayerTraits traits = PlayerTraitsDataHandler.getPlayerTraits(player);
        if (!traits.isFinalized()) return;

        Level level = player.level();

        // good: lucky_miner - 25% chance the ore's drops come out once more
        if (traits.getChosenTraits().contains("lucky_miner") && player.getRandom().nextFloat() < 0.25F) {
            Block.dropResources(event.getState(), level, event.getPos());
        }

        // bad: unlucky_miner - 25% chance the ore is removed with no drops
        if (traits.getChosenTraits().contains("unlucky_miner") && player.getRandom().nextFloat() < 0.25F) {
            // Cancelling stops the game's own break and drops; the block is removed here instead.
            level.removeBlock(event.getPos(), false);
            event.setCanceled(true);
        }
    }
}
