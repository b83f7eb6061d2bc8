/*
 * Holds one player's trait picks as a set of trait ids, plus a running point balance and a
 * finalized flag, and saves them to and from an NBT compound. Adding a trait adds its cost to the
 * balance and removing one subtracts it. Both are refused once the picks are finalized, which
 * finalizeTraits allows only when the balance is not negative. Only resetTraits clears the flag.
 */
package com.cyrevia.minetraits.trait;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraftforge.common.util.INBTSerializable;

public class PlayerTraits implements INBTSerializable<CompoundTag> {
    private final Set<String> chosenTraits = new HashSet<>();
    private int remainingPoints = 0;
    private boolean finalized = false;

    public boolean addTrait(Trait trait) {
        if (finalized) return false;
        if (chosenTraits.contains(trait.getId())) return false;
        
        // Good traits have negative costs. Picking creeper_resistance (-8) from 0 gives -8, which
        // cannot finalize until a bad trait such as weak_arms (+10) brings the balance to 2.
        // Results outside -1000..1000 are refused.
        int newPoints = remainingPoints + trait.getPointCost();
        if (newPoints > 1000 || newPoints < -1000) return false;
        
        chosenTraits.add(trait.getId());
        remainingPoints = newPoints;
        return true;
    }

    public boolean removeTrait(Trait trait) {
        if (finalized) return false;
        if (!chosenTraits.contains(trait.getId())) return false;
        
        chosenTraits.remove(trait.getId());
        // Undoes exactly the cost that addTrait added for this trait.
        remainingPoints -= trait.getPointCost();
        return true;
    }

    public boolean finalizeTraits() {
        if (remainingPoints < 0) return false;
        finalized = true;
        return true;
    }

    public boolean isFinalized() {
        return finalized;
    }

    public Set<String> getChosenTraits() {
        // Returns a copy, so callers can change the picks only through addTrait or removeTrait.
        return new HashSet<>(chosenTraits);
    }

    public int getRemainingPoints() {
        return remainingPoints;
    }
    
    public void setRemainingPoints(int points) {
        this.remainingPoints = points;
    }

    public void resetTraits() {
        chosenTraits.clear();
        remainingPoints = 0;
        finalized = false;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        ListTag traitsList = new ListTag();
        for (String traitId : chosenTraits) {
            CompoundTag traitTag = new CompoundTag();
            traitTag.putString("trait", traitId);
            traitsList.add(traitTag);
        }
        tag.put("traits", traitsList);
        tag.putInt("remainingPoints", remainingPoints);
        tag.putBoolean("finalized", finalized);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        chosenTraits.clear();
        // Type 10 is the NBT compound type, matching the per-trait compounds that serializeNBT
        // writes. Missing keys read as an empty list, 0 and false.
        ListTag traitsList = nbt.getList("traits", 10);
        for (int i = 0; i < traitsList.size(); i++) {
            CompoundTag traitTag = traitsList.getCompound(i);
            chosenTraits.add(traitTag.getString("trait"));
        }
        remainingPoints = nbt.getInt("remainingPoints");
        finalized = nbt.getBoolean("finalized");
    }
}
