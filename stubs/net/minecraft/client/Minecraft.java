// Stand-in for Minecraft 1.20.1's Minecraft client.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.awt.GraphicsEnvironment;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    @Nullable
    public LocalPlayer player;
    public final Font font = new Font();
    @Nullable
    public Screen screen;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;
    private Window window;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // Screens always get 427 by 240 here, and the replaced screen gets no removed call as
            // in the game.
            screen.init(this, 427, 240);
        }
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        if (window != null) {
            window.render(this);
        }
    }

    public void openWindow() {
        if (!GraphicsEnvironment.isHeadless()) {
            window = new Window(this);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
        if (window != null) {
            window.close();
        }
    }
}
