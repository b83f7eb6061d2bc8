/*
 * Builds two Forge config specs, one for the client and one for the server. Each has a "traits"
 * section holding a default trait point count (range -1000 to 1000, default 0) and a list of
 * disabled trait IDs (default empty). The static block runs Builder.configure, which constructs
 * the holder class while defining values and returns both the holder and the finished spec. The
 * mod constructor registers the specs, and the holders' fields give typed access to the loaded
 * values.
 */
package com.cyrevia.minetraits;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class MineTraitsConfig { // 配置类
    public static final ForgeConfigSpec CLIENT_SPEC; // 客户端配置规范
    public static final ForgeConfigSpec SERVER_SPEC; // 服务端配置规范
    public static final Client CLIENT;
    public static final Server SERVER;

    static {
        // 客户端配置
        final Pair<Client, ForgeConfigSpec> clientPair = new ForgeConfigSpec.Builder()
                .configure(Client::new);
        // getRight is the built spec; getLeft is the Client instance whose fields read from that
        // spec.
        CLIENT_SPEC = clientPair.getRight();
        CLIENT = clientPair.getLeft();

        // 服务端配置
        final Pair<Server, ForgeConfigSpec> serverPair = new ForgeConfigSpec.Builder()
                .configure(Server::new);
        SERVER_SPEC = serverPair.getRight();
        SERVER = serverPair.getLeft();
    }

    public static class Client { // 客户端配置
        public final ForgeConfigSpec.IntValue traitPoints;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> disabledTraits;

        Client(ForgeConfigSpec.Builder builder) {
            // push and pop scope both entries under the traits section. They must stay balanced,
            // or later definitions would nest inside it.
            builder.push("traits");
            traitPoints = builder
                    .comment("Default trait points for single player")
                    .defineInRange("traitPoints", 0, -1000, 1000);

            // The element validator rejects any entry that is not a String.
            disabledTraits = builder
                    .comment("Disabled traits (trait IDs)")
                    .defineList("disabledTraits", new ArrayList<>(),
                            obj -> obj instanceof String);
            builder.pop();
        }
    }

    public static class Server { // 服务端配置
        public final ForgeConfigSpec.IntValue traitPoints;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> disabledTraits;

        /**
         * Mirrors Client with the same keys and limits, but is stored in the server-type config
         * file.
         */
        Server(ForgeConfigSpec.Builder builder) {
            builder.push("traits");
            traitPoints = builder
                    .comment("Default trait points for server")
                    .defineInRange("traitPoints", 0, -1000, 1000);

            disabledTraits = builder
                    .comment("Disabled traits (trait IDs)")
                    .defineList("disabledTraits", new ArrayList<>(),
                            obj -> obj instanceof String);
            builder.pop();
        }
    }
}
