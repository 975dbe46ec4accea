package net.jh.EssenceMod.item.custom;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.jh.EssenceMod.client.stick.staff.EnlightenedStaffRenderer;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Staff weapon with a custom renderer.
 * @see net.jh.EssenceMod.client.stick.staff.EnlightenedStaffRenderer
 */
public class EnlightenedStaffItem extends Item {
    /**
     * Stable UUID for this item's attack damage modifier.
     */
    private static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.fromString("f9d0f4b8-7c2e-4a2f-9f1a-1c6d2e9b5a11");

    /**
     * Stable UUID for this item's attack speed modifier.
     */
    private static final UUID BASE_ATTACK_SPEED_UUID = UUID.fromString("e3a2b7d1-5f6c-4d3e-9a2b-8c1f0e6d4b22");

    /**
     * Base "melee weapon" damage (before adding the tier's bonus attack damage).
     */
    private static final float BASE_ATTACK_DAMAGE = 4.0F;

    /**
     * Base attack speed modifier for this weapon.
     */
    private static final float BASE_ATTACK_SPEED = -2.6F;

    /**
     * Pre-built attribute modifier map for the main-hand slot.
     * <p>
     * Built once in the constructor.
     */
    private final ImmutableMultimap<Attribute, AttributeModifier> defaultModifiers;

    /**
     * Creates the staff item.
     * <p>
     * Durability and attack damage are derived from the {@link Tier}.
     *
     * @param tier the tool/weapon tier (used for durability + attack bonus)
     * @param itemProperties the base item properties (stack size, rarity, etc.)
     */
    public EnlightenedStaffItem(Tier tier, Properties itemProperties) {
        super(itemProperties
                // Default durability taken from the tier.
                .m_41499_(tier.m_6609_()));

        // The tier's value is added to the base 4.0, so a tier giving 3.0 yields a 7.0 damage
        // modifier. It is read once here, so later changes to the tier are not reflected.
        float attackDamage = BASE_ATTACK_DAMAGE + tier.m_6631_();
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // The UUIDs are fixed, so every use of the map carries the same modifier identities.
        builder.put(Attributes.f_22281_, new AttributeModifier(
                BASE_ATTACK_DAMAGE_UUID,
                "Weapon modifier",
                attackDamage,
                AttributeModifier.Operation.ADDITION
        ));

        // Adds -2.6 to attack speed. The float is widened to double, so the stored value is about
        // -2.5999999 rather than exactly -2.6.
        builder.put(Attributes.f_22283_, new AttributeModifier(
                BASE_ATTACK_SPEED_UUID,
                "Weapon modifier",
                BASE_ATTACK_SPEED,
                AttributeModifier.Operation.ADDITION
        ));
        // This is one immutable instance, returned for every main-hand query, so callers cannot
        // alter the shared map.
        this.defaultModifiers = builder.build();
    }

    /**
     * Provides the attribute modifiers that are active when the item is equipped in the given slot.
     * <p>
     * For the main-hand slot we return our custom attack damage/attack speed modifiers; all other slots fall back to vanilla.
     *
     * @param slot the equipment slot being queried (mainhand, offhand, armor, etc.)
     * @return modifier map for the given slot
     */
    @NotNull
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(@NotNull EquipmentSlot slot) {
        // Only MAINHAND gets the staff's damage and speed. Every other slot gets whatever the
        // parent class returns.
        return slot == EquipmentSlot.MAINHAND ? this.defaultModifiers : super.m_7167_(slot);
    }

    /**
     * Adds additional informational lines to the item tooltip.
     * <p>
     * Uses translation keys so localization can be supported through resource packs.
     *
     * @param stack the item stack instance
     * @param level current world/level (may be null depending on context)
     * @param tooltip the tooltip lines to append to
     * @param flag tooltip flag (advanced mode, etc.)
     */
    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        // Parent lines are added first, so the lines below always follow them.
        super.m_7373_(stack, level, tooltip, flag);

        // The lines are added in a fixed order: desc0, a separator, then desc, desc1 and desc2.
        // Each is styled dark gray and italic.
        tooltip.add(Component.m_237115_("tooltip.essence.enlightened_staff.desc0")
                .m_130940_(ChatFormatting.DARK_GRAY)
                .m_130940_(ChatFormatting.ITALIC)
        );

        // Separator between desc0 and the remaining description lines.
        tooltip.add(Component.m_237113_(""));

        tooltip.add(Component.m_237115_("tooltip.essence.enlightened_staff.desc")
                .m_130940_(ChatFormatting.DARK_GRAY)
                .m_130940_(ChatFormatting.ITALIC)
        );

        tooltip.add(Component.m_237115_("tooltip.essence.enlightened_staff.desc1")
                .m_130940_(ChatFormatting.DARK_GRAY)
                .m_130940_(ChatFormatting.ITALIC)
        );
        tooltip.add(Component.m_237115_("tooltip.essence.enlightened_staff.desc2")
                .m_130940_(ChatFormatting.DARK_GRAY)
                .m_130940_(ChatFormatting.ITALIC)
        );

    }

    /**
     * Registers client-only item extensions (custom renderer).
     *
     * @param consumer consumer that accepts the {@link IClientItemExtensions} implementation to register
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Each call registers a new extensions object with its own renderer slot.
        consumer.accept(new IClientItemExtensions() {
            private EnlightenedStaffRenderer renderer;
            /**
             * Returns the custom BlockEntityWithoutLevelRenderer used to render this item.
             * <p>
             * The renderer is created lazily on first use.
             */
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on the first request and reused for every later call, so the Minecraft
                // instance is only read once rendering is asked for.
                if (renderer == null) {
                    renderer = new EnlightenedStaffRenderer(
                            Minecraft.m_91087_().m_167982_(),
                            Minecraft.m_91087_().m_167973_()
                    );
                }
                return renderer;
            }
        });
    }
}
