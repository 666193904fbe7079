// Stand-in for Minecraft's SoundEvents: the one event the mod plays itself.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent UI_BUTTON_CLICK = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("ui.button.click"));
}
