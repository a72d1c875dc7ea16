// Stand-in for Minecraft's registry, here only the item registry, also serving as Forge's.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new LinkedHashMap<>();

    public T register(ResourceLocation key, T value) {
        byKey.put(key, value);
        keys.put(value, key);
        return value;
    }

    public T get(ResourceLocation key) {
        return byKey.get(key);
    }

    /** The key of a registered value, null for one that is not registered. */
    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    public ResourceLocation m_7981_(T value) {
        return getKey(value);
    }

    @Override
    public Iterator<T> iterator() {
        return byKey.values().iterator();
    }
}
