// Stand-in for Minecraft's registry: every ID names an entry, made on first use.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> {
    private final Map<ResourceLocation, T> byKey = new HashMap<>();
    private final Supplier<T> factory;

    public DefaultedRegistry(Supplier<T> factory) {
        this.factory = factory;
    }

    public T get(ResourceLocation key) {
        // An unknown ID gets a new entry here; Minecraft's defaulted registry returns its default
        // entry instead.
        return byKey.computeIfAbsent(key, k -> factory.get());
    }

    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> entry : byKey.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }
}
