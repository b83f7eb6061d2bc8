// Stand-in for Forge 47's ConfigTracker.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final List<ModConfig> configs = new ArrayList<>();

    public void trackConfig(ModConfig config) {
        configs.add(config);
    }

    public void loadConfigs(ModConfig.Type type, Path dir) {
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ModConfig c : configs) {
            // No ModConfigEvent.Loading is posted here, whereas Forge posts it to the mod's bus
            // once a config file is loaded.
            if (c.getType() == type) c.getSpec().load(dir.resolve(c.getFileName()));
        }
    }

    public void unloadConfigs(ModConfig.Type type) {
        for (ModConfig c : configs) {
            if (c.getType() == type) c.getSpec().unload();
        }
    }
}
