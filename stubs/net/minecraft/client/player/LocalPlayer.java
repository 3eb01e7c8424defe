// Stand-in for Minecraft's client player: its health, max health, absorption and armor value.
package net.minecraft.client.player;

import net.minecraft.world.entity.ai.attributes.Attributes;

public class LocalPlayer {
    private final float health;
    private final float maxHealth;
    private final float absorption;
    private final int armor;

    public LocalPlayer(float health, float maxHealth, float absorption, int armor) {
        this.health = health;
        this.maxHealth = maxHealth;
        this.absorption = absorption;
        this.armor = armor;
    }

    public float getHealth() {
        return health;
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    public int getArmorValue() {
        return armor;
    }

    /**
     * Only the max-health name is known here. Any other name throws, whereas a real player carries
     * many attributes.
     */
    public double getAttributeValue(String attribute) {
        if (!Attributes.MAX_HEALTH.equals(attribute)) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return maxHealth;
    }
}
