// Stand-in for Forge's mod loader: finds each mods.toml on the classpath and loads that mod as FML does.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Stream;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoader {
    private static final ModLoader INSTANCE = new ModLoader();
    private final Queue<Runnable> work = new ConcurrentLinkedQueue<>();
    private final List<IEventBus> modBuses = new ArrayList<>();

    public static ModLoader get() {
        return INSTANCE;
    }

    public void enqueueWork(Runnable task) {
        work.add(task);
    }

    /** Constructs every mod, registers its subscribers, loads the client configs and runs common setup. */
    public synchronized void loadMods(Path gameDir) {
        if (!modBuses.isEmpty()) return;
        try {
            for (URL toml : Collections.list(getClass().getClassLoader().getResources("META-INF/mods.toml"))) {
                Path root = Paths.get(toml.toURI()).getParent().getParent();
                for (Config mod : new TomlParser().parse(toml).<List<Config>>get("mods")) {
                    modBuses.add(constructMod(mod.get("modId"), root));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Failed to load mods", e);
        }
        // Only client configs load here, whereas Forge also loads each mod's common configs during
        // loading and its server configs per world.
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, gameDir.resolve("config"));
        // Common setup is the only lifecycle event posted, on one mod bus after another on this
        // thread; FML also fires client setup and other phases, and runs mod handlers for common
        // setup in parallel.
        for (IEventBus bus : modBuses) bus.post(new FMLCommonSetupEvent());
        for (Runnable task; (task = work.poll()) != null; ) task.run();
    }

    private IEventBus constructMod(String modId, Path root) throws IOException {
        IEventBus modBus = new EventBus();
        ModLoadingContext.get().setActiveContainer(modId, new FMLJavaModLoadingContext(modBus));
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString().replace('\\', '/');
                // The host's own classes are not part of a mod.
                if (!name.endsWith(".class") || name.startsWith("net/minecraft") || name.startsWith("com/mojang")) continue;
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, getClass().getClassLoader()));
            }
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) type.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to load mod " + modId, e);
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        return modBus;
    }
}
