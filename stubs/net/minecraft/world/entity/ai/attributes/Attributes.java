// Stand-in for Minecraft's Attributes: the names of the entity attributes the mod reads.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final String MAX_HEALTH = "minecraft:generic.max_health";

    private Attributes() {}
}
