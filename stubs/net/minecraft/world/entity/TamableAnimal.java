// Stand-in for Minecraft 1.20.1's TamableAnimal: tameness, owner and taming by hand.
package net.minecraft.world.entity;

import java.util.List;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.AnimalTameEvent;

public abstract class TamableAnimal extends Animal {
    private final List<Item> tamingItems;
    private boolean tame;
    private Player owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level, Item... tamingItems) {
        super(type, level);
        this.tamingItems = List.of(tamingItems);
    }

    public boolean isTame() { return tame; }

    public void tame(Player player) {
        tame = true;
        owner = player;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (tame || tamingItems.stream().noneMatch(stack::is)) return InteractionResult.PASS;
        stack.shrink(1);
        // Every taming animal here gets a 1 in 3 chance per item; a parrot in the game gets 1 in
        // 10.
        if (getRandom().nextInt(3) == 0 && !MinecraftForge.EVENT_BUS.post(new AnimalTameEvent(this, player))) tame(player);
        return InteractionResult.SUCCESS;
    }
}
