// Stand-in for Minecraft's EntityDataSerializers: the value types the essence mod syncs.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft's, these serializers only hold a name: they neither read nor write values and
 * are not registered.
 */
public class EntityDataSerializers {
    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.of("int");
    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.of("float");
    /** STRING */
    public static final EntityDataSerializer<String> f_135030_ = EntityDataSerializer.of("string");
    /** BLOCK_STATE */
    public static final EntityDataSerializer<BlockState> f_135034_ = EntityDataSerializer.of("block_state");
    /** BOOLEAN */
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.of("boolean");
    /** OPTIONAL_UUID */
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = EntityDataSerializer.of("optional_uuid");
}
