// Stand-in for Minecraft 1.20.1's Player.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final FoodData foodData = new FoodData();
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        // Offline players get their UUID from their name, so it is the same at every login.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
    }

    public Component getName() {
        return Component.literal(name);
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public abstract void displayClientMessage(Component message, boolean actionBar);

    /** Right-click on an entity: Forge's EntityInteract first, then the entity's own interaction. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, entity))) {
            // The game returns the event's cancellation result instead.
            return InteractionResult.PASS;
        }
        // Only a Mob's mobInteract runs here; the game calls interact and, on PASS, the held
        // item's interactLivingEntity.
        return entity instanceof Mob mob ? mob.mobInteract(this, hand) : InteractionResult.PASS;
    }
}
