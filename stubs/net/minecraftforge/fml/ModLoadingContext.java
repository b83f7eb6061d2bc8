// Stand-in for Forge's ModLoadingContext: the mod being constructed.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    /**
     * One shared instance holds the active mod, whereas Forge keeps this context per thread.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String activeNamespace;
    private Object extension;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    void setActiveContainer(String modId, Object extension) {
        this.activeNamespace = modId;
        this.extension = extension;
    }

    public Object extension() {
        return extension;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, activeNamespace));
    }
}
