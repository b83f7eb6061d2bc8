// Stand-in for Minecraft 1.20.1's TickTask: a task the server runs after the tick it was queued in.
package net.minecraft.server;

public record TickTask(int getTick, Runnable runnable) implements Runnable {
    @Override
    public void run() {
        runnable.run();
    }
}
