/*
 * Turns a placed block into a timed event. On the server, right-clicking it with the
 * STRUCTURE_FINDER item starts an arena and sends the player a HUD message. It then queues work on
 * a shared one-thread scheduler: three rising sounds with particle bursts, then an effect on
 * nearby living entities, then lightning, removal of the block and the spawn of a CE6 entity bound
 * to the arena. Each delayed task runs its body through the server's m_7654_().execute, and the
 * static RITUALS set allows one sequence per dimension and position until the final step. The
 * block entity adds idle particles on each server tick.
 */
package net.jh.EssenceMod.block.enlightened;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.jh.EssenceMod.block.ModBlockEntities;
import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.stick.CE6;
import net.jh.EssenceMod.entity.stick.CE6Arena;
import net.jh.EssenceMod.item.ModItem;
import net.jh.EssenceMod.network.ModNetworking;
import net.jh.EssenceMod.network.ShowHudMessagePacket;
import net.jh.EssenceMod.particle.ECParticles;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import reascer.wom.gameasset.animations.weapons.AnimsAgony;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Registers the class on the Forge event bus; only static methods such as onServerStopping are
 * picked up this way.
 */
@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EnlightenedBlock extends Block implements EntityBlock {
    /**
     * One daemon scheduler thread shared by every instance. It only measures delays: each task
     * hands its work to m_7654_().execute, so the world is changed through that call and not from
     * this thread. Tasks still waiting when the server stops are dropped.
     */
    private static final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1, runnable -> {
        Thread thread = new Thread(runnable, "essence-enlightened-block");
        thread.setDaemon(true);
        return thread;
    });
    /** Blocks whose 5 s sequence is under way: another finder used on one starts nothing. */
    private static final Set<GlobalPos> RITUALS = new HashSet<>();

    public EnlightenedBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pPos, @NotNull BlockState pState) {
        // Every placed block gets its own EnlightenedBlockEntity, and the ticker below drives it.
        return new EnlightenedBlockEntity(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockEntityType<T> pBlockEntityType) {
        // Returns no ticker when f_46443_ is set or when the type is not ENLIGHTENED_BLOCK_BE.
        // Otherwise the lambda's cast is valid because the type check passed, and the call is
        // forwarded to serverTick.
        return pLevel.f_46443_ ? null :
                pBlockEntityType == ModBlockEntities.ENLIGHTENED_BLOCK_BE.get() ?
                        (level, pos, state, blockEntity) ->
                                EnlightenedBlockEntity.serverTick(level, pos, state, (EnlightenedBlockEntity) blockEntity) : null;
    }
    @Override
    public @NotNull RenderShape m_7514_(@NotNull BlockState pState) {
        // ENTITYBLOCK_ANIMATED keeps the game from drawing a static baked model for this block.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public @NotNull InteractionResult m_6227_(@NotNull BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos,
                                          @NotNull Player pPlayer, @NotNull InteractionHand pHand, @NotNull BlockHitResult pHit) {
        ItemStack itemstack = pPlayer.m_21120_(pHand);
        // Any other item, including an empty hand, returns PASS, so nothing here is started or
        // consumed.
        if (!itemstack.m_150930_(ModItem.STRUCTURE_FINDER.get())) {
            return InteractionResult.PASS;
        }
        // Item use, RITUALS bookkeeping and scheduling happen only on a ServerLevel. Every other
        // call returns at once with the result of m_19078_(f_46443_).
        if (pLevel.f_46443_ || !(pLevel instanceof ServerLevel serverLevel)) {
            return InteractionResult.m_19078_(pLevel.f_46443_);
        }
        // While a sequence is under way here, another finder is neither consumed nor starts one.
        GlobalPos ritual = GlobalPos.m_122643_(serverLevel.m_46472_(), pPos);
        if (!RITUALS.add(ritual)) {
            return InteractionResult.CONSUME;
        }
        // The stack shrinks by one unless the player's f_35937_ ability flag is set. This line is
        // reached only after RITUALS accepted the position, so a refused use costs no item.
        if (!pPlayer.m_150110_().f_35937_) {
            itemstack.m_41774_(1);
        }
        // The arena starts immediately, five seconds before any mob exists. The last step either
        // gives it an owner or, if the spawn returns null, resets it.
        CE6Arena arena = CE6Arena.startArenaAt(serverLevel, pPos);

        // PLAYER targeting sends the HUD message to this player alone. If the user is not a
        // ServerPlayer, no one gets the message.
        if (pPlayer instanceof ServerPlayer serverPlayer) {
            ModNetworking.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new ShowHudMessagePacket(
                            Component.m_237115_("chat.essence.enlightened_one.msg3"), 
                            3, 
                            5, 
                            40, 
                            3, 
                            5, 
                            0xFFFFFF
                    )
            );
        }

        // Three sound-and-particle pulses run at 0, 1000 and 2000 ms. Step takes the values 2, 3
        // and 4, so the pitch 0.6 + step × 0.4 rises through 1.4, 1.8 and 2.2.
        for (int t = 0; t < 3; t++) {
            // Step and delayMs are fresh locals on each pass because the lambda cannot capture the
            // changing loop variable t.
            int step = t + 2;
            long delayMs = t * 1000L;
            
            scheduler.schedule(() -> serverLevel.m_7654_().execute(() -> {
                float pitch = 0.6f + (step * 0.4f);
                serverLevel.m_5594_(null, pPos, SoundEvents.f_12376_, SoundSource.BLOCKS, 1.2f, pitch);
                performGatheringEffect(serverLevel, pPos);
            }), delayMs, TimeUnit.MILLISECONDS);
        }

        // At 4000 ms, each living entity that m_45976_ returns for the block's box, put through
        // m_82400_ with radius 10, gets MobEffects.f_216964_. The effect lasts 40 ticks at
        // amplifier 0, with ambient and visible both false.
        scheduler.schedule(() -> serverLevel.m_7654_().execute(() -> {
            double radius = 10.0;
            AABB area = new AABB(pPos).m_82400_(radius);
            List<LivingEntity> entities = serverLevel.m_45976_(LivingEntity.class, area);
            
            for (LivingEntity entity : entities) {
                entity.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0, false, false));
            }
        }), 4000, TimeUnit.MILLISECONDS);

        // The final step at 5000 ms runs in a fixed order. First the lightning, then
        // m_46961_(pPos, false) on the block, then the position is released from RITUALS, and last
        // the mob spawn.
        scheduler.schedule(() -> serverLevel.m_7654_().execute(() -> {
            LightningBolt lightningbolt = EntityType.f_20465_.m_20615_(serverLevel);
            // If m_20615_ returns null, no bolt is placed, but the rest of this step still runs.
            if (lightningbolt != null) {
                lightningbolt.m_20219_(Vec3.m_82539_(pPos));
                lightningbolt.m_20874_(true);
                serverLevel.m_7967_(lightningbolt);
            }

            serverLevel.m_46961_(pPos, false);
            // The position is freed before the spawn is attempted, so a new sequence can start
            // here even when the spawn fails.
            RITUALS.remove(ritual);
            
            // Spawns with the SPAWN_EGG reason and pPlayer as the source, at pPos.m_7494_(). The
            // result is cast straight to CE6.
            CE6 summonedMob = (CE6) ECEntities.CE6.get().m_20592_(serverLevel, null, pPlayer,
                    pPos.m_7494_(), MobSpawnType.SPAWN_EGG, true, true);
            
            if (summonedMob != null) {
                summonedMob.m_20049_("tellb");
                summonedMob.m_20049_("return_to_spawn");
                // The same m_7494_() position is written as the integers SpawnStartX, SpawnStartY
                // and SpawnStartZ in persistent data. The stored start therefore equals the
                // position passed to the spawn call.
                BlockPos spawnPos = pPos.m_7494_();
                summonedMob.getPersistentData().m_128405_("SpawnStartX", spawnPos.m_123341_());
                summonedMob.getPersistentData().m_128405_("SpawnStartY", spawnPos.m_123342_());
                summonedMob.getPersistentData().m_128405_("SpawnStartZ", spawnPos.m_123343_());
                arena.setOwner(summonedMob);
                summonedMob.setArenaActiveFlag(true);

                // Ten ms after the spawn, and only if m_6084_ still holds, the Epic Fight patch
                // plays AGONY_SKY_DIVE with 0.0F as the second argument. An entity with no
                // LivingEntityPatch skips the animation.
                scheduler.schedule(() -> serverLevel.m_7654_().execute(() -> {
                    if (!summonedMob.m_6084_()) return;
                    @SuppressWarnings({"rawtypes", "unchecked"})
                    LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(summonedMob, LivingEntityPatch.class);
                    if (patch != null) {
                        patch.playAnimationSynchronized(AnimsAgony.AGONY_SKY_DIVE, 0.0F);
                    }
                }), 10, TimeUnit.MILLISECONDS);
            } else {
                // A failed spawn leaves the arena without an owner, so the arena started earlier
                // is reset.
                arena.reset();
            }

        }), 5000, TimeUnit.MILLISECONDS);

        // SUCCESS is returned at once; everything after the 0 ms pulse runs later on the server
        // executor.
        return InteractionResult.SUCCESS;
    }

    /** The sequences still waiting end with the server, so none runs against a stopped world. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Only tasks not yet started are dropped; the daemon thread itself keeps running. Clearing
        // RITUALS means positions held by cut-off sequences don't stay blocked if another server
        // starts in the same process.
        scheduler.getQueue().clear();
        RITUALS.clear();
    }
    
    /**
     * Draws 120 CARTWHEEL particles on a sphere of radius 10 around the block's center, so each
     * call of the three pulses adds 120 more.
     */
    private void performGatheringEffect(ServerLevel level, BlockPos pos) {
        double centerX = pos.m_123341_() + 0.5;
        double centerY = pos.m_123342_() + 0.5;
        double centerZ = pos.m_123343_() + 0.5;
        
        double radius = 10.0;
        int particleCount = 120;
        
        for (int i = 0; i < particleCount; i++) {
            double u = level.m_213780_().m_188500_();
            double v = level.m_213780_().m_188500_();
            
            // With u and v uniform in [0, 1), theta = 2πu and phi = acos(2v − 1) spread the points
            // evenly over the sphere instead of bunching them at the poles, with Z as the polar
            // axis. For example, v = 0.5 gives phi = π/2, so offsetZ = 0 and the point lies on the
            // circle in the X–Y plane.
            double theta = 2 * Math.PI * u;
            double phi = Math.acos(2 * v - 1);
            
            double offsetX = radius * Math.sin(phi) * Math.cos(theta);
            double offsetY = radius * Math.sin(phi) * Math.sin(theta);
            double offsetZ = radius * Math.cos(phi);
            
            // A count of 0 makes the offsets act as a velocity pointing back toward the center
            level.m_8767_(
                ECParticles.CARTWHEEL.get(),
                centerX + offsetX,
                centerY + offsetY,
                centerZ + offsetZ,
                0,
                -offsetX * 0.5,
                -offsetY * 0.5,
                -offsetZ * 0.5,
                0.2
            );
        }
    }
}
