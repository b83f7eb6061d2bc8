// Stand-in for Minecraft 1.20.1's GuiGraphics.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private static final Map<String, Optional<BufferedImage>> TEXTURES = new ConcurrentHashMap<>();
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final int width;
    private final int height;

    public GuiGraphics(Minecraft minecraft, BufferedImage target) {
        g = target.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        width = target.getWidth() / 2;
        height = target.getHeight() / 2;
    }

    public PoseStack pose() {
        return pose;
    }

    private Graphics2D prepare(int argb) {
        g.setTransform(AffineTransform.getScaleInstance(2, 2));
        g.transform(pose.transform());
        g.setColor(new Color(argb, true));
        return g;
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        prepare(argb).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x, y, color, true);
    }

    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        if (shadow) {
            text(font, text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        }
        text(font, text, x, y, color);
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        // Only the outer style's colour is used; the game renders each part with its own style.
        Integer style = text.getStyle().getColor();
        drawString(font, text.getString(), x, y, style == null ? color : color & 0xFF000000 | style, shadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text.getString()) / 2, y, color, true);
    }

    private void text(Font font, String text, int x, int y, int color) {
        Graphics2D g = prepare(color);
        g.setFont(font.awt);
        g.drawString(text, (float) x, y + 7f);
    }

    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int mouseX, int mouseY) {
        // The image argument is ignored here; the game draws it inside the tooltip.
        int w = 0;
        for (Component line : lines) {
            w = Math.max(w, font.width(line.getString()));
        }
        int h = lines.size() * 10 - 2;
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + w + 4 > width) {
            x = Math.max(4, mouseX - 16 - w);
        }
        y = Math.max(4, Math.min(y, height - h - 4));
        fill(x - 4, y - 4, x + w + 4, y + h + 4, 0xF0100010);
        fill(x - 3, y - 3, x + w + 3, y + h + 3, 0xFF2D0F6E);
        fill(x - 2, y - 2, x + w + 2, y + h + 2, 0xFF100010);
        for (Component line : lines) {
            drawString(font, line, x, y, 0xFFFFFF, true);
            y += 10;
        }
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texWidth, int texHeight) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        BufferedImage image = TEXTURES.computeIfAbsent(path, p -> {
            try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(p)) {
                return Optional.ofNullable(in == null ? null : ImageIO.read(in));
            } catch (IOException e) {
                return Optional.empty();
            }
        }).orElse(null);
        // A missing or unreadable texture draws nothing here, where the game shows its
        // missing-texture pattern.
        if (image == null) return;
        double sx = (double) image.getWidth() / texWidth;
        double sy = (double) image.getHeight() / texHeight;
        prepare(0).drawImage(image, x, y, x + w, y + h, (int) (u * sx), (int) (v * sy),
                (int) ((u + w) * sx), (int) ((v + h) * sy), null);
    }

    // The stand-in has no item models: a square coloured from the item id, with its first letter.
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) {
            return;
        }
        String id = stack.getItem().toString();
        fill(x, y, x + 16, y + 16, Color.HSBtoRGB((id.hashCode() & 0xFF) / 255f, 0.6f, 0.7f));
        Font font = Minecraft.getInstance().font;
        String letter = id.substring(0, 1).toUpperCase();
        drawString(font, letter, x + 8 - font.width(letter) / 2, y + 4, 0xFFFFFF);
    }
}
