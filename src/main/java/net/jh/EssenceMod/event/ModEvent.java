/*
 * Sets up five ECEntities entity types on the mod event bus. Each type gets an attribute set when
 * attribute creation fires, an Epic Fight patch factory when the patch registry event fires, and
 * an armature during common setup. The handlers share no state and each lists the same five types,
 * so adding a type means adding a line to each of them and to ModEventClient's patched renderer
 * registration.
 */
package net.jh.EssenceMod.event;

import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.blood.CE5;
import net.jh.EssenceMod.entity.blood.CE5Patch;
import net.jh.EssenceMod.entity.stick.CE6;
import net.jh.EssenceMod.entity.stick.CE6Patch;
import net.jh.EssenceMod.entity.stick_clone.CE6Clone;
import net.jh.EssenceMod.entity.stick_clone.CE6ClonePatch;
import net.jh.EssenceMod.entity.withered_slave.WitherSlave;
import net.jh.EssenceMod.entity.withered_slave.WitherSlavePatch;
import net.jh.EssenceMod.entity.withered_slave_knight.withered_slave_knight.WitherSlaveKnight;
import net.jh.EssenceMod.entity.withered_slave_knight.withered_slave_knight.WitherSlaveKnightPatch;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.shelmarow.combat_evolution.api.event.RegisterCustomExecutionEvent;

import yesman.epicfight.api.forgeevent.EntityPatchRegistryEvent;
import yesman.epicfight.gameasset.Armatures;

@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEvent {

    @SubscribeEvent
    public static void registerExecutionType(RegisterCustomExecutionEvent event) {
    }

    @SubscribeEvent
    public static void entityAttributes(EntityAttributeCreationEvent event) {
        // Each entry pairs a type with the value derived from its class's attribute factory. CE5,
        // CE6 and the clone use their own createAttributes, while both wither slave types go
        // through m_32166_ reached via their own classes.
        event.put(ECEntities.CE5.get(), CE5.createAttributes().m_22265_());
        event.put(ECEntities.CE6.get(), CE6.createAttributes().m_22265_());
        event.put(ECEntities.CE6_CLONE.get(), CE6Clone.createAttributes().m_22265_());
        event.put(ECEntities.WITHER_SLAVE.get(), WitherSlave.m_32166_().m_22265_());
        event.put(ECEntities.WITHER_SLAVE_KNIGHT.get(), WitherSlaveKnight.m_32166_().m_22265_());
    }

    @SubscribeEvent
    public static void setPatch(EntityPatchRegistryEvent event) {
        // The registered function ignores its entity argument and returns the patch class's
        // constructor reference as the factory.
        event.getTypeEntry().put(ECEntities.CE5.get(), (entity) -> CE5Patch::new);

        event.getTypeEntry().put(ECEntities.CE6.get(), (entity) -> CE6Patch::new);
        event.getTypeEntry().put(ECEntities.CE6_CLONE.get(), (entity) -> CE6ClonePatch::new);
        event.getTypeEntry().put(ECEntities.WITHER_SLAVE.get(), (entity) -> WitherSlavePatch::new);
        event.getTypeEntry().put(ECEntities.WITHER_SLAVE_KNIGHT.get(), (entity) -> WitherSlaveKnightPatch::new);
    }

    @SubscribeEvent
    public static void commonSetup(FMLCommonSetupEvent event) {
        // Armature registration is handed to enqueueWork instead of running inline, so it runs as
        // queued work after this setup event's handlers finish rather than during the parallel
        // event dispatch.
        event.enqueueWork(ModEvent::registerEntityTypeArmatures);
    }

    private static void registerEntityTypeArmatures() {
        // CE5's and CE6's death smoke find their joints on the BIPED armature; the slaves' patched
        // renderers (ModEventClient) pose the SKELETON mesh on the SKELETON armature.
        Armatures.registerEntityTypeArmature(ECEntities.CE5.get(), Armatures.BIPED);
        Armatures.registerEntityTypeArmature(ECEntities.CE6.get(), Armatures.BIPED);
        Armatures.registerEntityTypeArmature(ECEntities.CE6_CLONE.get(),Armatures.BIPED);
        Armatures.registerEntityTypeArmature(ECEntities.WITHER_SLAVE.get(), Armatures.SKELETON);
        Armatures.registerEntityTypeArmature(ECEntities.WITHER_SLAVE_KNIGHT.get(), Armatures.SKELETON);
    }
}
