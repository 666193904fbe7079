// Stand-in for Minecraft's selection list: rows are found by position and scroll; one row is selected.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;
    private E selected;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public List<E> children() { return children; }
    public E getSelected() { return selected; }
    public void setSelected(E entry) { selected = entry; }
    public int getRowWidth() { return 220; }

    protected int getScrollbarPosition() {
        return getX() + width / 2 + 124;
    }

    public void setScrollAmount(double scroll) {
        scrollAmount = Math.max(0, Math.min(scroll, Math.max(0, children.size() * itemHeight - (height - 4))));
    }

    private int getRowLeft() {
        return getX() + width / 2 - getRowWidth() / 2 + 2;
    }

    private int getRowTop(int index) {
        return getY() + 4 - (int) scrollAmount + index * itemHeight;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        int offset = (int) Math.floor(mouseY - getY()) + (int) scrollAmount - 4;
        int index = offset / itemHeight;
        int left = getX() + width / 2 - getRowWidth() / 2;
        if (mouseX < left || mouseX > left + getRowWidth() || offset < 0 || index >= children.size()) return false;
        // Only the entry's handler runs here; Minecraft's list also makes that entry its focused
        // child when the handler takes the click.
        return children.get(index).mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Empty here, unlike Minecraft, which fills the selected row's outline and inner box in the
     * two colours.
     */
    protected void renderSelection(GuiGraphics graphics, int y, int rowWidth, int itemHeight, int outerColor, int innerColor) {
    }

    /** Only rows that lie wholly inside the list are drawn. */
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (int i = 0; i < children.size(); i++) {
            int top = getRowTop(i);
            // Minecraft also draws rows that are only partly inside, clipped to the list; this
            // stub skips them.
            if (top < getY() || top + itemHeight > getY() + height) continue;
            if (children.get(i) == selected) renderSelection(graphics, top, getRowWidth(), itemHeight - 4, 0xFF808080, 0xFF000000);
            children.get(i).render(graphics, i, top, getRowLeft(), getRowWidth(), itemHeight - 4, mouseX, mouseY, false, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovering, float partialTick);

        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            return false;
        }

        public abstract Component getNarration();
    }
}
