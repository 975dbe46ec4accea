// Stand-in for Minecraft's LootParams: the level, parameters and luck of one loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final float luck;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) {
        this.level = level;
        this.params = params;
        this.luck = luck;
    }

    public ServerLevel getLevel() {
        return this.level;
    }

    /** getParamOrNull */
    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) {
        return (T) this.params.get(param);
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        private float luck;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        /** withParameter */
        public <T> Builder m_287286_(LootContextParam<T> param, T value) {
            this.params.put(param, value);
            return this;
        }

        /** withOptionalParameter: a null value is left out */
        public <T> Builder m_287289_(LootContextParam<T> param, T value) {
            if (value == null) this.params.remove(param);
            else this.params.put(param, value);
            return this;
        }

        /** withLuck */
        public Builder m_287239_(float luck) {
            // The luck is stored here, but unlike Minecraft's LootParams this stub gives no way to
            // read it back, so it never affects a roll.
            this.luck = luck;
            return this;
        }

        /** create: every required parameter must be there and none the set does not allow */
        public LootParams m_287235_(LootContextParamSet set) {
            for (LootContextParam<?> p : this.params.keySet()) {
                if (!set.allowed().contains(p)) throw new IllegalArgumentException("Parameter not allowed in this loot roll: " + p);
            }
            for (LootContextParam<?> p : set.required()) {
                if (!this.params.containsKey(p)) throw new IllegalArgumentException("Missing required loot parameter: " + p);
            }
            return new LootParams(this.level, Map.copyOf(this.params), this.luck);
        }
    }
}
