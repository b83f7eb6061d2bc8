/*
 * Ties the player's trait capability to Forge player events. On login it loads the saved NBT into
 * the capability, sends the disabled-trait list and the trait data to the client, and sets a
 * starting point budget when the choice is not yet finalized. On respawn or dimension clone it
 * copies the capability data to the new player entity. On logout it writes the capability back
 * under one key in the player's persistent data. savePlayerTraits and loadPlayerTraits share that
 * key, and the other classes use getPlayerTraits as their accessor.
 */
package com.cyrevia.minetraits.data;

import com.cyrevia.minetraits.MineTraitsConfig;
import com.cyrevia.minetraits.capability.PlayerTraitsCapability;
import com.cyrevia.minetraits.trait.PlayerTraits;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minetraits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerTraitsDataHandler {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        // The work runs only for server-side players, which is why the casts to ServerPlayer below
        // are made.
        if (!player.level().isClientSide) {
            // 从持久化数据加载特质
            loadPlayerTraits((ServerPlayer) player);

            // 发送禁用特质列表到客户端
            MineTraitsNetworking.sendDisabledTraitsToClient((ServerPlayer) player);

            // 获取玩家特质数据
            PlayerTraits traits = getPlayerTraits(player);

            // 如果玩家没有确认过点数，分配初始点数
            if (!traits.isFinalized()) {
                // 检测服务器是否为专用服务器
                int configPoints;
                // A dedicated server reads the SERVER config. An integrated server reads the
                // CLIENT config.
                if (player.getServer().isDedicatedServer()) {
                    configPoints = MineTraitsConfig.SERVER.traitPoints.get();
                } else {
                    configPoints = MineTraitsConfig.CLIENT.traitPoints.get();
                }

                traits.setRemainingPoints(configPoints);

                // 同步数据到客户端
                MineTraitsNetworking.sendTraitsDataToClient((ServerPlayer) player, traits);
            } else {
                // 即使已经确认过，也要发送数据到客户端
                MineTraitsNetworking.sendTraitsDataToClient((ServerPlayer) player, traits);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player player = event.getEntity();

        // 复制玩家特质数据
        original.reviveCaps();
        original.getCapability(PlayerTraitsCapability.PLAYER_TRAITS_CAPABILITY).ifPresent(traits -> {
            player.getCapability(PlayerTraitsCapability.PLAYER_TRAITS_CAPABILITY).ifPresent(newTraits -> {
                // 复制所有数据
                CompoundTag tag = traits.serializeNBT();
                newTraits.deserializeNBT(tag);
            });
        });
        original.invalidateCaps();
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        if (!player.level().isClientSide) {
            // 保存玩家数据到持久化存储
            savePlayerTraits((ServerPlayer) player);
        }
    }

    /**
     * If the capability is absent, this returns a new PlayerTraits that is not attached to the
     * player. Changes made to it reach neither the player nor storage.
     */
    public static PlayerTraits getPlayerTraits(Player player) {
        return player.getCapability(PlayerTraitsCapability.PLAYER_TRAITS_CAPABILITY)
                .orElse(new PlayerTraits());
    }

    public static void savePlayerTraits(ServerPlayer player) {
        // 获取玩家特质数据
        PlayerTraits traits = getPlayerTraits(player);

        // 序列化到NBT
        CompoundTag tag = traits.serializeNBT();

        // 保存到玩家持久化数据
        CompoundTag playerData = player.getPersistentData();
        // The key must match the one loadPlayerTraits reads. Each call overwrites the previous
        // compound stored under it.
        playerData.put("MineTraits_Traits", tag);
    }

    public static void loadPlayerTraits(ServerPlayer player) {
        CompoundTag playerData = player.getPersistentData();
        // With no saved compound, such as on a first join, the capability keeps the defaults it
        // was created with.
        if (playerData.contains("MineTraits_Traits")) {
            PlayerTraits traits = getPlayerTraits(player);
            traits.deserializeNBT(playerData.getCompound("MineTraits_Traits"));
        }
    }
}
