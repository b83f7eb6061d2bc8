// Stand-in for Minecraft 1.20.1's EntityType: its id and a factory.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = new EntityType<>(null, "player");
    public static final EntityType<Creeper> CREEPER = new EntityType<>(Creeper::new, "creeper");
    public static final EntityType<Skeleton> SKELETON = new EntityType<>(Skeleton::new, "skeleton");
    public static final EntityType<Wolf> WOLF = new EntityType<>(Wolf::new, "wolf");
    public static final EntityType<Villager> VILLAGER = new EntityType<>(Villager::new, "villager");
    public static final EntityType<Arrow> ARROW = new EntityType<>(null, "arrow");
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(null, "item");

    private final EntityFactory<T> factory;
    private final String id;

    public EntityType(EntityFactory<T> factory, String id) {
        this.factory = factory;
        this.id = id;
    }

    public T create(Level level) {
        // A type made with a null factory (player, arrow, item here) throws NullPointerException
        // in this stub; in the game, create builds an arrow or an item and gives null for a
        // player.
        return factory.create(this, level);
    }

    @Override
    public String toString() {
        return "entity.minecraft." + id;
    }
}
