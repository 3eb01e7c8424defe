// Stand-in for NeoForge's VanillaGuiLayers: the names of the game's own HUD layers.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation PLAYER_HEALTH = new ResourceLocation("minecraft", "player_health");
    public static final ResourceLocation ARMOR_LEVEL = new ResourceLocation("minecraft", "armor_level");

    private VanillaGuiLayers() {}
}
