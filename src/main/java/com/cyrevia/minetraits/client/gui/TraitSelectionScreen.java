/*
 * Client screen where the player picks traits before they are finalized. The constructor splits
 * registered, client-enabled traits into good and bad lists. init lays each group out as slots in
 * up to two rows of nine, and adds a confirm button only while remaining points are not negative.
 * Clicking a slot adds or removes that trait on the shared PlayerTraits object, then rebuilds the
 * widgets so slots and button match the new state. Confirming finalizes the traits, sends them to
 * the server and closes the screen; ESC cannot close it.
 */
package com.cyrevia.minetraits.client.gui;

import com.cyrevia.minetraits.MineTraits;
import com.cyrevia.minetraits.data.MineTraitsNetworking;
import com.cyrevia.minetraits.trait.PlayerTraits;
import com.cyrevia.minetraits.trait.Trait;
import com.cyrevia.minetraits.trait.TraitFilter;
import com.cyrevia.minetraits.trait.TraitRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class TraitSelectionScreen extends Screen {
    // 创建类常量存储映射表
    private static final Map<String, ItemStack> TRAIT_ICONS = new HashMap<>();
    /**
     * Held by reference, so toggles and finalization change this object in place.
     */
    private final PlayerTraits playerTraits;
    // 分离正面和负面特性
    private final List<Trait> goodTraits;
    private final List<Trait> badTraits;
    /**
     * Refilled on every init. Each slot copies whether its trait was chosen at that moment, so the
     * list must be rebuilt after any toggle.
     */
    private final List<TraitSlot> traitSlots;
    /**
     * Top-left corner of the panel, computed in init from the current screen size.
     */
    private int leftPos;
    private int topPos;
    // 游戏GUI常量
    private static final int PANEL_DISPLAY_WIDTH = 194;
    private static final int PANEL_DISPLAY_HEIGHT = 186;
    /**
     * Grid pitch. Slots sit 20 pixels apart but are drawn 18 pixels wide, leaving a 2-pixel gap
     * between them.
     */
    private static final int SLOT_SIZE = 20;
    /**
     * With two rows per group, at most 18 good and 18 bad traits get slots; any beyond that are
     * not shown.
     */
    private static final int SLOTS_PER_ROW = 9;
    // 纹理尺寸 (原始16x16像素图标)
    private static final int SLOT_TEXTURE_SIZE = 16;
    // 纹理路径
    private static final ResourceLocation SLOT_TEXTURE =
            new ResourceLocation(MineTraits.MOD_ID, "textures/gui/trait_slot.png");
    private static final ResourceLocation SLOT_SELECTED_TEXTURE =
            new ResourceLocation(MineTraits.MOD_ID, "textures/gui/trait_slot_selected.png");
    // 槽位显示大小 (16像素放大1.125倍)
    private static final int SLOT_DISPLAY_SIZE = 18;

    /**
     * The lists are taken once, here, so traits registered or filters changed after the screen
     * opens are not picked up. A trait whose type is neither GOOD nor BAD lands in neither list.
     * Order follows the registry map's iteration order.
     */
    public TraitSelectionScreen(PlayerTraits playerTraits) {
        super(Component.translatable("screen.minetraits.trait_selection"));
        this.playerTraits = playerTraits;
        this.goodTraits = TraitRegistry.getAllTraits().values().stream()
                .filter(t -> t.getType() == Trait.TraitType.GOOD)
                .filter(t -> TraitFilter.isTraitEnabledOnClient(t.getId()))
                .collect(Collectors.toList());
        this.badTraits = TraitRegistry.getAllTraits().values().stream()
                .filter(t -> t.getType() == Trait.TraitType.BAD)
                .filter(t -> TraitFilter.isTraitEnabledOnClient(t.getId()))
                .collect(Collectors.toList());
        this.traitSlots = new ArrayList<>();
    }

    static {
        // 正面特性图标
        TRAIT_ICONS.put("creeper_resistance", new ItemStack(Items.SHIELD));
        // Icons are keyed by trait ID. A trait with no entry falls back to the first character of
        // its name in TraitSlot.render.
        TRAIT_ICONS.put("arrow_deflection", new ItemStack(Items.ARROW));
        TRAIT_ICONS.put("melee_expert", new ItemStack(Items.DIAMOND_SWORD));
        TRAIT_ICONS.put("sharpshooter", new ItemStack(Items.BOW));
        TRAIT_ICONS.put("animal_whisperer", new ItemStack(Items.WHEAT));
        TRAIT_ICONS.put("iron_stomach", new ItemStack(Items.GOLDEN_APPLE));
        TRAIT_ICONS.put("haggler", new ItemStack(Items.EMERALD));
        TRAIT_ICONS.put("lucky_miner", new ItemStack(Items.DIAMOND));
        TRAIT_ICONS.put("swift_footed", new ItemStack(Items.FEATHER));
        TRAIT_ICONS.put("quick_strikes", new ItemStack(Items.GOLDEN_SWORD));
        TRAIT_ICONS.put("durable_equipment", new ItemStack(Items.ANVIL));
        TRAIT_ICONS.put("thick_skin", new ItemStack(Items.IRON_CHESTPLATE));
        TRAIT_ICONS.put("fire_resistant", new ItemStack(Items.MAGMA_CREAM));
        TRAIT_ICONS.put("well_rested", new ItemStack(Items.RED_BED));
        TRAIT_ICONS.put("creeper_magnet", new ItemStack(Items.GUNPOWDER));

        // 负面特性图标
        TRAIT_ICONS.put("weak_arms", new ItemStack(Items.STICK));
        TRAIT_ICONS.put("poor_aim", new ItemStack(Items.SNOWBALL));
        TRAIT_ICONS.put("bottomless_stomach", new ItemStack(Items.ROTTEN_FLESH));
        TRAIT_ICONS.put("bad_reputation", new ItemStack(Items.IRON_NUGGET));
        TRAIT_ICONS.put("unlucky_miner", new ItemStack(Items.GRAVEL));
        TRAIT_ICONS.put("heavy_footed", new ItemStack(Items.CHAINMAIL_BOOTS));
        TRAIT_ICONS.put("fragile_equipment", new ItemStack(Items.WOODEN_PICKAXE));
        TRAIT_ICONS.put("pyromaniac", new ItemStack(Items.FIRE_CHARGE));
        TRAIT_ICONS.put("hydrophobic", new ItemStack(Items.SPONGE));
    }

    /**
     * Runs when the screen opens, on resize, and on each rebuildWidgets call, so it clears the
     * slot list before refilling it.
     */
    @Override // 初始化GUI
    protected void init() {
        super.init();

        // 计算面板位置（居中）
        this.leftPos = (this.width - PANEL_DISPLAY_WIDTH) / 2;
        // Integer centering: on a 427x240 GUI, leftPos = (427-194)/2 = 116 and topPos =
        // (240-186)/2 = 27.
        this.topPos = (this.height - PANEL_DISPLAY_HEIGHT) / 2;

        // 清空之前的槽位
        traitSlots.clear();

        // 创建正面特性槽位
        int goodStartY = topPos + 20;
        // Slots start 9 pixels in from the panel's left edge and 20 pixels below its top, leaving
        // room for the heading.
        int slotIndex = 0;
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < SLOTS_PER_ROW; col++) {
                // This break only leaves the column loop. The next row breaks at once, so a short
                // list leaves the remaining cells empty.
                if (slotIndex >= goodTraits.size()) break;

                Trait trait = goodTraits.get(slotIndex);
                // For example, good trait index 10 lands at row 1, column 1: x = leftPos + 29 and
                // y = goodStartY + 20.
                int slotX = leftPos + 9 + col * SLOT_SIZE;
                int slotY = goodStartY + row * SLOT_SIZE;

                TraitSlot slot = new TraitSlot(
                        trait,
                        slotX,
                        slotY,
                        playerTraits.getChosenTraits().contains(trait.getId())
                );
                traitSlots.add(slot);
                slotIndex++;
            }
        }

        // 创建负面特性槽位（向下扩展）
        int badStartY = goodStartY + (2 * SLOT_SIZE) + 18;
        slotIndex = 0;
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < SLOTS_PER_ROW; col++) {
                if (slotIndex >= badTraits.size()) break;

                Trait trait = badTraits.get(slotIndex);
                int slotX = leftPos + 9 + col * SLOT_SIZE;
                int slotY = badStartY + row * SLOT_SIZE;

                TraitSlot slot = new TraitSlot(
                        trait,
                        slotX,
                        slotY,
                        playerTraits.getChosenTraits().contains(trait.getId())
                );
                traitSlots.add(slot);
                slotIndex++;
            }
        }

        // 创建确认按钮
        if (playerTraits.getRemainingPoints() >= 0) {
            this.addRenderableWidget(Button.builder(
                            Component.translatable("screen.minetraits.confirm_traits"),
                            button -> finalizeTraits()
                    ).pos(this.width / 2 - 50, this.topPos + PANEL_DISPLAY_HEIGHT + 5)
                    .size(100, 20)
                    .build());
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(guiGraphics);

        // Drawing order matters: background, panel, borders, headings, slots, points text, then
        // widgets, with tooltips last so they sit on top.
        guiGraphics.fill(leftPos, topPos,
                leftPos + PANEL_DISPLAY_WIDTH,
                topPos + PANEL_DISPLAY_HEIGHT,
                0xFF653830);

        // 绘制3D边框效果
        // 顶部和左侧亮边框
        guiGraphics.fill(leftPos, topPos, leftPos + PANEL_DISPLAY_WIDTH, topPos + 1, 0xFF8B5A4E); // 最外层
        // Lighter 1- and 2-pixel strips on the top and left edges give a raised look.
        guiGraphics.fill(leftPos, topPos, leftPos + PANEL_DISPLAY_WIDTH - 1, topPos + 2, 0xFF7A4A3F); // 中层
        guiGraphics.fill(leftPos, topPos, leftPos + 1, topPos + PANEL_DISPLAY_HEIGHT, 0xFF8B5A4E); // 最外层
        guiGraphics.fill(leftPos, topPos, leftPos + 2, topPos + PANEL_DISPLAY_HEIGHT - 1, 0xFF7A4A3F); // 中层

        // 底部和右侧暗边框
        guiGraphics.fill(leftPos, topPos + PANEL_DISPLAY_HEIGHT - 1, leftPos + PANEL_DISPLAY_WIDTH, topPos + PANEL_DISPLAY_HEIGHT, 0xFF3F231D); // 最外层
        // The dark bottom and right strips are drawn after the light ones, so at the corners the
        // dark strips cover the light ones.
        guiGraphics.fill(leftPos + 1, topPos + PANEL_DISPLAY_HEIGHT - 2, leftPos + PANEL_DISPLAY_WIDTH, topPos + PANEL_DISPLAY_HEIGHT, 0xFF4C2A22); // 中层
        guiGraphics.fill(leftPos + PANEL_DISPLAY_WIDTH - 1, topPos, leftPos + PANEL_DISPLAY_WIDTH, topPos + PANEL_DISPLAY_HEIGHT, 0xFF3F231D); // 最外层
        guiGraphics.fill(leftPos + PANEL_DISPLAY_WIDTH - 2, topPos + 1, leftPos + PANEL_DISPLAY_WIDTH, topPos + PANEL_DISPLAY_HEIGHT, 0xFF4C2A22); // 中层

        // 标题
        guiGraphics.drawString(font, Component.translatable("screen.minetraits.good_traits"),
                leftPos + 8, topPos + 8, 0xFFFFFF, false);
        // Evaluates to topPos + 66, which is 12 pixels above the first bad row at topPos + 78.
        // This matches the 12-pixel gap between the good heading and the good slots.
        int badHeadingY = topPos + 8 + (2 * SLOT_SIZE) + 18;
        guiGraphics.drawString(font, Component.translatable("screen.minetraits.bad_traits"),
                leftPos + 8, badHeadingY, 0xFFFFFF, false);

        // 绘制特性槽位
        for (TraitSlot slot : traitSlots) {
            slot.render(guiGraphics);
        }

        // 绘制剩余点数 - 给予不同颜色
        Component pointsText = Component.translatable("screen.minetraits.points", playerTraits.getRemainingPoints());
        // Red when points are negative, which is exactly when init leaves out the confirm button.
        int pointsColor = playerTraits.getRemainingPoints() < 0 ? 0xFF5555 : 0x55FF55;
        // Centered on the screen, 15 pixels above the panel's top edge.
        guiGraphics.drawCenteredString(font, pointsText, this.width / 2, this.topPos - 15, pointsColor);

        // 渲染按钮
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // 最后渲染工具提示
        for (TraitSlot slot : traitSlots) {
            // Only the first slot under the cursor gets a tooltip; the break ends the search.
            if (slot.isMouseOver(mouseX, mouseY)) {
                List<Component> tooltip = new ArrayList<>();
                tooltip.add(slot.trait.getDisplayName());
                tooltip.add(slot.trait.getDescription());
                // Positive costs get an explicit plus, so 3 shows as "+3", while -2 already prints
                // its minus and 0 shows bare. The color follows the trait type, not the sign.
                tooltip.add(Component.translatable("screen.minetraits.points_cost",
                        (slot.trait.getPointCost() > 0 ? "+" : "") + slot.trait.getPointCost())
                        .withStyle(slot.trait.getType() == Trait.TraitType.GOOD ?
                                ChatFormatting.GREEN : ChatFormatting.RED));
                guiGraphics.renderTooltip(font, tooltip, Optional.empty(), mouseX, mouseY);
                break;
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // 处理槽位点击
        if (button == 0) { // 左键点击
            for (TraitSlot slot : traitSlots) {
                // Mouse coordinates are truncated to int before the hit test against the integer
                // slot bounds.
                if (slot.isMouseOver((int) mouseX, (int) mouseY)) {
                    toggleTrait(slot.trait);
                    // A rebuild is required because slots copy their selected flag and the confirm
                    // button depends on the point balance.
                    rebuildWidgets(); // 刷新UI（清除旧按钮后重新初始化）
                    return true;
                }
            }
        }

        // Clicks on no slot, and any other mouse button, fall through to the default handling,
        // which is what reaches the confirm button.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    // 特性切换方法
    private void toggleTrait(Trait trait) {
        // Membership is checked by trait ID. The screen applies no point check of its own;
        // addTrait and removeTrait decide what actually changes.
        if (playerTraits.getChosenTraits().contains(trait.getId())) {
            playerTraits.removeTrait(trait);
        } else {
            playerTraits.addTrait(trait);
        }
    }

    private void finalizeTraits() {
        // When finalizeTraits returns false, nothing is sent and the screen stays open.
        if (playerTraits.finalizeTraits()) {
            MineTraitsNetworking.sendConfirmTraitsToServer(playerTraits);
            minecraft.setScreen(null);
        }
    }

    @Override
    public boolean shouldCloseOnEsc() {
        // With ESC disabled, this screen only closes itself after a successful confirm.
        return false; // 禁止ESC关闭
    }

    // 特性槽位
    private static class TraitSlot {
        /**
         * Fixed snapshot of one slot's trait, position and selection state; init replaces all
         * slots rather than updating them.
         */
        private final Trait trait;
        private final int x;
        private final int y;
        private final boolean selected;

        public TraitSlot(Trait trait, int x, int y, boolean selected) {
            this.trait = trait;
            this.x = x;
            this.y = y;
            this.selected = selected;
        }

        /**
         * Draws the 16x16 slot texture scaled by 18/16 = 1.125 from the slot corner so it fills
         * 18x18. The transform sits inside push/pop so the scale does not affect the icon or text
         * drawn afterwards.
         */
        public void render(GuiGraphics guiGraphics) {
            // 渲染槽位背景
            ResourceLocation slotTexture = selected ? SLOT_SELECTED_TEXTURE : SLOT_TEXTURE;

            // 计算缩放比例
            float scale = (float) SLOT_DISPLAY_SIZE / SLOT_TEXTURE_SIZE; // 1.125倍

            // 保存当前矩阵状态
            guiGraphics.pose().pushPose();

            // 将原点移动到槽位左上角
            guiGraphics.pose().translate(x, y, 0);

            // 应用缩放变换
            guiGraphics.pose().scale(scale, scale, 1.0f);

            // 渲染纹理（原始大小16x16，缩放后等效于18x18）
            guiGraphics.blit(
                    slotTexture,
                    0, 0, // 现在原点已经在槽位左上角
                    0, 0,
                    SLOT_TEXTURE_SIZE, SLOT_TEXTURE_SIZE,
                    SLOT_TEXTURE_SIZE, SLOT_TEXTURE_SIZE
            );

            // 恢复矩阵状态
            guiGraphics.pose().popPose();

            // 渲染特性图标
            ItemStack icon = TRAIT_ICONS.getOrDefault(trait.getId(), ItemStack.EMPTY);
            // Item icons are 16x16 and drawn 1 pixel in, centered in the 18-pixel slot. Traits
            // without an icon show the first character of their display name instead.
            if (!icon.isEmpty()) {
                guiGraphics.renderItem(icon, x + 1, y + 1);
            } else {
                // 如果图标不存在，使用特性名称的第一个字母
                String letter = trait.getDisplayName().getString().substring(0, 1);
                guiGraphics.drawString(
                        Minecraft.getInstance().font,
                        letter,
                        x + 6, y + 5,
                        0xFFFFFF,
                        false
                );
            }
        }

        public boolean isMouseOver(int mouseX, int mouseY) {
            // Half-open bounds: offsets 0 through 17 hit and 18 does not. Slots 20 apart therefore
            // never overlap, and the 2-pixel gap hits nothing.
            return mouseX >= x && mouseX < x + SLOT_DISPLAY_SIZE &&
                    mouseY >= y && mouseY < y + SLOT_DISPLAY_SIZE;
        }
    }
}
