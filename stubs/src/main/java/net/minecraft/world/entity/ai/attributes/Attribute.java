// Stand-in for Minecraft's Attribute: an entity attribute kind.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
