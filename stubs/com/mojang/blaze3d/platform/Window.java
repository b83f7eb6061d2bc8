// Stand-in for Minecraft 1.20.1's Window: a Swing frame showing the GUI at scale 2.
package com.mojang.blaze3d.platform;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class Window {
    /**
     * The GUI scale is fixed at 2 here, so the 854 by 480 panel maps to 427 by 240; the game takes
     * the scale from its options.
     */
    private final JFrame frame = new JFrame("Minecraft 1.20.1");
    private final JPanel panel;
    private volatile BufferedImage image;
    private volatile int mouseX;
    private volatile int mouseY;

    public Window(Minecraft minecraft) {
        panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                g.drawImage(image, 0, 0, null);
            }
        };
        panel.setPreferredSize(new Dimension(854, 480));
        panel.setFocusable(true);
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                mouseX = e.getX() / 2;
                mouseY = e.getY() / 2;
            }

            @Override
            public void mousePressed(MouseEvent e) {
                mouseMoved(e);
                double x = e.getX() / 2.0, y = e.getY() / 2.0;
                // Only the left button reaches the screen here; the game forwards every mouse
                // button.
                if (SwingUtilities.isLeftMouseButton(e)) {
                    minecraft.execute(() -> {
                        if (minecraft.screen != null) {
                            minecraft.screen.mouseClicked(x, y, 0);
                        }
                    });
                }
            }
        };
        panel.addMouseListener(mouse);
        panel.addMouseMotionListener(mouse);
        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Only Escape is passed on here, as GLFW's key code 256 with no scancode; the game
                // passes every key.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    minecraft.execute(() -> {
                        if (minecraft.screen != null) {
                            minecraft.screen.keyPressed(256, 0, 0);
                        }
                    });
                }
            }
        });
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                minecraft.stop();
            }
        });
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setResizable(false);
        frame.add(panel);
        frame.pack();
        frame.setVisible(true);
        panel.requestFocusInWindow();
    }

    public void render(Minecraft minecraft) {
        BufferedImage next = new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(minecraft, next);
        graphics.fill(0, 0, 427, 240, 0xFF1F2330);
        if (minecraft.screen != null) {
            minecraft.screen.render(graphics, mouseX, mouseY, 0);
        }
        image = next;
        panel.repaint();
    }

    public void close() {
        SwingUtilities.invokeLater(frame::dispose);
    }
}
