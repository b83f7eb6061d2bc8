/*
 * Renders the selection screen opened at login into an 854x480 image and checks it by pixel
 * colour. Each GUI unit is read at twice its coordinates, so (x, y) in GUI units is pixel (2x,
 * 2y). Clicks go to the screen's mouseClicked in GUI units. Each test opens its own world through
 * TestGame. The AfterEach puts the client points and disabled list back to their defaults, because
 * each open reads them.
 */
package com.cyrevia.minetraits.client.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.cyrevia.minetraits.MineTraitsConfig;
import com.cyrevia.minetraits.TestGame;
import com.cyrevia.minetraits.trait.Trait;
import com.cyrevia.minetraits.trait.TraitRegistry;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The screen as the client opens it at login, 427x240 GUI units: the panel starts at (116, 27),
 * good slots at y 47 and 67, bad slots at y 105 and 125, 20 apart from x 125.
 */
class TraitSelectionScreenTest {
    /**
     * RGB values without alpha, compared against pixels masked to 24 bits. A slot corner is GREY
     * when unchosen and GREEN when chosen.
     */
    private static final int GREY = 0x8B8B8B, GREEN = 0x00AA00, PANEL = 0x653830;

    @BeforeAll
    static void load() {
        TestGame.tick();
    }

    @AfterEach
    void close() {
        MineTraitsConfig.CLIENT.traitPoints.set(0);
        MineTraitsConfig.CLIENT.disabledTraits.set(List.of());
        TestGame.close();
    }

    private static BufferedImage draw(int mouseX, int mouseY) {
        // 854x480 is the 427x240 GUI size at scale 2.
        BufferedImage image = new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB);
        Minecraft.getInstance().screen.render(new GuiGraphics(Minecraft.getInstance(), image), mouseX, mouseY, 0);
        return image;
    }

    private static int pixel(BufferedImage image, int x, int y) {
        // The mask drops the alpha byte so opaque pixels compare equal to the 24-bit constants.
        return image.getRGB(x * 2, y * 2) & 0xFFFFFF;
    }

    /** Whether the colour shows anywhere in the GUI-unit box. */
    private static boolean shows(BufferedImage image, int x1, int y1, int x2, int y2, int rgb) {
        for (int x = x1 * 2; x < x2 * 2; x++) {
            for (int y = y1 * 2; y < y2 * 2; y++) if ((image.getRGB(x, y) & 0xFFFFFF) == rgb) return true;
        }
        return false;
    }

    /** Slots drawn in the two rows from y, by the colour of their top left corner. */
    private static int slots(BufferedImage image, int y) {
        int slots = 0;
        // Up to 18 slots are checked, two rows of nine. For i = 10 the corner is x 125 + 20 = 145
        // and y + 20, the second slot of the second row.
        for (int i = 0; i < 18; i++) {
            int color = pixel(image, 125 + 20 * (i % 9), y + 20 * (i / 9));
            slots += color == GREY || color == GREEN ? 1 : 0;
        }
        return slots;
    }

    private static long registered(Trait.TraitType type) {
        return TraitRegistry.getAllTraits().values().stream().filter(t -> t.getType() == type).count();
    }

    private static void click(int x, int y) {
        Minecraft.getInstance().screen.mouseClicked(x, y, 0);
    }

    @Test
    void screenShowsTheSlotsThePointsAndATooltip() {
        TestGame.open();
        BufferedImage image = draw(0, 0);
        assertEquals(PANEL, pixel(image, 216, 205));
        // White text shows in the strips just above the good rows (y 35–43) and the bad rows (y
        // 93–101).
        assertTrue(shows(image, 124, 35, 200, 43, 0xFFFFFF));
        assertTrue(shows(image, 124, 93, 200, 101, 0xFFFFFF));
        assertEquals(registered(Trait.TraitType.GOOD), slots(image, 47));
        assertEquals(registered(Trait.TraitType.BAD), slots(image, 105));
        // The first good slot's inside is not plain grey, so something is drawn over the slot
        // background.
        assertNotEquals(GREY, pixel(image, 133, 55));
        // At 0 points the points line shows in green 0x55FF55. At -5 it shows in red 0xFF5555,
        // checked in the confirm test.
        assertTrue(shows(image, 150, 12, 280, 20, 0x55FF55));
        // The tooltip's cost line of a good trait is green.
        assertTrue(shows(draw(130, 52), 142, 40, 300, 80, 0x55FF55));
    }

    @Test
    void clickingASlotChoosesOrDropsItWithinThePointBounds() {
        TestGame.open();
        // (130, 52) lies inside the first good slot, which spans x 125–145 and y 47–67. The first
        // click chooses the trait and the second drops it.
        click(130, 52);
        assertEquals(GREEN, pixel(draw(0, 0), 125, 47));
        click(130, 52);
        assertEquals(GREY, pixel(draw(0, 0), 125, 47));
        // With -995 client points the reopened screen refuses to choose the good trait, so the
        // slot stays grey.
        MineTraitsConfig.CLIENT.traitPoints.set(-995);
        TestGame.open();
        click(130, 52);
        assertEquals(GREY, pixel(draw(0, 0), 125, 47));
    }

    @Test
    void confirmShowsOnlyAtZeroOrMoreAndSendsTheChoice() {
        MineTraitsConfig.CLIENT.traitPoints.set(-5);
        ServerPlayer dev = TestGame.open();
        // 256 is the GLFW code for Escape. The screen must stay open, and clicking confirm at -5
        // points must do nothing.
        Minecraft.getInstance().screen.keyPressed(256, 0, 0);
        click(216, 228);
        assertInstanceOf(TraitSelectionScreen.class, Minecraft.getInstance().screen);
        assertTrue(shows(draw(0, 0), 150, 12, 280, 20, 0xFF5555));
        List<String> bad = TraitRegistry.getAllTraits().values().stream()
                .filter(t -> t.getType() == Trait.TraitType.BAD).map(Trait::getId).toList();
        int weakArms = bad.indexOf("weak_arms");
        // The slot is found from weak_arms' place among the bad traits in registry order, with 5
        // added to land inside it. For index 3 that is x 130 + 60 = 190, y 110.
        click(130 + 20 * (weakArms % 9), 110 + 20 * (weakArms / 9));
        // Choosing weak_arms brings the points to zero or more, so confirm now closes the screen
        // and the server finalizes exactly that choice.
        click(216, 228);
        TestGame.tick();
        assertNull(Minecraft.getInstance().screen);
        assertTrue(TestGame.traits(dev).isFinalized());
        assertEquals(java.util.Set.of("weak_arms"), TestGame.traits(dev).getChosenTraits());
    }

    @Test
    void disabledTraitsHaveNoSlot() {
        // haggler is disabled in the client config before the first open. poor_aim is saved into
        // this world's server config, and reopening the same world sends it at login. Together
        // they remove one good slot and one bad slot.
        MineTraitsConfig.CLIENT.disabledTraits.set(List.of("haggler"));
        ServerPlayer dev = TestGame.open();
        MineTraitsConfig.SERVER.disabledTraits.set(List.of("poor_aim"));
        MineTraitsConfig.SERVER.disabledTraits.save();
        TestGame.open(dev.getServer().getWorldPath(), false);
        BufferedImage image = draw(0, 0);
        assertEquals(registered(Trait.TraitType.GOOD) - 1, slots(image, 47));
        assertEquals(registered(Trait.TraitType.BAD) - 1, slots(image, 105));
    }
}
