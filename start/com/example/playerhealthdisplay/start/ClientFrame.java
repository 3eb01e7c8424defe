// Plays the NeoForge loader and the Minecraft client for one frame: loads the mod and its configs,
// registers its HUD subscriber, sets the game state from the command line, posts the health and
// armor layers and prints what was canceled and drawn.
package com.example.playerhealthdisplay.start;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.example.playerhealthdisplay.PlayerHealthDisplayMod;
import com.example.playerhealthdisplay.client.HealthBarRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public final class ClientFrame {
    /**
     * Lifecycle and config events go on the mod bus; the HUD event goes on the game bus.
     */
    public final IEventBus modBus = BusBuilder.builder().build();
    public final IEventBus gameBus = BusBuilder.builder().build();

    /** Loads the mod as the loader does, with its config files in configFolder. */
    public ClientFrame(Path configFolder) throws IOException {
        String modId = readModId();
        ModContainer container = new ModContainer(modId, modBus);
        // Constructing the mod registers its configs on the container, so it must come before
        // loadConfigs.
        new PlayerHealthDisplayMod(modBus, container);
        container.loadConfigs(configFolder);
        // Posted after the configs are loaded, so listeners that read config values see the file's
        // values.
        modBus.post(new FMLClientSetupEvent());
        // Throws NullPointerException if the annotation is removed. The class is registered only
        // when its mod id matches and CLIENT is among its sides.
        EventBusSubscriber subscriber = HealthBarRenderer.class.getAnnotation(EventBusSubscriber.class);
        if (subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
            gameBus.register(HealthBarRenderer.class);
        }
    }

    /**
     * Takes the first [[mods]] entry. A missing resource makes the reader constructor throw
     * NullPointerException.
     */
    private static String readModId() throws IOException {
        try (Reader reader = new InputStreamReader(
                ClientFrame.class.getResourceAsStream("/META-INF/neoforge.mods.toml"), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(reader).get("mods");
            return mods.get(0).get("modId");
        }
    }

    /**
     * Sets the game from "health maxHealth absorption armor gameMode [hardcore] [hidegui]"; with no
     * words no world is joined. The GUI-scaled window is 427 x 240 (1280 x 720 at GUI scale 3).
     */
    public static void setGame(String... args) {
        Minecraft mc = Minecraft.getInstance();
        // Set on every call, because the Minecraft instance is shared by all frames.
        mc.getWindow().guiScaledWidth = 427;
        mc.getWindow().guiScaledHeight = 240;
        List<String> words = Arrays.asList(args);
        mc.options.hideGui = words.contains("hidegui");
        // Cleared first, so a player from an earlier call never carries into a frame with no
        // words.
        mc.player = null;
        mc.level = null;
        mc.gameMode = null;
        if (args.length == 0) {
            return;
        }
        // One to four words are rejected; with zero words, only hideGui is set.
        if (args.length < 5) {
            throw new IllegalArgumentException("usage: health maxHealth absorption armor gameMode [hardcore] [hidegui]");
        }
        // Bad numbers throw NumberFormatException and an unknown mode throws
        // IllegalArgumentException. The words after the fifth are matched anywhere, in any order.
        mc.player = new LocalPlayer(Float.parseFloat(args[0]), Float.parseFloat(args[1]),
                Float.parseFloat(args[2]), Integer.parseInt(args[3]));
        mc.gameMode = new Minecraft.GameMode(GameType.valueOf(args[4].toUpperCase(Locale.ROOT)));
        mc.level = new Minecraft.Level(words.contains("hardcore"));
    }

    /** Posts RenderGuiLayerEvent.Pre for each layer; returns whether each was canceled, then what was drawn. */
    public List<String> render(ResourceLocation... layers) {
        // One GuiGraphics is shared by all layers, so all draws are listed after all the cancel
        // lines.
        GuiGraphics graphics = new GuiGraphics();
        List<String> lines = new ArrayList<>();
        for (ResourceLocation layer : layers) {
            boolean canceled = gameBus.post(new RenderGuiLayerEvent.Pre(layer, graphics)).isCanceled();
            lines.add(layer + " canceled: " + canceled);
        }
        lines.addAll(graphics.calls);
        return lines;
    }

    public static void main(String[] args) throws IOException {
        // Relative to the working directory; the folder is created if missing.
        ClientFrame frame = new ClientFrame(Path.of("config"));
        setGame(args);
        frame.render(VanillaGuiLayers.PLAYER_HEALTH, VanillaGuiLayers.ARMOR_LEVEL).forEach(System.out::println);
    }
}
