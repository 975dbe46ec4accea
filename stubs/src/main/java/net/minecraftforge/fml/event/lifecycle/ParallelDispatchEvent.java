// Stand-in for Forge's ParallelDispatchEvent: work handed to enqueueWork runs after the event, on the main thread.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        this.work.add(() -> {
            work.run();
            done.complete(null);
        });
        return done;
    }

    /** Runs the queued work in the order it was queued. */
    public void runEnqueuedWork() {
        this.work.forEach(Runnable::run);
        this.work.clear();
    }
}
