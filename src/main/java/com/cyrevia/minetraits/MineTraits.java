/*
 * Mod entry point. The constructor registers the client and server config specs and hooks common
 * setup on the mod event bus. Common setup then fills the trait registry and registers networking.
 * A nested subscriber on the game event bus adds the reset command whenever commands are
 * registered.
 */
package com.cyrevia.minetraits;

import com.cyrevia.minetraits.command.ResetTraitsCommand;
import com.cyrevia.minetraits.data.MineTraitsNetworking;
import com.cyrevia.minetraits.trait.TraitRegistry;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(MineTraits.MOD_ID)
public class MineTraits {
    public static final String MOD_ID = "minetraits";

    public MineTraits() { // 构造函数
        // 注册事件总线
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // 注册配置
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, MineTraitsConfig.CLIENT_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, MineTraitsConfig.SERVER_SPEC);
        // 注册通用事件
        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(final FMLCommonSetupEvent event) { // 通用设置
        // enqueueWork defers these calls to the main thread after the parallel setup phase. The
        // registry is initialized before networking, in that order, within one task.
        event.enqueueWork(() -> {
            // 初始化核心系统
            TraitRegistry.initialize();
            // 注册网络
            MineTraitsNetworking.register();
        });
    }

    // 用内部类来注册服务器事件
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ServerEvents {
        /**
         * Lives on the FORGE bus rather than the mod bus because RegisterCommandsEvent is posted
         * there. The class annotation registers this static method automatically.
         */
        @SubscribeEvent
        public static void onCommandsRegister(RegisterCommandsEvent event) {
            // 注册重置命令
            ResetTraitsCommand.register(event.getDispatcher());
        }
    }
}
