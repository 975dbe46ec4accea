// Stand-in for Minecraft's DimensionDataStorage: a level's SavedData by name, read from and written to <world>/data/<name>.dat.
package net.minecraft.world.level.storage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import host.Out;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dir;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dir) {
        this.dir = dir;
    }

    /** computeIfAbsent: the loaded data, else read from its file, else made new */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = (T) this.cache.get(name);
        if (data == null) {
            Path file = this.dir.resolve(name + ".dat");
            data = Files.exists(file) ? load.apply(NbtIo.read(file).getCompound("data")) : create.get();
            this.cache.put(name, data);
        }
        return data;
    }

    /** Writes each dirty data to its file. */
    public void save() {
        this.cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            CompoundTag root = new CompoundTag();
            root.m_128365_("data", data.m_7176_(new CompoundTag()));
            NbtIo.write(root, this.dir.resolve(name + ".dat"));
            data.setDirty(false);
            Out.line("save", "data/" + name + ".dat");
        });
    }
}
