// Stand-in for Minecraft's ClientLevel: the client side of a level, holding the copies of the server's entities.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** entitiesForRendering */
    public Iterable<Entity> m_104735_() {
        return allEntities();
    }

    /** One client tick of the level's entities. */
    public void tick() {
        this.gameTime++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.LogicalSide.CLIENT, TickEvent.Phase.START, this));
        for (Entity e : allEntities()) {
            if (e.m_213877_()) {
                removeEntity(e);
                continue;
            }
            e.f_19797_++;
            e.m_8119_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.LogicalSide.CLIENT, TickEvent.Phase.END, this));
    }
}
