// Stand-in for Forge's IClientItemExtensions: what an item hands to client drawing (its methods come with that drawing).
package net.minecraftforge.client.extensions.common;

public interface IClientItemExtensions {
}
