// Stand-in for Minecraft's Checkbox: drawn as [x] label or [ ] label.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private boolean selected;

    Checkbox(int x, int y, int width, Component message) {
        super(x, y, width, 20, message);
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message, font);
    }

    public boolean selected() {
        return selected;
    }

    /**
     * Only the flag flips here; Minecraft's checkbox also calls the change listener set through
     * its builder.
     */
    public void onPress() {
        selected = !selected;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        drawText(graphics, (selected ? "[x] " : "[ ] ") + message.getString());
    }

    public static class Builder {
        private final Component message;
        private final Font font;
        private int x, y;

        Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Checkbox build() {
            return new Checkbox(x, y, 21 + font.width(message), message);
        }
    }
}
