// Stand-in for Forge's event bus: dispatch by event type, in priority order, honouring cancel.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Forge's bus reads a lambda listener's event type from its generic signature, but
 * addListener(Consumer) here offers the lambda every event. From the first time the lambda's own
 * cast, or a frame of this bus, throws ClassCastException for an event class, it skips that class.
 * A ClassCastException thrown anywhere else is rethrown.
 */
public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, Class<?> type, boolean receiveCanceled, Consumer<Event> call, long order) {
    }

    private final List<Listener> listeners = new ArrayList<>();
    private long nextOrder;

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Bad @SubscribeEvent method " + m);
            }
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            add(sub.priority(), m.getParameterTypes()[0], sub.receiveCanceled(), event -> {
                try {
                    m.invoke(receiver, event);
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    if (cause instanceof RuntimeException re) throw re;
                    if (cause instanceof Error err) throw err;
                    throw new RuntimeException(cause);
                }
            });
        }
    }

    /**
     * A lambda's event type is erased, so the listener is offered every event; one its own cast
     * refuses is remembered as not its type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Consumer<Event> call = (Consumer<Event>) listener;
        String lambdaClass = listener.getClass().getName();
        java.util.Set<Class<?>> refused = java.util.concurrent.ConcurrentHashMap.newKeySet();
        add(EventPriority.NORMAL, Event.class, false, (Consumer<Event>) event -> {
            if (refused.contains(event.getClass())) return;
            try {
                call.accept(event);
            } catch (ClassCastException e) {
                // Hidden lambda frames are left out of traces, so the cast shows at this caller.
                String top = e.getStackTrace().length == 0 ? "" : e.getStackTrace()[0].getClassName();
                if (!top.equals(lambdaClass) && !top.startsWith(EventBus.class.getName())) throw e;
                refused.add(event.getClass());
            }
        });
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Class<T> type, Consumer<T> listener) {
        add(priority, type, false, listener);
    }

    @SuppressWarnings("unchecked")
    private synchronized void add(EventPriority priority, Class<?> type, boolean receiveCanceled, Consumer<?> call) {
        this.listeners.add(new Listener(priority, type, receiveCanceled, (Consumer<Event>) call, this.nextOrder++));
        this.listeners.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(this.listeners);
        }
        for (Listener l : snapshot) {
            if (!l.type().isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            l.call().accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }
}
