// Stand-in for Minecraft's ParticleOptions: a particle's type and its parameters, sent as bytes and read from commands.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.FriendlyByteBuf;

public interface ParticleOptions {
    /** getType */
    ParticleType<?> m_6012_();

    /** writeToNetwork */
    void m_7711_(FriendlyByteBuf buf);

    /** writeToString */
    String m_5942_();

    /** Reads a type's options back, from a command's text or from the bytes m_7711_ wrote. */
    interface Deserializer<T extends ParticleOptions> {
        /** fromCommand: the text after the type id */
        T m_5739_(ParticleType<T> type, StringReader reader) throws CommandSyntaxException;

        /** fromNetwork */
        T m_6507_(ParticleType<T> type, FriendlyByteBuf buf);
    }
}
