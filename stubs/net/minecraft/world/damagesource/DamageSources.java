// Stand-in for Minecraft 1.20.1's DamageSources: the kinds of damage that reach a player.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource inFire() {
        return new DamageSource("inFire", null, null);
    }

    public DamageSource onFire() {
        return new DamageSource("onFire", null, null);
    }

    public DamageSource lava() {
        return new DamageSource("lava", null, null);
    }

    public DamageSource fall() {
        return new DamageSource("fall", null, null);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player, player);
    }

    public DamageSource arrow(Entity arrow, Entity owner) {
        return new DamageSource("arrow", arrow, owner);
    }

    public DamageSource explosion(Entity source, Entity attacker) {
        // Always explosion.player; Minecraft gives plain explosion when the attacker is null.
        return new DamageSource("explosion.player", source, attacker);
    }
}
