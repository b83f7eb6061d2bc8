// Stand-in for Minecraft 1.20.1's Items: id and durability.
package net.minecraft.world.item;

public class Items {
    public static final Item
        SHIELD = new Item("shield", 336),
        ARROW = new Item("arrow", 0),
        DIAMOND_SWORD = new Item("diamond_sword", 1561),
        BOW = new Item("bow", 384),
        WHEAT = new Item("wheat", 0),
        GOLDEN_APPLE = new Item("golden_apple", 0),
        EMERALD = new Item("emerald", 0),
        DIAMOND = new Item("diamond", 0),
        FEATHER = new Item("feather", 0),
        GOLDEN_SWORD = new Item("golden_sword", 32),
        ANVIL = new Item("anvil", 0),
        IRON_CHESTPLATE = new Item("iron_chestplate", 240),
        MAGMA_CREAM = new Item("magma_cream", 0),
        RED_BED = new Item("red_bed", 0),
        GUNPOWDER = new Item("gunpowder", 0),
        STICK = new Item("stick", 0),
        SNOWBALL = new Item("snowball", 0),
        ROTTEN_FLESH = new Item("rotten_flesh", 0),
        IRON_NUGGET = new Item("iron_nugget", 0),
        GRAVEL = new Item("gravel", 0),
        CHAINMAIL_BOOTS = new Item("chainmail_boots", 195),
        WOODEN_PICKAXE = new Item("wooden_pickaxe", 59),
        FIRE_CHARGE = new Item("fire_charge", 0),
        SPONGE = new Item("sponge", 0),
        BONE = new Item("bone", 0),
        COD = new Item("cod", 0),
        SALMON = new Item("salmon", 0),
        WHEAT_SEEDS = new Item("wheat_seeds", 0),
        COBBLESTONE = new Item("cobblestone", 0),
        RAW_IRON = new Item("raw_iron", 0),
        IRON_PICKAXE = new Item("iron_pickaxe", 250),
        IRON_HELMET = new Item("iron_helmet", 165),
        IRON_BOOTS = new Item("iron_boots", 195);
}
