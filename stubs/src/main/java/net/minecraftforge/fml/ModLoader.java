// Stand-in for Forge's ModLoader: finds the @Mod class and its event subscribers, constructs the mod and fires the loading events in order.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import host.Out;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.renderer.RenderEngine;
import yesman.epicfight.api.forgeevent.EntityPatchRegistryEvent;

public class ModLoader {
    private static final byte[] MOD = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
    private static final byte[] SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);

    private static IEventBus modBus;
    private static Object modInstance;

    public static IEventBus modBus() {
        return modBus;
    }

    /** Loads the mod once; later calls return the same instance. */
    public static synchronized Object load() {
        if (modInstance != null) return modInstance;
        // The game's own content is registered before any mod's, so it can be looked up by id.
        for (String c : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.sounds.SoundEvents",
                "net.minecraft.world.effect.MobEffects", "net.minecraft.world.entity.EntityType", "net.minecraft.core.particles.ParticleTypes")) {
            try {
                Class.forName(c, true, ModLoader.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        List<Class<?>> mods = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : annotatedClasses()) {
            Class<?> c = loadClass(name);
            if (c.isAnnotationPresent(Mod.class)) mods.add(c);
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
        }
        // Forge loads any number of mods, each with its own @Mod class, while this stub accepts
        // exactly one @Mod class on the class path and throws if it finds none or several.
        if (mods.size() != 1) throw new IllegalStateException("Expected one @Mod class, found " + mods);
        Class<?> modClass = mods.get(0);
        String modId = modClass.getAnnotation(Mod.class).value();
        ModList.get().add(modId);
        modBus = new EventBus();
        new FMLJavaModLoadingContext(modBus);
        try {
            modInstance = modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass, e.getCause() != null ? e.getCause() : e);
        }
        Out.line("load", "constructed " + modClass.getName() + " (" + modId + ")");
        for (Class<?> c : subscribers) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            if (!Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        for (MappedRegistry<?> registry : MappedRegistry.ALL) {
            modBus.post(new RegisterEvent(registry));
            List<String> ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).map(ResourceLocation::toString).toList();
            if (!ids.isEmpty()) Out.line("load", registry.key().m_135782_().getPath() + ": " + String.join(", ", ids));
        }
        modBus.post(new AnimationManager.AnimationRegistryEvent());
        EntityPatchRegistryEvent patches = new EntityPatchRegistryEvent();
        modBus.post(patches);
        if (!patches.getTypeEntry().isEmpty()) Out.line("load", "entity patches: " + patches.getTypeEntry().keySet());
        modBus.post(new EntityAttributeCreationEvent());
        printOwn(modId, "attributes", BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(id -> DefaultAttributes.getSupplier(BuiltInRegistries.ENTITY_TYPE.m_7745_(id)) != null), null);
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
            Out.line("load", "creative tab " + BuiltInRegistries.CREATIVE_MODE_TAB.m_7981_(tab) + ": " + tab.getDisplayItems().size() + " entries");
        }
        // Forge hands the setup events to each mod on worker threads in parallel and runs the
        // queued enqueueWork tasks later on the main thread; here each event's listeners run in
        // turn on the calling thread, and its queued work runs right after that event.
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runEnqueuedWork();
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        modBus.post(client);
        client.runEnqueuedWork();
        printOwn(modId, "sign wood types", WoodType.values().filter(t -> Sheets.signTexture(t) != null).map(t -> new ResourceLocation(t.name())), null);
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        printOwn(modId, "model layers", Minecraft.ENTITY_MODELS.locations().stream().map(l -> l.model()), Minecraft.ENTITY_MODELS.locations().stream().map(Object::toString));
        printOwn(modId, "entity renderers", Minecraft.ENTITY_RENDERERS.types().stream().map(BuiltInRegistries.ENTITY_TYPE::m_7981_), null);
        printOwn(modId, "block entity renderers", Minecraft.BLOCK_ENTITY_RENDERERS.types().stream().map(BuiltInRegistries.BLOCK_ENTITY_TYPE::m_7981_), null);
        modBus.post(new RegisterParticleProvidersEvent());
        printOwn(modId, "particle providers", BuiltInRegistries.f_257034_.keySet().stream().filter(id -> ParticleEngine.hasProvider(BuiltInRegistries.f_257034_.m_7745_(id))), null);
        modBus.post(new RegisterGuiOverlaysEvent(modId, Minecraft.GUI_OVERLAYS));
        if (!Minecraft.GUI_OVERLAYS.isEmpty()) Out.line("load", "gui overlays: " + Minecraft.GUI_OVERLAYS.keySet().stream().map(ResourceLocation::toString).collect(Collectors.joining(", ")));
        RenderEngine patched = ClientEngine.getInstance().renderEngine;
        modBus.post(new PatchedRenderersEvent.Add(patched, Minecraft.ENTITY_RENDERERS.context()));
        printOwn(modId, "patched renderers", patched.types().stream().map(BuiltInRegistries.ENTITY_TYPE::m_7981_), null);
        return modInstance;
    }

    /** One [load] line listing the ids (or their names, when given) in the mod's namespace, if any. */
    private static void printOwn(String modId, String what, Stream<ResourceLocation> ids, Stream<String> names) {
        List<ResourceLocation> all = ids.toList();
        List<String> shown = names == null ? all.stream().map(String::valueOf).toList() : names.toList();
        List<String> own = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) if (all.get(i) != null && all.get(i).getNamespace().equals(modId)) own.add(shown.get(i));
        if (!own.isEmpty()) Out.line("load", what + ": " + String.join(", ", own));
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name, false, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The classes in the class path's folders whose bytes name the @Mod or EventBusSubscriber
     * annotation, read without loading them.
     */
    private static List<String> annotatedClasses() {
        // Forge finds @Mod and EventBusSubscriber classes from the scan data of its mod files,
        // while this stub searches the raw bytes of .class files for the annotation's descriptor,
        // and only in folders on the class path, so classes inside jars are never found.
        List<String> found = new ArrayList<>();
        try {
            Enumeration<URL> roots = ModLoader.class.getClassLoader().getResources("");
            for (URL url : Collections.list(roots)) {
                if (!"file".equals(url.getProtocol())) continue;
                Path root = Paths.get(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList())) {
                        byte[] bytes = Files.readAllBytes(p);
                        if (contains(bytes, MOD) || contains(bytes, SUBSCRIBER)) {
                            String rel = root.relativize(p).toString().replace('\\', '/');
                            found.add(rel.substring(0, rel.length() - ".class".length()).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        Collections.sort(found);
        return found;
    }

    private static boolean contains(byte[] data, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= data.length; i++) {
            for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
            return true;
        }
        return false;
    }
}
