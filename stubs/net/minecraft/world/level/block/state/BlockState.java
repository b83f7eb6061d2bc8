// Stand-in for Minecraft 1.20.1's BlockState: a block and its tags.
package net.minecraft.world.level.block.state;

import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block getBlock, Set<TagKey<Block>> tags) {
    public boolean is(TagKey<Block> tag) { return tags.contains(tag); }

    public boolean isAir() { return getBlock == Blocks.AIR; }
}
