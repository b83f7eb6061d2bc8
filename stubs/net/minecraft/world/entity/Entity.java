// Stand-in for Minecraft 1.20.1's Entity, with Forge's capabilities and persistent data.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.UUID;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    private final EntityType<?> type;
    private final Level level;
    protected UUID uuid = UUID.randomUUID();
    public int tickCount;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean swimming;
    private final CompoundTag persistentData = new CompoundTag();
    private Map<ResourceLocation, ICapabilityProvider> caps = Map.of();
    private boolean capsValid = true;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        caps = event.getCapabilities();
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public MinecraftServer getServer() {
        return level.getServer();
    }

    public UUID getUUID() {
        return uuid;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capsValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : caps.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        capsValid = false;
    }

    public void reviveCaps() {
        capsValid = true;
    }

    /** Saves the Forge data and each serializable capability under its key. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Saves only Forge's data; Minecraft also writes position, motion, UUID and the rest of
        // the entity.
        tag.put("ForgeData", persistentData.copy());
        CompoundTag capsTag = new CompoundTag();
        caps.forEach((key, cap) -> {
            if (cap instanceof INBTSerializable<?> s) capsTag.put(key.toString(), s.serializeNBT());
        });
        tag.put("ForgeCaps", capsTag);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        // Merges into the existing data, so keys missing from the tag survive; Forge replaces the
        // whole compound.
        persistentData.merge(tag.getCompound("ForgeData"));
        CompoundTag capsTag = tag.getCompound("ForgeCaps");
        caps.forEach((key, cap) -> {
            if (cap instanceof INBTSerializable<?> s && capsTag.contains(key.toString())) {
                ((INBTSerializable<Tag>) s).deserializeNBT(capsTag.get(key.toString()));
            }
        });
    }
}
