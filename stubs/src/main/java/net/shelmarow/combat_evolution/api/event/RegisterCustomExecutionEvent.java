// Stand-in for Combat Evolution's RegisterCustomExecutionEvent: only what the essence mod calls, written from those calls.
package net.shelmarow.combat_evolution.api.event;

import net.minecraftforge.eventbus.api.Event;

/** A mod-bus event for custom execution types; nothing fires it here (no custom types are used). */
public class RegisterCustomExecutionEvent extends Event {
}
