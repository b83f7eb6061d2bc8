// Stand-in for Minecraft 1.20.1's Block: its state, tags and the item it drops.
package net.minecraft.world.level.block;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final Item drop;
    private final BlockState state;

    public Block(Item drop, Set<TagKey<Block>> tags) {
        this.drop = drop;
        state = new BlockState(this, tags);
    }

    public BlockState defaultBlockState() { return state; }

    public static void dropResources(BlockState state, Level level, BlockPos pos) {
        Item drop = state.getBlock().drop;
        // One fixed item here; the game rolls the block's loot table, on the server only.
        if (drop != null) level.addFreshEntity(new ItemEntity(level, pos.getX(), pos.getY(), pos.getZ(), new ItemStack(drop)));
    }
}
