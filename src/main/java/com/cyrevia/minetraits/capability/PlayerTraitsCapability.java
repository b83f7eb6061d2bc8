/*
 * Declares the capability key for per-player trait data and a serializable provider. The provider
 * owns one PlayerTraits instance, exposes it only for that key, and delegates NBT save and load to
 * it.
 */
package com.cyrevia.minetraits.capability;

import com.cyrevia.minetraits.trait.PlayerTraits;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerTraitsCapability {
    /**
     * The anonymous CapabilityToken subclass carries the PlayerTraits type argument so Forge can
     * look the capability up by type.
     */
    public static final Capability<PlayerTraits> PLAYER_TRAITS_CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    public static class Provider implements ICapabilitySerializable<CompoundTag> {
        private final PlayerTraits traits = new PlayerTraits();
        /**
         * One LazyOptional is created per provider and reused, so every query yields the same
         * traits object.
         */
        private final LazyOptional<PlayerTraits> lazyOptional = LazyOptional.of(() -> traits);

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            // Compared by identity; the side argument is ignored, and any other capability gets
            // empty.
            if (cap == PLAYER_TRAITS_CAPABILITY) {
                return lazyOptional.cast();
            }
            return LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            return traits.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            traits.deserializeNBT(nbt);
        }

        public PlayerTraits getTraits() {
            return traits;
        }
    }
}
