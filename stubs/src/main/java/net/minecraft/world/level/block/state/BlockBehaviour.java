// Stand-in for Minecraft's BlockBehaviour: block properties and the hooks the world calls.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** onPlace: after the block is set in the level */
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    /** tick: a scheduled tick */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** randomTick */
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** use: a right-click on the block; PASS lets the held item act */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** getRenderShape */
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /** rotate */
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state;
    }

    /** mirror */
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state;
    }

    /** getShadeBrightness: only handed to drawing */
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        // Always 1 in this stub; Minecraft gives 0.2 for a block whose collision shape is a full
        // cube.
        return 1.0F;
    }

    /** propagatesSkylightDown: a block that does not occlude lets the sky through */
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        // Minecraft instead lets the sky through where the block's shape is not a full cube and it
        // holds no fluid.
        return !this.properties.canOcclude;
    }

    /** getCollisionShape: a full block, none for air */
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Decided by isAir alone; Minecraft gives an empty shape for any block made with
        // noCollission and otherwise uses the block's shape.
        return state.m_60795_() ? Shapes.empty() : Shapes.block();
    }

    public Properties properties() {
        return this.properties;
    }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        boolean randomTicks;
        boolean canOcclude = true;
        boolean requiresCorrectToolForDrops;
        SoundType soundType;
        MapColor mapColor;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        Block drops;

        /** of */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** copy: every setting of the block's properties */
        public static Properties m_60926_(BlockBehaviour block) {
            Properties o = block.properties, p = new Properties();
            p.destroyTime = o.destroyTime;
            p.explosionResistance = o.explosionResistance;
            p.randomTicks = o.randomTicks;
            p.canOcclude = o.canOcclude;
            p.requiresCorrectToolForDrops = o.requiresCorrectToolForDrops;
            p.soundType = o.soundType;
            p.mapColor = o.mapColor;
            p.lightEmission = o.lightEmission;
            p.drops = o.drops;
            return p;
        }

        /** strength */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        /** strength */
        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        /** randomTicks */
        public Properties m_60977_() {
            this.randomTicks = true;
            return this;
        }

        /** sound */
        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        /** mapColor */
        public Properties m_284180_(MapColor color) {
            this.mapColor = color;
            return this;
        }

        /** noOcclusion */
        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        /** lightLevel */
        public Properties m_60953_(ToIntFunction<BlockState> light) {
            this.lightEmission = light;
            return this;
        }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        /** dropsLike */
        public Properties m_60916_(Block block) {
            this.drops = block;
            return this;
        }

        public float destroyTime() {
            return this.destroyTime;
        }

        public boolean randomTicks() {
            return this.randomTicks;
        }
    }
}
