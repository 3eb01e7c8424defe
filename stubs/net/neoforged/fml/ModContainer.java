// Stand-in for the NeoForge loader's ModContainer: the mod's id, its event bus and the configs it
// registers, which it loads from their TOML files as the loader does.
package net.neoforged.fml;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.add(new ModConfig(type, spec));
    }

    /**
     * Loads each registered config from folder/modid-type.toml, then posts ModConfigEvent.Loading
     * for it on the mod's bus.
     */
    public void loadConfigs(Path folder) throws IOException {
        Files.createDirectories(folder);
        for (ModConfig config : configs) {
            String type = config.getType().name().toLowerCase(Locale.ROOT);
            config.getSpec().load(folder.resolve(modId + "-" + type + ".toml"));
            eventBus.post(new ModConfigEvent.Loading(config));
        }
    }
}
