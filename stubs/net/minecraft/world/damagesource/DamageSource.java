// Stand-in for Minecraft 1.20.1's DamageSource: its message id and the entities behind it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public record DamageSource(String getMsgId, @Nullable Entity getDirectEntity, @Nullable Entity getEntity) {
}
