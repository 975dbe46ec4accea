// Stand-in for Minecraft's EntityDataSerializer: only names a value type; synced values are immutable and copied as they are.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    static <T> EntityDataSerializer<T> of(String name) {
        return new EntityDataSerializer<>() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
