/*
 * Implements an operator command that wipes one player's traits and gives them a fresh point
 * budget. The handler clears the player's trait data and sets the remaining points from the server
 * or client config. It then writes the result to persistent player data, pushes it to that
 * player's client, and reports the change to both the command source and the player.
 */
package com.cyrevia.minetraits.command;

import com.mojang.brigadier.CommandDispatcher;
import com.cyrevia.minetraits.MineTraitsConfig;
import com.cyrevia.minetraits.data.MineTraitsNetworking;
import com.cyrevia.minetraits.data.PlayerTraitsDataHandler;
import com.cyrevia.minetraits.trait.PlayerTraits;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ResetTraitsCommand {
    /**
     * Builds the command tree "resettraits <player>". Execution is reachable only through the
     * player argument, so a bare "resettraits" is not a runnable command.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("resettraits")
                .requires(source -> source.hasPermission(2)) // 2 = 操作员权限
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(context -> {
                            ServerPlayer player = EntityArgument.getPlayer(context, "player");
                            return resetTraits(context.getSource(), player);
                        })
                )
        );
    }

    /**
     * Returns 1 as Brigadier's success count. Nothing in the body reports failure, so the command
     * counts as succeeding whenever it reaches this method.
     */
    private static int resetTraits(CommandSourceStack source, ServerPlayer player) {
        PlayerTraits traits = PlayerTraitsDataHandler.getPlayerTraits(player);

        // 重置特质
        traits.resetTraits();

        // 设置为配置的默认值
        int configPoints;
        // A dedicated server reads the SERVER config. An integrated (single-player or LAN) server
        // reads the CLIENT config instead, the same choice the login handler makes.
        if (player.getServer().isDedicatedServer()) {
            configPoints = MineTraitsConfig.SERVER.traitPoints.get();
        } else {
            configPoints = MineTraitsConfig.CLIENT.traitPoints.get();
        }
        traits.setRemainingPoints(configPoints);

        // 保存并同步
        PlayerTraitsDataHandler.savePlayerTraits(player);
        MineTraitsNetworking.sendTraitsDataToClient(player, traits);

        // The true flag also broadcasts the feedback to other operators and the server log. The
        // player message uses false so it appears in chat rather than on the action bar.
        source.sendSuccess(() -> Component.literal("Reset traits for " + player.getName().getString()), true);
        player.displayClientMessage(Component.literal("Your traits have been reset by an admin!"), false);

        return 1;
    }
}
