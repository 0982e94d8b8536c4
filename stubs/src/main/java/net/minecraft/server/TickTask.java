// Stand-in for Minecraft's TickTask: a task queued on the server thread.
package net.minecraft.server;

public class TickTask implements Runnable {
    private final Runnable runnable;

    /** The tick is not kept: MinecraftServer.tell runs every queued task at the next tick. */
    public TickTask(int tick, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
