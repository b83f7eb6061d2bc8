/*
 * Carries one trait's definition in final fields: its id, its display name and description, a
 * point cost and a GOOD or BAD type. The id is the key in TraitRegistry and in saved player data.
 * PlayerTraits adds the cost to a player's balance when the trait is picked.
 */
package com.cyrevia.minetraits.trait;

import net.minecraft.network.chat.Component;

public class Trait {
    private final String id;
    private final Component displayName;
    private final Component description;
    private final int pointCost;
    private final TraitType type;

    public Trait(String id, Component displayName, Component description, int pointCost, TraitType type) {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
        this.pointCost = pointCost;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public Component getDescription() {
        return description;
    }

    public int getPointCost() {
        return pointCost;
    }

    public TraitType getType() {
        return type;
    }

    public enum TraitType {
        GOOD, BAD
    }
}
