// Stand-in for Minecraft's EntityDataAccessor: the id and serializer of one synced value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
    /** getId */
    public int getId() {
        return this.id;
    }
}
