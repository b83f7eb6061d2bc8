/*
 * Drives each trait effect either by posting Forge events directly or by real game actions. It
 * checks damage taken and dealt, attribute changes after login and respawn, equipment wear, arrow
 * deflection, the well_rested heart, exhaustion, a second taming attempt and villager prices. Each
 * test gets a fresh world and Dev, and TestGame.choose resets traits before finalizing new ones,
 * so choices never carry over between calls.
 */
package com.cyrevia.minetraits.trait.effect;

import static org.junit.jupiter.api.Assertions.*;

import com.cyrevia.minetraits.TestGame;
import com.cyrevia.minetraits.trait.PlayerTraits;
import com.cyrevia.minetraits.trait.TraitRegistry;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TraitEffectsTest {
    private ServerPlayer dev;
    private DamageSources sources;

    @BeforeEach
    void open() {
        dev = TestGame.open();
        sources = dev.damageSources();
    }

    @AfterEach
    void close() {
        TestGame.close();
    }

    /**
     * A base amount of 10 makes the factor easy to read: 5 is half and 15 is one and a half times.
     */
    private float hurt(LivingEntity target, DamageSource source, String... traits) {
        TestGame.choose(dev, traits);
        LivingHurtEvent event = new LivingHurtEvent(target, source, 10);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getAmount();
    }

    private void tick(TickEvent.Phase phase, int tickCount) {
        // tickCount is set by hand so handlers that act only on some tick counts can be hit
        // directly.
        dev.tickCount = tickCount;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, dev));
    }

    @Test
    void damageTakenFollowsCreeperFireAndThickSkinTraits() {
        Creeper creeper = EntityType.CREEPER.create(dev.level());
        assertEquals(5, hurt(dev, sources.explosion(creeper, creeper), "creeper_resistance"));
        assertEquals(15, hurt(dev, sources.explosion(creeper, creeper), "creeper_magnet"));
        for (DamageSource fire : new DamageSource[] {sources.inFire(), sources.onFire(), sources.lava()}) {
            assertEquals(5, hurt(dev, fire, "fire_resistant"));
        }
        // 4.5 on the creeper line below is 10 halved and then times 0.9, which gives thick_skin's
        // factor of 0.9. Here 1800 is 10 × 200 × 0.9.
        assertEquals(1800, hurt(dev, sources.lava(), "pyromaniac", "thick_skin"), 0.01);
        // A custom "fireworks" source counts as neither fire nor lava, so neither fire trait
        // changes the 10.
        assertEquals(10, hurt(dev, new DamageSource("fireworks", null, null), "pyromaniac", "fire_resistant"));
        assertEquals(4.5, hurt(dev, sources.explosion(creeper, creeper), "creeper_resistance", "thick_skin"), 0.001);
        assertEquals(10, hurt(dev, sources.fall(), "creeper_resistance", "fire_resistant"));
        // Chosen but not finalized: no effect.
        PlayerTraits traits = TestGame.traits(dev);
        traits.resetTraits();
        traits.addTrait(TraitRegistry.getTrait("thick_skin").orElseThrow());
        // thick_skin is chosen but not finalized, and the fall damage stays 10.
        LivingHurtEvent event = new LivingHurtEvent(dev, sources.fall(), 10);
        MinecraftForge.EVENT_BUS.post(event);
        assertEquals(10, event.getAmount());
    }

    @Test
    void damageDealtFollowsMeleeAndArrowTraits() {
        Creeper target = EntityType.CREEPER.create(dev.level());
        Arrow arrow = new Arrow(dev.level(), dev);
        assertEquals(15, hurt(target, sources.playerAttack(dev), "melee_expert"));
        assertEquals(5, hurt(target, sources.playerAttack(dev), "weak_arms"));
        assertEquals(15, hurt(target, sources.arrow(arrow, dev), "sharpshooter"));
        assertEquals(5, hurt(target, sources.arrow(arrow, dev), "poor_aim"));
        // melee_expert raises only a player's melee attack, so an arrow hit is left at 10.
        assertEquals(10, hurt(target, sources.arrow(arrow, dev), "melee_expert"));
    }

    @Test
    void quickStrikesRaisesAttackSpeedAfterLoginAndRespawnWithoutStacking() {
        TestGame.choose(dev, "quick_strikes");
        TestGame.server.getPlayerList().remove(dev);
        ServerPlayer back = TestGame.server.getPlayerList().placeNewPlayer("Dev");
        // Dev is logged out and placed again as a new object, and the login event is posted.
        // Attack speed 5.0 must hold after that and again after respawn, not add up twice.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(back));
        assertEquals(5.0, back.getAttributeValue(Attributes.ATTACK_SPEED), 1e-9);
        assertEquals(5.0, TestGame.server.getPlayerList().respawn(back).getAttributeValue(Attributes.ATTACK_SPEED), 1e-9);
    }

    @Test
    void footTraitsChangeMovementSpeedAfterLogin() {
        String[][] choices = {{"swift_footed"}, {"heavy_footed"}, {"swift_footed", "heavy_footed"}};
        // From the base 0.1, swift_footed gives +25% (0.125) and heavy_footed gives -25% (0.075).
        // Both together give 0.1. The same player gets repeated login events, so each result also
        // shows no stacking.
        double[] speeds = {0.125, 0.075, 0.1};
        for (int i = 0; i < choices.length; i++) {
            TestGame.choose(dev, choices[i]);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(dev));
            assertEquals(speeds[i], dev.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        }
    }

    @Test
    void equipmentTraitsRepairOrWearItems() {
        ItemStack helmet = new ItemStack(Items.IRON_HELMET);
        ItemStack pickaxe = new ItemStack(Items.IRON_PICKAXE);
        helmet.setDamageValue(10);
        pickaxe.setDamageValue(10);
        dev.setItemSlot(EquipmentSlot.HEAD, helmet);
        dev.setItemSlot(EquipmentSlot.MAINHAND, pickaxe);
        TestGame.choose(dev, "durable_equipment");
        for (int hit = 1; hit <= 5; hit++) {
            dev.hurt(sources.fall(), 1);
            // Every fifth hit repairs the helmet by one: it stays at 10 for hits 1–4 and becomes 9
            // on hit 5. The pickaxe is repaired once as well.
            assertEquals(hit < 5 ? 10 : 9, helmet.getDamageValue());
        }
        assertEquals(9, pickaxe.getDamageValue());
        TestGame.choose(dev, "fragile_equipment");
        // fragile_equipment wears the helmet from 9 back to 10 on one hit.
        dev.hurt(sources.fall(), 1);
        assertEquals(10, helmet.getDamageValue());
        for (int i = 0; i < 100; i++) dev.gameMode.destroyBlock(new BlockPos(i, 0, 0));
        // Over 100 breaks, the pickaxe must take between 30 and 70 extra damage above 9, a range
        // around 50.
        assertTrue(pickaxe.getDamageValue() > 9 + 30 && pickaxe.getDamageValue() < 9 + 70, "worn: " + pickaxe.getDamageValue());
    }

    @Test
    void arrowDeflectionTurnsBackOnlySkeletonArrows() {
        TestGame.choose(dev, "arrow_deflection");
        Arrow arrow = new Arrow(dev.level(), EntityType.SKELETON.create(dev.level()));
        arrow.setDeltaMovement(new Vec3(0.5, 0, -1));
        ProjectileImpactEvent event = new ProjectileImpactEvent(arrow, new EntityHitResult(dev));
        MinecraftForge.EVENT_BUS.post(event);
        // The skeleton's arrow skips Dev, its x and z speeds are reversed, and Dev becomes its
        // owner.
        assertEquals(ProjectileImpactEvent.ImpactResult.SKIP_ENTITY, event.getImpactResult());
        assertEquals(-0.5, arrow.getDeltaMovement().x());
        assertEquals(1, arrow.getDeltaMovement().z());
        assertSame(dev, arrow.getOwner());
        ProjectileImpactEvent again = new ProjectileImpactEvent(arrow, new EntityHitResult(dev));
        MinecraftForge.EVENT_BUS.post(again);
        // The same arrow now belongs to Dev, not a skeleton, so a second impact is left to the
        // default.
        assertEquals(ProjectileImpactEvent.ImpactResult.DEFAULT, again.getImpactResult());
    }

    @Test
    void wellRestedGivesAHeartFor6000Ticks() {
        TestGame.choose(dev, "well_rested");
        dev.setHealth(18);
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(dev, false, true));
        // Waking adds one heart: max health goes from 20 to 22 and health from 18 to 20.
        assertEquals(22, dev.getMaxHealth());
        assertEquals(20, dev.getHealth());
        dev.heal(2);
        for (int i = 0; i < 5999; i++) TestGame.server.tickServer();
        assertEquals(22, dev.getHealth());
        TestGame.server.tickServer();
        // Within 5999 server ticks the extra heart remains. On tick 6000 max health returns to 20
        // and health is capped at 20.
        assertEquals(20, dev.getMaxHealth());
        assertEquals(20, dev.getHealth());
    }

    @Test
    void stomachTraitsChangeExhaustionOnTheirTicks() {
        FoodData food = dev.getFoodData();
        TestGame.choose(dev, "iron_stomach");
        food.setExhaustion(2);
        tick(TickEvent.Phase.END, 40);
        // On tick 40 at END, iron_stomach lowers exhaustion from 2 to 1.95.
        assertEquals(1.95f, food.getExhaustionLevel(), 1e-6);
        TestGame.choose(dev, "bottomless_stomach", "hydrophobic");
        dev.setSwimming(true);
        food.setExhaustion(0);
        tick(TickEvent.Phase.END, 40);
        // Swimming with bottomless_stomach and hydrophobic adds 0.035 on tick 40.
        assertEquals(0.035f, food.getExhaustionLevel(), 1e-6);
        tick(TickEvent.Phase.END, 20);
        tick(TickEvent.Phase.END, 30);
        tick(TickEvent.Phase.START, 40);
        // The three later posts add only 0.01 between them, reaching 0.045. So the amount depends
        // on both tick count and phase.
        assertEquals(0.045f, food.getExhaustionLevel(), 1e-6);
    }

    @Test
    void animalWhispererTriesTamingASecondTime() {
        TestGame.choose(dev, "animal_whisperer");
        Wolf wolf = EntityType.WOLF.create(dev.level());
        long seed = 0;
        while (new Random(seed).nextInt(3) == 0) seed++;
        wolf.getRandom().setSeed(seed);
        ItemStack bones = new ItemStack(Items.BONE, 5);
        dev.setItemSlot(EquipmentSlot.MAINHAND, bones);
        dev.interactOn(wolf, InteractionHand.MAIN_HAND);
        // The first bone is used without taming. After a tick the trait's second try uses another,
        // leaving 3.
        assertEquals(4, bones.getCount());
        TestGame.tick();
        assertEquals(3, bones.getCount());
    }

    @Test
    void tradingTraitsChangeOfferCostsAndResendTheMenu() {
        Villager villager = EntityType.VILLAGER.create(dev.level());
        villager.getOffers().add(new MerchantOffer(new ItemStack(Items.EMERALD, 10), new ItemStack(Items.DIAMOND), 12, 1, 0.05f));
        TestGame.choose(dev, "haggler");
        dev.interactOn(villager, InteractionHand.MAIN_HAND);
        int state = dev.containerMenu.getStateId();
        TestGame.tick();
        // haggler lowers the 10-emerald cost to 8. The state id going up by one shows the trade
        // menu was sent again with the new price.
        assertEquals(8, villager.getOffers().get(0).getCostA().getCount());
        assertEquals(state + 1, dev.containerMenu.getStateId());
        TestGame.choose(dev, "bad_reputation");
        dev.interactOn(villager, InteractionHand.MAIN_HAND);
        TestGame.tick();
        // After bad_reputation replaces haggler, the same offer costs 11.
        assertEquals(11, villager.getOffers().get(0).getCostA().getCount());
    }
}
