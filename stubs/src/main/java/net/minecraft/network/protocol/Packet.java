// Stand-in for Minecraft's Packet: a type only; vanilla packets are not sent in this host.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
