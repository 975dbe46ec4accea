// Stand-in for Minecraft's LootContextParamSets: the kinds of loot roll the essence mod makes.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSets {
    /** ENTITY: a dying entity's loot, where it died and of what; its killer and the player if known */
    public static final LootContextParamSet f_81415_ = new LootContextParamSet(
            Set.of(LootContextParams.f_81455_, LootContextParams.f_81460_, LootContextParams.f_81457_),
            Set.of(LootContextParams.f_81455_, LootContextParams.f_81460_, LootContextParams.f_81457_, LootContextParams.f_81458_,
                    LootContextParams.f_81456_));
}
