/*
 * Reacts to players taming animals. onAnimalTame only looks up the tamer's traits and returns
 * without any effect. onEntityInteract runs on the server. When an animal_whisperer player
 * right-clicks a wolf, cat, parrot or a member of the horse family, it queues a task on the server
 * that calls the animal's own mobInteract a second time. This gives the held item another taming
 * attempt unless the first one already tamed the animal.
 */
package com.cyrevia.minetraits.trait.effect;

import com.cyrevia.minetraits.data.PlayerTraitsDataHandler;
import com.cyrevia.minetraits.trait.PlayerTraits;

import net.minecraft.server.TickTask;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.AnimalTameEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minetraits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TamingTraitHandler {

    @SubscribeEvent
    public static void onAnimalTame(AnimalTameEvent event) {
        if (!(event.getTamer() instanceof Player)) return;
        Player player = (Player) event.getTamer();

        PlayerTraits traits = PlayerTraitsDataHandler.getPlayerTraits(player);
        if (!traits.isFinalized()) return;
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Ensures the cast to Animal below holds.
        if (!(event.getTarget() instanceof Animal)) return;
        // The queued task needs the server, which only exists on this side.
        if (event.getEntity().level().isClientSide) return;
        Player player = event.getEntity();

        PlayerTraits traits = PlayerTraitsDataHandler.getPlayerTraits(player);
        if (!traits.isFinalized()) return;

        // Animal Whisperer: Hooks into the interaction event to make taming more reliable.
        if (traits.getChosenTraits().contains("animal_whisperer")) {
            Animal animal = (Animal) event.getTarget();
            // Check if the animal is a tameable kind.
            boolean isTameable = animal instanceof Wolf || animal instanceof Cat || animal instanceof Parrot || animal instanceof AbstractHorse;
            if (!isTameable) return;

            // Queue the extra interaction for after this tick; execute would run it at once, before the first.
            player.getServer().tell(new TickTask(player.getServer().getTickCount(), () -> {
                try { Thread.sleep(50); } catch (InterruptedException e) {} // Short pause before retrying the interaction

                // The held item is read again when the task runs, because the first interaction
                // may have used it up, e.g. the last bone. An empty hand then means no retry.
                ItemStack heldItem = player.getItemInHand(event.getHand());
                // Wolves, cats and parrots report taming through TamableAnimal.isTame, while
                // horses use isTamed. A success on the first interaction stops the repeat.
                boolean alreadyTamed = (animal instanceof TamableAnimal && ((TamableAnimal) animal).isTame()) || (animal instanceof AbstractHorse && ((AbstractHorse) animal).isTamed());

                if (!heldItem.isEmpty() && !alreadyTamed) {
                    // Attempt to tame with our own interaction.
                    animal.mobInteract(player, event.getHand());
                }
            }));
        }
    }
}
