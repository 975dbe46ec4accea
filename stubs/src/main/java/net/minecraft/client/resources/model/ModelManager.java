// Stand-in for Minecraft's ModelManager: a type only, handed to the armour layer; models are never loaded.
package net.minecraft.client.resources.model;

public class ModelManager {
}
