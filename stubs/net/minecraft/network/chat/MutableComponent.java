// Stand-in for Minecraft 1.20.1's MutableComponent: literal or translatable text with a style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        // Replaces the whole style with the colour alone; Minecraft adds the format to the
        // existing style, keeping bold or italic.
        style = new Style(format.getColor());
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public String getString() {
        if (key == null) return text;
        // Each %s takes the next argument, as the game's translations do.
        String[] parts = Language.getInstance().getOrDefault(key).split("%s", -1);
        StringBuilder out = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            Object arg = i <= args.length ? args[i - 1] : "";
            out.append(arg instanceof Component c ? c.getString() : String.valueOf(arg)).append(parts[i]);
        }
        return out.toString();
    }
}
