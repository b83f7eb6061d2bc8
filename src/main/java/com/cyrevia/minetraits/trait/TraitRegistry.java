/*
 * Keeps every known trait in one static map keyed by id. initialize runs once: it fills the map
 * with the built-in traits and then posts TraitRegistryEvent, whose register method calls
 * registerTrait. Other mods therefore add traits after the core set, and a reused id replaces the
 * earlier entry. Lookups return an Optional or a copy of the map, so readers cannot change the
 * registry.
 */
package com.cyrevia.minetraits.trait;

import com.cyrevia.minetraits.event.TraitRegistryEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;

public class TraitRegistry {
    private static final Map<String, Trait> TRAITS = new HashMap<>();
    private static boolean initialized = false;

    public static void initialize() {
        if (initialized) return;
        // Set before anything is registered, so a second call returns without posting the event
        // again, even one made from an event listener.
        initialized = true;
        
        registerCoreTraits();
        
        // Posted after the core traits, so a listener that registers an id already used by a core
        // trait overwrites it.
        MinecraftForge.EVENT_BUS.post(new TraitRegistryEvent());
    }

    /**
     * Every GOOD trait here has a negative cost and every BAD trait a positive one. The 14 good
     * traits total -104 and the 10 bad ones +82, so even a player taking every bad trait can
     * offset at most 82 points of good traits before finalizing is refused. Description text is
     * for display only. Effect handlers match the id strings, so a changed id must also be changed
     * there.
     */
    private static void registerCoreTraits() {
        // good traits
        registerTrait(new Trait("creeper_resistance", 
            Component.literal("Creeper Resistance"), 
            Component.literal("Take 50% less damage from creeper explosions"), -8, Trait.TraitType.GOOD));
        
        registerTrait(new Trait("arrow_deflection",
            Component.literal("Arrow Deflection"),
            Component.literal("Reflect skeleton arrows back at them"), -10, Trait.TraitType.GOOD));
        
        registerTrait(new Trait("melee_expert",
            Component.literal("Melee Expert"),
            Component.literal("Deal 50% more damage with melee attacks"), -10, Trait.TraitType.GOOD));
        
        registerTrait(new Trait("sharpshooter",
            Component.literal("Sharpshooter"),
            Component.literal("Deal 50% more damage with ranged attacks"), -10, Trait.TraitType.GOOD));
        
        registerTrait(new Trait("animal_whisperer",
            Component.literal("Animal Whisperer"),
            Component.literal("Double the chance to tame animals"), -5, Trait.TraitType.GOOD));
        
        registerTrait(new Trait("iron_stomach",
            Component.literal("Iron Stomach"),
            Component.literal("Hunger drains 50% slower"), -6, Trait.TraitType.GOOD));
        
        registerTrait(new Trait("haggler",
            Component.literal("Haggler"),
            Component.literal("All villager trades are 20% cheaper"), -7, Trait.TraitType.GOOD));
        
        registerTrait(new Trait("lucky_miner",
            Component.literal("Lucky Miner"),
            Component.literal("25% chance for ores to drop double"), -8, Trait.TraitType.GOOD));
        
        registerTrait(new Trait("swift_footed",
            Component.literal("Swift-Footed"),
            Component.literal("Move 25% faster"), -8, Trait.TraitType.GOOD));
        
        registerTrait(new Trait("quick_strikes",
            Component.literal("Quick Strikes"),
            Component.literal("Attack 25% faster with swords"), -7, Trait.TraitType.GOOD));
        
        registerTrait(new Trait("durable_equipment",
            Component.literal("Durable Equipment"),
            Component.literal("Items lose durability 25% slower"), -6, Trait.TraitType.GOOD));
        
        registerTrait(new Trait("thick_skin",
            Component.literal("Thick Skin"),
            Component.literal("Reduce all incoming damage by 10%"), -9, Trait.TraitType.GOOD));
        
        registerTrait(new Trait("fire_resistant",
            Component.literal("Fire Resistant"),
            Component.literal("Take 50% less damage from fire"), -6, Trait.TraitType.GOOD));
        
        registerTrait(new Trait("well_rested",
            Component.literal("Well Rested"),
            Component.literal("Gain 1 extra heart for 5 minutes after sleeping"), -4, Trait.TraitType.GOOD));
        
        // bad traits
        registerTrait(new Trait("creeper_magnet",
            Component.literal("Creeper Magnet"),
            Component.literal("Take 50% more damage from creeper explosions"), 8, Trait.TraitType.BAD));
        
        // weak_arms and poor_aim cost +10, matching the -10 of melee_expert and sharpshooter,
        // whose damage change they oppose in DamageTraitHandler.
        registerTrait(new Trait("weak_arms",
            Component.literal("Weak Arms"),
            Component.literal("Deal 50% less damage with melee attacks"), 10, Trait.TraitType.BAD));
        
        registerTrait(new Trait("poor_aim",
            Component.literal("Poor Aim"),
            Component.literal("Deal 50% less damage with ranged attacks"), 10, Trait.TraitType.BAD));
        
        registerTrait(new Trait("bottomless_stomach",
            Component.literal("Bottomless Stomach"),
            Component.literal("Hunger drains 50% faster"), 6, Trait.TraitType.BAD));
        
        registerTrait(new Trait("bad_reputation",
            Component.literal("Bad Reputation"),
            Component.literal("All villager trades are 30% more expensive"), 7, Trait.TraitType.BAD));
        
        registerTrait(new Trait("unlucky_miner",
            Component.literal("Unlucky Miner"),
            Component.literal("25% chance for ores to drop nothing"), 9, Trait.TraitType.BAD));
        
        registerTrait(new Trait("heavy_footed",
            Component.literal("Heavy-Footed"),
            Component.literal("Move 25% slower"), 8, Trait.TraitType.BAD));
        
        registerTrait(new Trait("fragile_equipment",
            Component.literal("Fragile Equipment"),
            Component.literal("Items lose durability 50% faster"), 7, Trait.TraitType.BAD));
        
        // At 12 points, pyromaniac has the highest cost of any core trait. DamageTraitHandler
        // turns a fire or lava hit into many times the player's maximum health.
        registerTrait(new Trait("pyromaniac",
            Component.literal("Pyromaniac"),
            Component.literal("Fire damage instantly kills you"), 12, Trait.TraitType.BAD));
        
        registerTrait(new Trait("hydrophobic",
            Component.literal("Hydrophobic"),
            Component.literal("Swimming drains hunger twice as fast"), 5, Trait.TraitType.BAD));
    }

    public static void registerTrait(Trait trait) {
        // put replaces any trait already stored under the same id, and no other checks are made.
        TRAITS.put(trait.getId(), trait);
    }

    public static Optional<Trait> getTrait(String id) {
        // Unknown ids give an empty Optional rather than null.
        return Optional.ofNullable(TRAITS.get(id));
    }

    public static Map<String, Trait> getAllTraits() {
        // Makes a fresh copy on each call, so changes to it do not reach the registry.
        return new HashMap<>(TRAITS);
    }
}
