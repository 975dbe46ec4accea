/*
 * Looks up the structure registered as essence:temple_of_enlightenment when the item is used and
 * reports the X and Z of the nearest placement to the player. The search runs only in a
 * ServerLevel and only when the level's f_46443_ flag is false. The lookup is a chain of registry
 * value, then its key, then a one-element holder set, then the position search, and each step is
 * null-checked. Any break in that chain falls through to the red not-found message. Only a
 * successful find calls m_41524_ with 60 on the player's m_36335_() object.
 */
package net.jh.EssenceMod.item.custom;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StructureFinderItem extends Item {
    public StructureFinderItem(Properties properties) {
        super(properties);
    }

    /**
     * Lines are appended before calling super, so they come ahead of anything the superclass adds.
     * Empty literal components act as blank spacer lines. The first translated line gets DARK_GRAY
     * and ITALIC together through m_130944_, and the second line gets only WHITE.
     */
    @Override
    public void m_7373_(@NotNull ItemStack pStack, @Nullable Level pLevel, @NotNull List<Component> pTooltipComponents,
                        @NotNull TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("item.essence.structure_finder.tooltip")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        pTooltipComponents.add(Component.m_237113_(""));

        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("item.essence.structure_finder.tooltip1")
                .m_130940_(ChatFormatting.WHITE));
        pTooltipComponents.add(Component.m_237113_(""));

        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // When f_46443_ is true, the unchanged stack is returned through m_19096_ with no search
        // and no message.
        if (world.f_46443_) return InteractionResultHolder.m_19096_(stack);

        // The pattern both guards and binds serverLevel. A level of any other type skips to the
        // final return without sending a message.
        if (world instanceof ServerLevel serverLevel) {
            BlockPos playerPos = player.m_20183_();
            ResourceLocation structureId = new ResourceLocation("essence", "temple_of_enlightenment");

            Registry<Structure> registry = serverLevel.m_9598_()
                    .m_175515_(Registries.f_256944_);

            // m_7745_ may give null for an id that is not registered, and that case reaches the
            // not-found message at the end.
            Structure targetStructure = registry.m_7745_(structureId);
            if (targetStructure != null) {

                ResourceKey<Structure> structureKey = registry.m_7854_(targetStructure).orElse(null);
                if (structureKey != null) {

                    // The search takes a holder set, so the single structure is wrapped through
                    // the holder looked up by its key.
                    HolderSet<Structure> structureSet = HolderSet.m_205809_(registry.m_246971_(structureKey));

                    // The arguments 100 and false are passed to the search as given. A null result
                    // means nothing was found.
                    Pair<BlockPos, Holder<Structure>> result = serverLevel.m_7726_().m_8481_()
                            .m_223037_(serverLevel, structureSet, playerPos, 100, false);

                    if (result != null) {
                        BlockPos nearestPos = result.getFirst();

                        int targetX = nearestPos.m_123341_();
                        int targetZ = nearestPos.m_123343_();


                        // Three arguments are passed: X, a literal "~" and Z, so no height is
                        // shown. For example, a find at (1200, 64, -340) gives 1200, "~", -340.
                        player.m_5661_(Component.m_237110_("chat.essence.swamp.success", targetX, "~", targetZ)
                                .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC), true);

                        // This success branch is the only one that returns m_19090_. Every other
                        // path returns m_19096_.
                        player.m_36335_().m_41524_(this, 60);
                        return InteractionResultHolder.m_19090_(stack);
                    }
                }
            }

            player.m_5661_(Component.m_237115_("chat.essence.swamp.not_found")
                    .m_130940_(ChatFormatting.RED), true);
        }

        return InteractionResultHolder.m_19096_(stack);
    }
}
