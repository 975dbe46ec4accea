// Stand-in for Minecraft's ListTag: an ordered list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    /** getCompound */
    public CompoundTag m_128728_(int i) {
        return i >= 0 && i < size() && get(i) instanceof CompoundTag t ? t : new CompoundTag();
    }

    @Override
    public ListTag copy() {
        ListTag l = new ListTag();
        forEach(t -> l.add(t.copy()));
        return l;
    }
}
