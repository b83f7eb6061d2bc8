/*
 * Defines the mod's network channel and its three packets. Two packets go server to client: the
 * full trait data, and the list of traits disabled in the server config. One packet goes client to
 * server: a finalized trait choice. Trait data travels as the NBT from PlayerTraits.serializeNBT.
 * Every handler queues its work onto the main thread before touching game state, and client-bound
 * work runs only on the client dist. A client confirmation is re-applied to a copy of the server's
 * own record, and only a copy that passes every check replaces the player's capability.
 */
package com.cyrevia.minetraits.data;

import com.cyrevia.minetraits.MineTraitsConfig;
import com.cyrevia.minetraits.capability.PlayerTraitsCapability;
import com.cyrevia.minetraits.client.ClientTraitsHandler;
import com.cyrevia.minetraits.trait.PlayerTraits;
import com.cyrevia.minetraits.trait.TraitFilter;
import com.cyrevia.minetraits.trait.TraitRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class MineTraitsNetworking {
    /**
     * Both version predicates return true, so a peer reporting any protocol string is accepted.
     */
    private static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("minetraits", "main"),
            () -> "1.0",
            s -> true,
            s -> true
    );

    /**
     * Each registration takes the next discriminator, giving 0, 1 and 2 in call order. Client and
     * server must register the same packets in the same order, or IDs will map to the wrong packet
     * class.
     */
    private static int id = 0;

    /**
     * Must run once per side before any send. Running it a second time would register the same
     * classes again under IDs 3 to 5.
     */
    public static void register() {
        // 服务器到客户端的数据包
        INSTANCE.messageBuilder(PlayerTraitsUpdatePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PlayerTraitsUpdatePacket::decode)
                .encoder(PlayerTraitsUpdatePacket::encode)
                .consumerMainThread(PlayerTraitsUpdatePacket::handle)
                .add();

        // 客户端到服务器的数据包
        INSTANCE.messageBuilder(ConfirmTraitsPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(ConfirmTraitsPacket::decode)
                .encoder(ConfirmTraitsPacket::encode)
                .consumerMainThread(ConfirmTraitsPacket::handle)
                .add();

        // 同步服务器禁用特质列表的数据包
        INSTANCE.messageBuilder(ServerDisabledTraitsPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(ServerDisabledTraitsPacket::decode)
                .encoder(ServerDisabledTraitsPacket::encode)
                .consumerMainThread(ServerDisabledTraitsPacket::handle)
                .add();
    }

    public static void sendTraitsDataToClient(ServerPlayer player, PlayerTraits traits) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new PlayerTraitsUpdatePacket(traits));
    }

    public static void sendConfirmTraitsToServer(PlayerTraits traits) {
        INSTANCE.sendToServer(new ConfirmTraitsPacket(traits));
    }

    public static void sendDisabledTraitsToClient(ServerPlayer player) {
        // The config value is copied into a new ArrayList, so the packet holds its own list rather
        // than the config's.
        List<String> disabledTraits = new ArrayList<>(MineTraitsConfig.SERVER.disabledTraits.get());
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ServerDisabledTraitsPacket(disabledTraits));
    }

    public static class PlayerTraitsUpdatePacket {
        private final PlayerTraits traits;

        public PlayerTraitsUpdatePacket(PlayerTraits traits) {
            this.traits = traits;
        }

        /**
         * The whole PlayerTraits is written as one NBT compound. decode rebuilds a new
         * PlayerTraits from it, so the receiver never shares an object with the sender.
         */
        public static void encode(PlayerTraitsUpdatePacket msg, FriendlyByteBuf buf) {
            buf.writeNbt(msg.traits.serializeNBT());
        }

        public static PlayerTraitsUpdatePacket decode(FriendlyByteBuf buf) {
            PlayerTraits traits = new PlayerTraits();
            traits.deserializeNBT(buf.readNbt());
            return new PlayerTraitsUpdatePacket(traits);
        }

        /**
         * The update is applied in two places: the local player's capability, which is refreshed
         * through an NBT round trip, and ClientTraitsHandler. If the client has no player entity
         * yet, such as when the packet arrives before the world loads, both updates are skipped
         * and the data is dropped.
         */
        public static void handle(PlayerTraitsUpdatePacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            context.enqueueWork(() -> {
                // 在客户端上下文中处理
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                    Minecraft minecraft = Minecraft.getInstance();
                    if (minecraft.player != null) {
                        // 更新本地能力
                        minecraft.player.getCapability(PlayerTraitsCapability.PLAYER_TRAITS_CAPABILITY).ifPresent(capability -> {
                            capability.deserializeNBT(msg.traits.serializeNBT());
                        });

                        // 更新客户端处理器
                        ClientTraitsHandler.handleTraitsReceived(msg.traits);
                    }
                });
            });
            // The packet is marked handled right away, even though the work itself runs later on
            // the main thread.
            context.setPacketHandled(true);
        }
    }

    public static class ConfirmTraitsPacket {
        private final PlayerTraits traits;

        public ConfirmTraitsPacket(PlayerTraits traits) {
            this.traits = traits;
        }

        public static void encode(ConfirmTraitsPacket msg, FriendlyByteBuf buf) {
            buf.writeNbt(msg.traits.serializeNBT());
        }

        public static ConfirmTraitsPacket decode(FriendlyByteBuf buf) {
            PlayerTraits traits = new PlayerTraits();
            traits.deserializeNBT(buf.readNbt());
            return new ConfirmTraitsPacket(traits);
        }

        /**
         * Only the chosen trait IDs and the finalized flag from the client matter. Points and all
         * other fields come from the server's stored copy.
         */
        public static void handle(ConfirmTraitsPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            context.enqueueWork(() -> {
                ServerPlayer player = context.getSender();
                // A confirmation that is not flagged finalized, or that has no sending player, is
                // ignored.
                if (player != null && msg.traits.isFinalized()) {
                    // Added again to a copy of the server's data: its points, the costs, no change once finalized.
                    PlayerTraits checked = new PlayerTraits();
                    // The NBT round trip gives an independent copy of the server's record. A
                    // rejected confirmation therefore leaves the live capability untouched.
                    checked.deserializeNBT(PlayerTraitsDataHandler.getPlayerTraits(player).serializeNBT());
                    // 验证所有选择的特质在服务器端是启用的
                    for (String traitId : msg.traits.getChosenTraits()) {
                        // A trait is rejected if it is disabled on the server, if its ID is not in
                        // TraitRegistry (the empty Optional maps to false), or if checked.addTrait
                        // refuses it. For example, with 5 points, traits costing 3 and 3 would
                        // fail on the second add if addTrait enforces the budget.
                        if (!TraitFilter.isTraitEnabledOnServer(traitId, player.getServer())
                                || !TraitRegistry.getTrait(traitId).map(checked::addTrait).orElse(false)) {
                            // 如果有任何特质在服务器端被禁用，拒绝确认
                            return;
                        }
                    }
                    // The return exits only the queued task. Whether it is accepted or rejected,
                    // no reply packet is sent back from this handler.
                    if (!checked.finalizeTraits()) return;

                    // 更新服务器上的玩家数据
                    player.getCapability(PlayerTraitsCapability.PLAYER_TRAITS_CAPABILITY).ifPresent(capability -> {
                        // Only the live capability is replaced here. The persistent copy is
                        // written later by PlayerTraitsDataHandler.savePlayerTraits, for example
                        // on logout.
                        capability.deserializeNBT(checked.serializeNBT());
                    });
                }
            });
            context.setPacketHandled(true);
        }
    }

    public static class ServerDisabledTraitsPacket {
        private final List<String> disabledTraits;

        public ServerDisabledTraitsPacket(List<String> disabledTraits) {
            this.disabledTraits = disabledTraits;
        }

        /**
         * The format is an int count followed by that many UTF strings. For example, ["a","b"]
         * becomes 2, "a", "b". decode must read the fields in exactly this order.
         */
        public static void encode(ServerDisabledTraitsPacket msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.disabledTraits.size());
            for (String traitId : msg.disabledTraits) {
                buf.writeUtf(traitId);
            }
        }

        public static ServerDisabledTraitsPacket decode(FriendlyByteBuf buf) {
            int size = buf.readInt();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                list.add(buf.readUtf());
            }
            return new ServerDisabledTraitsPacket(list);
        }

        /**
         * Runs only on the client, where it replaces TraitFilter's view of the server-disabled
         * traits with the received list.
         */
        public static void handle(ServerDisabledTraitsPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            context.enqueueWork(() -> {
                // 在客户端上下文中处理
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                    // 更新客户端上的服务器禁用特质列表
                    TraitFilter.setServerDisabledTraits(msg.disabledTraits);
                });
            });
            context.setPacketHandled(true);
        }
    }
}
