// Stand-in for Forge's InputEvent: the mouse wheel; cancelling drops the scroll.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    @Cancelable
    public static class MouseScrollingEvent extends InputEvent {
    }
}
