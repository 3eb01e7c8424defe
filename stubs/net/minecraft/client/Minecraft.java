// Stand-in for the Minecraft client: the one instance and the state the HUD reads, with small
// nested stand-ins for the options, window, level, game mode and font it hands out.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.GameType;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public Level level;
    public GameMode gameMode;
    public final Options options = new Options();
    public final Font font = new Font();
    private final Window window = new Window();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public static class Options {
        public boolean hideGui;
    }

    public static class Window {
        public int guiScaledWidth;
        public int guiScaledHeight;

        /**
         * Width and height are plain fields set by the caller here. In Minecraft, they are
         * computed from the framebuffer size and the GUI scale.
         */
        public int getGuiScaledWidth() {
            return guiScaledWidth;
        }

        public int getGuiScaledHeight() {
            return guiScaledHeight;
        }
    }

    public static class Level {
        private final LevelData levelData;

        public Level(boolean hardcore) {
            this.levelData = new LevelData(hardcore);
        }

        public LevelData getLevelData() {
            return levelData;
        }
    }

    public static class LevelData {
        private final boolean hardcore;

        LevelData(boolean hardcore) {
            this.hardcore = hardcore;
        }

        public boolean isHardcore() {
            return hardcore;
        }
    }

    public static class GameMode {
        private final GameType playerMode;

        public GameMode(GameType playerMode) {
            this.playerMode = playerMode;
        }

        public GameType getPlayerMode() {
            return playerMode;
        }
    }

    /** Every character is taken as 6 px wide. */
    public static class Font {
        public int width(String text) {
            return text.length() * 6;
        }
    }
}
