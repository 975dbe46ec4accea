// Stand-in for Minecraft's EntityAnchorArgument: where an entity looks from.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor {
        FEET, EYES
    }
}
