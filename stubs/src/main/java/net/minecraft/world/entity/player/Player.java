// Stand-in for Minecraft's Player: abilities, cooldowns, messages, an inventory, and what a player does with items.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.Out;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    static {
        // The bare fist's damage, which a held weapon's modifiers add to.
        DefaultAttributes.put(EntityType.PLAYER, new AttributeSupplier.Builder().add(Attributes.f_22281_).m_22265_());
    }

    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** The inventory's 36 slots; the first nine are the hotbar. */
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    /** The selected hotbar slot, held in the main hand. */
    private int selected;

    protected Player(Level level, java.util.UUID uuid) {
        super(EntityType.PLAYER, level);
        setUUID(uuid);
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return this.abilities;
    }

    /** getCooldowns */
    public ItemCooldowns m_36335_() {
        return this.cooldowns;
    }

    /** isCreative */
    public boolean m_7500_() {
        return this.abilities.f_35937_;
    }

    /** getLuck */
    public float m_36336_() {
        return 0.0F;
    }

    /** displayClientMessage: the action bar when the flag is set, else chat */
    public void m_5661_(Component message, boolean actionBar) {
        if (!m_9236_().f_46443_) Out.line(actionBar ? "actionbar" : "chat", String.valueOf(message));
    }

    /** sendSystemMessage */
    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    /** attack: a melee hit with the player's attack damage */
    public void attack(Entity target) {
        target.m_6469_(m_269291_().playerAttack(this), (float) m_21133_(Attributes.f_22281_));
    }

    /** tick, between PlayerTickEvent START and END */
    /** The main hand holds the selected hotbar slot. */
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? this.items.get(this.selected) : super.m_6844_(slot);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) this.items.set(this.selected, stack);
        else super.m_8061_(slot, stack);
    }

    /** Inventory.swapPaint: the wheel moves the selection a slot a notch, up to the slot before, round the hotbar. */
    public int swapPaint(int notches) {
        this.selected = Math.floorMod(this.selected - notches, 9);
        return this.selected;
    }

    /** getInventory().add: onto stacks of the same item with room, then into empty slots; what is left stays in the stack */
    public boolean give(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < this.items.size() && !stack.m_41619_(); i++) {
                ItemStack slot = this.items.get(i);
                if (pass == 0 && !slot.m_41619_() && slot.m_150930_(stack.m_41720_())) {
                    int n = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                    slot.grow(n);
                    stack.m_41774_(n);
                } else if (pass == 1 && slot.m_41619_()) {
                    int n = Math.min(stack.getCount(), stack.getMaxStackSize());
                    this.items.set(i, new ItemStack(stack.m_41720_(), n));
                    stack.m_41774_(n);
                }
            }
        }
        return stack.m_41619_();
    }

    /** useItem: a right-click in the air with the held item, unless it is cooling down */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || this.cooldowns.isOnCooldown(stack.m_41720_())) return InteractionResult.PASS;
        return stack.m_41720_().m_7203_(m_9236_(), this, hand).getResult();
    }

    /**
     * useItemOn: the player looks at the block at a position and right-clicks it, on the face seen
     * from the eyes (of the faces turned toward them, the most directly facing one not covered by
     * a block). The block acts first; if it passes, the held item acts on it.
     */
    public InteractionResult useItemOn(BlockPos pos, InteractionHand hand) {
        Vec3 centre = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        m_7618_(EntityAnchorArgument.Anchor.EYES, centre);
        Vec3 d = m_146892_().m_82546_(centre);
        List<Direction> faces = new ArrayList<>(List.of(d.f_82479_ > 0 ? Direction.EAST : Direction.WEST,
                d.f_82480_ > 0 ? Direction.UP : Direction.DOWN, d.f_82481_ > 0 ? Direction.SOUTH : Direction.NORTH));
        faces.sort((a, b) -> Double.compare(Math.abs(along(d, b)), Math.abs(along(d, a))));
        Direction face = faces.stream().filter(f -> m_9236_().m_8055_(pos.relative(f)).m_60795_()).findFirst().orElse(faces.get(0));
        BlockHitResult hit = new BlockHitResult(centre.m_82520_(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5), face, pos);
        BlockState state = m_9236_().m_8055_(pos);
        InteractionResult result = state.m_60734_().m_6227_(state, m_9236_(), pos, this, hand, hit);
        if (result != InteractionResult.PASS) return result;
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || this.cooldowns.isOnCooldown(stack.m_41720_())) return InteractionResult.PASS;
        return stack.m_41720_().useOn(new UseOnContext(m_9236_(), this, hand, hit));
    }

    private static double along(Vec3 v, Direction d) {
        return v.f_82479_ * d.getStepX() + v.f_82480_ * d.getStepY() + v.f_82481_ * d.getStepZ();
    }

    /** interactOn: a right-click on an entity */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        return entity.m_6096_(this, hand);
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        this.cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public boolean m_6087_() {
        return !m_5833_();
    }
}
