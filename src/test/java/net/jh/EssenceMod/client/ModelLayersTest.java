/*
 * Bakes every custom model layer from its definition and renders each model once into its own
 * buffer. It checks that no two layers share a location, that each baked root has cubes, and that
 * the vertex count matches every cube being drawn. Adding a model means adding a Layer entry to
 * this list.
 */
package net.jh.EssenceMod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.jh.EssenceMod.block.enlightened.EnlightenedBlockModel;
import net.jh.EssenceMod.client.ENBoom.ENBoomModel;
import net.jh.EssenceMod.client.bloods.WitherCustomModel;
import net.jh.EssenceMod.client.bloods.armor.WitherBoots;
import net.jh.EssenceMod.client.bloods.armor.WitherChestplate;
import net.jh.EssenceMod.client.bloods.armor.WitherHelmet;
import net.jh.EssenceMod.client.bloods.armor.WitherLeggings;
import net.jh.EssenceMod.client.stick.EnlightenedChestplate;
import net.jh.EssenceMod.client.stick.EnlightenedHelmet;
import net.jh.EssenceMod.client.stick.EnlightenedLeggings;
import net.jh.EssenceMod.client.stick.staff.EnlightenedStaffModel;
import net.jh.EssenceMod.entity.abilities.BlockE.Spike.RisingSpikeModel;
import net.jh.EssenceMod.entity.stele.SteleModel;
import net.jh.EssenceMod.entity.tombstone.StoneModel;
import net.jh.EssenceMod.entity.withered_slave_knight.armor.KnightHelmetModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.texture.OverlayTexture;
import org.junit.jupiter.api.Test;

class ModelLayersTest {
    /**
     * Ties a layer's location to the factory that builds its definition and the constructor that
     * wraps the baked root into a model.
     */
    private record Layer(ModelLayerLocation location, Supplier<LayerDefinition> definition, Function<ModelPart, Model> model) {
    }

    /** Each model is built from the parts its layer bakes (armour ones find the seven humanoid parts) and draws every cube. */
    @Test
    void everyModelBakesFromItsLayerAndDrawsAllItsCubes() {
        List<Layer> layers = List.of(
                new Layer(RisingSpikeModel.LAYER_LOCATION, RisingSpikeModel::createBodyLayer, RisingSpikeModel::new),
                new Layer(WitherCustomModel.LAYER_LOCATION, WitherCustomModel::createBodyLayer, WitherCustomModel::new),
                new Layer(StoneModel.LAYER_LOCATION, StoneModel::createBodyLayer, StoneModel::new),
                new Layer(WitheredGreataxeModel.LAYER_LOCATION, WitheredGreataxeModel::createBodyLayer, WitheredGreataxeModel::new),
                new Layer(EnlightenedStaffModel.LAYER_LOCATION, EnlightenedStaffModel::createBodyLayer, EnlightenedStaffModel::new),
                new Layer(ENBoomModel.LAYER_LOCATION, ENBoomModel::createBodyLayer, ENBoomModel::new),
                new Layer(WitherHelmet.LAYER_LOCATION, WitherHelmet::createBodyLayer, WitherHelmet::new),
                new Layer(WitherChestplate.LAYER_LOCATION, WitherChestplate::createBodyLayer, WitherChestplate::new),
                new Layer(WitherLeggings.LAYER_LOCATION, WitherLeggings::createBodyLayer, WitherLeggings::new),
                new Layer(WitherBoots.LAYER_LOCATION, WitherBoots::createBodyLayer, WitherBoots::new),
                new Layer(KnightHelmetModel.LAYER_LOCATION, KnightHelmetModel::createBodyLayer, KnightHelmetModel::new),
                new Layer(EnlightenedHelmet.LAYER_LOCATION, EnlightenedHelmet::createBodyLayer, EnlightenedHelmet::new),
                new Layer(EnlightenedChestplate.LAYER_LOCATION, EnlightenedChestplate::createBodyLayer, EnlightenedChestplate::new),
                new Layer(EnlightenedLeggings.LAYER_LOCATION, EnlightenedLeggings::createBodyLayer, EnlightenedLeggings::new),
                new Layer(EnlightenedBlockModel.LAYER_LOCATION, EnlightenedBlockModel::createBodyLayer, EnlightenedBlockModel::new),
                new Layer(SteleModel.LAYER_LOCATION, SteleModel::createBodyLayer, SteleModel::new));
        Set<ModelLayerLocation> seen = new HashSet<>();
        for (Layer layer : layers) {
            // HashSet.add returns false on a repeat, so two models registered under one location
            // fail here and the message names that location.
            assertTrue(seen.add(layer.location()), "layer location used twice: " + layer.location());
            // The root is baked straight from a freshly built definition, independent of any model
            // set a running game holds.
            ModelPart root = layer.definition().get().bakeRoot();
            // A new buffer per model keeps vertex counts from carrying over between layers.
            BufferBuilder buffer = new BufferBuilder();
            layer.model().apply(root).m_7695_(new PoseStack(), buffer, 0xF000F0, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
            // A root with no cubes would make the next check pass trivially, since 0 vertices
            // equals 24 × 0.
            assertTrue(root.cubeCount() > 0, layer.location() + " has no cubes");
            // Each cube is drawn as six faces of four vertices, 24 in all. A model with 3 cubes
            // must leave 72 vertices, and a part the model's render skips leaves fewer.
            assertEquals(24 * root.cubeCount(), buffer.vertexCount(), layer.location() + " leaves cubes undrawn");
        }
    }
}
