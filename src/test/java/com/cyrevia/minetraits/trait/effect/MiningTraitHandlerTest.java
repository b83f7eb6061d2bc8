/*
 * Breaks blocks the way a player does and counts the item entities left behind, to check the
 * lucky_miner and unlucky_miner chances on ores. Each test opens a fresh world for Dev and closes
 * it afterwards. With 200 breaks and one item per break, lucky_miner's extra drops should give
 * about 250, so the range 220–280 is checked. unlucky_miner's lost drops should give about 150, so
 * 120–180 is checked. Stone, and traits chosen but not finalized, must give exactly 200.
 */
package com.cyrevia.minetraits.trait.effect;

import static org.junit.jupiter.api.Assertions.*;

import com.cyrevia.minetraits.TestGame;
import com.cyrevia.minetraits.trait.PlayerTraits;
import com.cyrevia.minetraits.trait.TraitRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MiningTraitHandlerTest {
    private ServerPlayer dev;

    @BeforeEach
    void open() {
        dev = TestGame.open();
    }

    @AfterEach
    void close() {
        TestGame.close();
    }

    /** Breaks 200 of the block, as the game does, and counts the items dropped. */
    private int drops(Block block) {
        int before = count();
        for (int i = 0; i < 200; i++) {
            // Each break uses its own position. The air check holds both when the game breaks the
            // block and when unlucky_miner removes it itself.
            BlockPos pos = new BlockPos(i, 0, 0);
            dev.level().setBlock(pos, block.defaultBlockState(), 3);
            dev.gameMode.destroyBlock(pos);
            assertTrue(dev.level().getBlockState(pos).isAir());
        }
        return count() - before;
    }

    private int count() {
        int items = 0;
        // Item entities are counted, not stack sizes, so each drop counts once whatever its size.
        for (Object entity : dev.level().getAllEntities()) items += entity instanceof ItemEntity ? 1 : 0;
        return items;
    }

    @Test
    void luckyMinerSometimesDropsAnOreTwice() {
        TestGame.choose(dev, "lucky_miner");
        int drops = drops(Blocks.IRON_ORE);
        assertTrue(drops > 220 && drops < 280, "drops: " + drops);
    }

    @Test
    void unluckyMinerSometimesGetsNothingFromAnOre() {
        TestGame.choose(dev, "unlucky_miner");
        int drops = drops(Blocks.DIAMOND_ORE);
        assertTrue(drops > 120 && drops < 180, "drops: " + drops);
    }

    @Test
    void otherBlocksAndUnfinalizedPlayersAreLeftAlone() {
        TestGame.choose(dev, "lucky_miner", "unlucky_miner");
        assertEquals(200, drops(Blocks.STONE));
        PlayerTraits traits = TestGame.traits(dev);
        traits.resetTraits();
        traits.addTrait(TraitRegistry.getTrait("unlucky_miner").orElseThrow());
        assertEquals(200, drops(Blocks.IRON_ORE));
    }
}
