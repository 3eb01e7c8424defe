/*
 * Renders one HUD frame through ClientFrame for a given client config and game state, and compares
 * the recorded output line by line. Each list starts with the canceled flag of each vanilla layer
 * posted, followed by the fill and drawString calls in the order they were made. The GUI-scaled
 * window is 427 x 240, and the font stub counts 6 px per character, so every coordinate is exact.
 */
package com.example.playerhealthdisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.example.playerhealthdisplay.start.ClientFrame;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudTest {
    /**
     * With the custom bar enabled, both vanilla layers are canceled, whether or not anything gets
     * drawn.
     */
    private static final List<String> CANCELED = List.of(
            "minecraft:player_health canceled: true", "minecraft:armor_level canceled: true");

    @TempDir
    Path folder;

    /**
     * The file is written before ClientFrame is built because the constructor loads it. The
     * "[client]" header is prepended so that an empty string leaves every key at its default. With
     * no game words, setGame joins no world.
     */
    private List<String> frame(String clientConfig, String... game) throws Exception {
        Files.writeString(folder.resolve("playerhealthdisplay-client.toml"), "[client]\n" + clientConfig);
        ClientFrame frame = new ClientFrame(folder);
        ClientFrame.setGame(game);
        return frame.render(VanillaGuiLayers.PLAYER_HEALTH, VanillaGuiLayers.ARMOR_LEVEL);
    }

    @Test
    void vanillaLayersAreCanceledAndOthersLeftAlone() throws Exception {
        // No client file is written here, so loading creates it with defaults. The food layer,
        // which the mod does not handle, is reported as not canceled.
        ClientFrame frame = new ClientFrame(folder);
        ClientFrame.setGame();
        assertEquals(List.of("minecraft:player_health canceled: true", "minecraft:armor_level canceled: true",
                        "minecraft:food_level canceled: false"),
                frame.render(VanillaGuiLayers.PLAYER_HEALTH, VanillaGuiLayers.ARMOR_LEVEL,
                        new ResourceLocation("minecraft", "food_level")));
    }

    @Test
    void healthBarColourStripeBorderAndText() throws Exception {
        // The order is: grey background, coloured fill, then the black top, bottom, left and right
        // border lines of 1 px. The fill ends at 198 because 87 * 17.5 / 20 = 76.125, which
        // truncates to 76, and 122 + 76 = 198.
        assertEquals(List.of(CANCELED.get(0), CANCELED.get(1),
                "fill 122 194 209 206 #FF333333",
                "fill 122 194 198 206 #FFFF3333",
                "fill 122 194 209 195 #FF000000",
                "fill 122 205 209 206 #FF000000",
                "fill 122 194 123 206 #FF000000",
                "fill 208 194 209 206 #FF000000",
                "drawString 143 197 #FFFFFFFF 17.5 / 20.0"), frame("", "17.5", "20", "0", "0", "adventure"));
        // Creative mode gives a blue fill. 87 * 10 / 20 = 43.5 gives an end of 165. Hardcore adds
        // a 2-px black stripe across the filled part (rows 199 to 201) just after the fill.
        List<String> hardcore = frame("", "10", "20", "0", "0", "creative", "hardcore");
        assertEquals("fill 122 194 165 206 #FF3333FF", hardcore.get(3));
        assertEquals("fill 122 199 165 201 #FF000000", hardcore.get(4));
        // Spectator also draws blue. 87 * 5 / 20 = 21.75 ends the fill at 143.
        assertTrue(frame("", "5", "20", "0", "0", "spectator").contains("fill 122 194 143 206 #FF3333FF"));
    }

    @Test
    void armorAndAbsorptionRowsOnlyWhenAboveZero() throws Exception {
        List<String> lines = frame("", "20", "20", "4", "10", "survival");
        // The armor row sits 14 px above the health bar, at 180 to 192, in light grey. Its width
        // of 43 equals 87 * 10 / 20 truncated.
        assertTrue(lines.contains("fill 122 180 165 192 #FFDCDCDC"), lines.toString());
        assertTrue(lines.contains("drawString 161 183 #FF000000 10"));
        // The yellow absorption row sits above the armor row. Its width of 17 equals 87 * 4 / 20
        // truncated.
        assertTrue(lines.contains("fill 122 166 139 178 #FFFFFF00"));
        assertTrue(lines.contains("drawString 159 169 #FF000000 4.0"));
        // With zero armor and absorption, there are two canceled lines, background, fill, four
        // borders and the text: 9 lines in all.
        assertEquals(9, frame("", "20", "20", "0", "0", "survival").size());
    }

    @Test
    void clientConfigDrivesTheBar() throws Exception {
        // With the custom bar disabled, the vanilla layers are left to the game and nothing is
        // drawn.
        assertEquals(List.of("minecraft:player_health canceled: false", "minecraft:armor_level canceled: false"),
                frame("enableCustomHealthBar = false\n", "20", "20", "0", "0", "survival"));
        List<String> moved = frame("healthBarX = 10\nhealthBarY = 100\nshowHealthText = false\n",
                "20", "20", "0", "0", "survival");
        // The bar keeps its 87 x 12 size and starts at the configured x of 10.
        assertEquals("fill 10 93 97 105 #FF333333", moved.get(2));
        assertFalse(moved.stream().anyMatch(line -> line.startsWith("drawString")));
    }

    @Test
    void nothingDrawnWithoutPlayerOrWithHiddenHud() throws Exception {
        // Without a player, or with the GUI hidden, the layers are still canceled, but no bar is
        // drawn.
        assertEquals(CANCELED, frame(""));
        assertEquals(CANCELED, frame("", "20", "20", "4", "10", "survival", "hidegui"));
    }
}
