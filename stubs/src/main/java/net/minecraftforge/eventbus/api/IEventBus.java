// Stand-in for Forge's IEventBus: only what the essence mod and the stand-in call.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the static {@code @SubscribeEvent} methods of a class, or the instance methods of an object. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(EventPriority priority, Class<T> type, Consumer<T> listener);

    /** Posts to every listener of the event's type in priority order; true if the event ended cancelled. */
    boolean post(Event event);
}
