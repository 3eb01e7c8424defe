/*
 * Checks that the mod's TOML config files reach the static fields of ModConfig, loading them
 * through ClientFrame as the mod loader would. Values read from the client file are copied into
 * those fields, and keys that are missing, mistyped or out of range are written back to the files
 * with their defaults. The cache is refreshed by a client config loading event and by client
 * setup, but not by a common config event. Each test writes its files into a fresh temporary
 * folder before it builds ClientFrame, because the constructor loads the configs once.
 */
package com.example.playerhealthdisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.example.playerhealthdisplay.config.ModConfig;
import com.example.playerhealthdisplay.start.ClientFrame;

import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigFilesTest {
    @TempDir
    Path folder;

    private Path client() {
        return folder.resolve("playerhealthdisplay-client.toml");
    }

    @Test
    void clientFileValuesReachTheCache() throws Exception {
        // Only two keys are given, so loading fills in every other key with its default, while the
        // 10 and false from the file are kept.
        Files.writeString(client(), "[client]\nhealthBarX = 10\nshowHealthText = false\n");
        new ClientFrame(folder);
        assertEquals(10, ModConfig.HEALTH_BAR_X);
        assertFalse(ModConfig.SHOW_HEALTH_TEXT);
    }

    @Test
    void missingFilesAreWrittenAndBadValuesPutBack() throws Exception {
        // The assertions below expect the width of 5 and the string "low" to be replaced by their
        // defaults, 240 and -1. The common file's -5 is likewise expected to be replaced by 1024.
        Files.writeString(client(), "[client]\nhealthBarWidth = 5\nhealthBarY = \"low\"\n");
        Files.writeString(folder.resolve("playerhealthdisplay-common.toml"), "[general]\nmaxHealthLimit = -5\n");
        new ClientFrame(folder);
        String clientText = Files.readString(client());
        assertTrue(clientText.contains("healthBarWidth = 240"), clientText);
        assertTrue(clientText.contains("healthBarY = -1"), clientText);
        // A key missing from the file is expected to be added with its default, under its builder
        // comment and tab-indented inside the client table.
        assertTrue(clientText.contains("#血条高度\n\thealthBarHeight = 12"), clientText);
        assertTrue(Files.readString(folder.resolve("playerhealthdisplay-common.toml")).contains("maxHealthLimit = 1024"));
        assertEquals(240, ModConfig.HEALTH_BAR_WIDTH);
    }

    @Test
    void clientConfigAndClientSetupEventsRefreshTheCache() throws Exception {
        Files.writeString(client(), "[client]\nhealthBarX = 10\n");
        ClientFrame frame = new ClientFrame(folder);
        // The cache is overwritten so that any reload becomes visible as a change back to 10.
        ModConfig.HEALTH_BAR_X = 77;
        frame.modBus.post(new ModConfigEvent.Loading(
                new net.neoforged.fml.config.ModConfig(net.neoforged.fml.config.ModConfig.Type.COMMON, ModConfig.COMMON_SPEC)));
        // A loading event for the COMMON config leaves the client fields alone.
        assertEquals(77, ModConfig.HEALTH_BAR_X);
        frame.modBus.post(new ModConfigEvent.Loading(
                new net.neoforged.fml.config.ModConfig(net.neoforged.fml.config.ModConfig.Type.CLIENT, ModConfig.CLIENT_SPEC)));
        assertEquals(10, ModConfig.HEALTH_BAR_X);
        // The field is overwritten again so that the setup event's own reload can be seen.
        ModConfig.HEALTH_BAR_X = 77;
        frame.modBus.post(new FMLClientSetupEvent());
        assertEquals(10, ModConfig.HEALTH_BAR_X);
    }
}
