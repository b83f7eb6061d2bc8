/*
 * A Button that shows one trait as a colored bar with its name and point cost, and keeps its own
 * selected flag. Each click flips the flag and reports the trait to a callback supplied by the
 * creator, so the owner decides what a toggle means. The builder's press action is left empty
 * because onClick is overridden and handles clicks directly.
 */
package com.cyrevia.minetraits.client.gui;

import com.cyrevia.minetraits.trait.Trait;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class TraitButton extends Button {
    private final Trait trait;
    private boolean selected;
    private final TraitToggleCallback callback;

    /**
     * @param callback 当特性被切换时的回调函数
     */
    public TraitButton(int x, int y, int width, int height, Trait trait, boolean selected,
                       TraitToggleCallback callback) {
        // The label is the display name as plain text, but renderWidget draws its own text rather
        // than this label.
        super(Button.builder(Component.literal(trait.getDisplayName().getString()), (button) -> {
        }).pos(x, y).size(width, height));

        this.trait = trait;
        this.selected = selected;
        this.callback = callback;
    }

    @Override
    public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // 渲染按钮背景
        int backgroundColor = selected ? 0xFF00AA00 : // 绿色 (选中)
                (isHoveredOrFocused() ? 0xFF444444 : // 深灰色 (悬停)
                        0xFF333333);  // 灰色 (未选中)

        guiGraphics.fill(getX(), getY(), getX() + width, getY() + height, backgroundColor);

        // 渲染特性名称
        Minecraft mc = Minecraft.getInstance();
        String displayText = trait.getDisplayName().getString() + " (" + trait.getPointCost() + " pts)";

        // (height - 8) / 2 centers the 8-pixel-tall text; for a height of 20 the text starts 6
        // pixels down.
        guiGraphics.drawString(
                mc.font,
                displayText,
                getX() + 5,
                getY() + (height - 8) / 2,
                0xFFFFFF
        );

        // 如果选中，添加边框
        if (selected) {
            // Four 1-pixel white fills draw the left, right, top and bottom edges over the
            // background.
            guiGraphics.fill(getX(), getY(), getX() + 1, getY() + height, 0xFFFFFFFF);
            guiGraphics.fill(getX() + width - 1, getY(), getX() + width, getY() + height, 0xFFFFFFFF);
            guiGraphics.fill(getX(), getY(), getX() + width, getY() + 1, 0xFFFFFFFF);
            guiGraphics.fill(getX(), getY() + height - 1, getX() + width, getY() + height, 0xFFFFFFFF);
        }
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        // The flag flips before the callback runs, so isSelected already reports the new state
        // inside the callback.
        selected = !selected;
        // 通知回调
        callback.onTraitToggled(trait);
    }

    public Trait getTrait() {
        return trait;
    }

    public boolean isSelected() {
        return selected;
    }

    // 特性切换回调接口
    @FunctionalInterface
    interface TraitToggleCallback {
        void onTraitToggled(Trait trait);
    }
}
