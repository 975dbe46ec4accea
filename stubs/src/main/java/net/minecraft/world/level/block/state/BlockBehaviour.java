// Stand-in for Minecraft's BlockBehaviour: block properties and the hooks the world calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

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

    public Properties properties() {
        return this.properties;
    }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        boolean randomTicks;

        /** of */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** copy */
        public static Properties m_60926_(BlockBehaviour block) {
            Properties p = new Properties();
            p.destroyTime = block.properties.destroyTime;
            p.explosionResistance = block.properties.explosionResistance;
            p.randomTicks = block.properties.randomTicks;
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

        public float destroyTime() {
            return this.destroyTime;
        }

        public boolean randomTicks() {
            return this.randomTicks;
        }
    }
}
