// Stand-in for Minecraft 1.20.1's Blocks.
package net.minecraft.world.level.block;

import java.util.Set;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.Tags;

public class Blocks {
    public static final Block AIR = new Block(null, Set.of());
    public static final Block STONE = new Block(Items.COBBLESTONE, Set.of());
    public static final Block IRON_ORE = new Block(Items.RAW_IRON, Set.of(Tags.Blocks.ORES));
    public static final Block DIAMOND_ORE = new Block(Items.DIAMOND, Set.of(Tags.Blocks.ORES));
}
