// Stand-in for Forge's RegistryObject.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    /**
     * Forge's getId and isPresent accessors are absent here.
     */
    private final ResourceLocation id;
    private final Supplier<? extends T> factory;
    private T value;

    RegistryObject(ResourceLocation id, Supplier<? extends T> factory) { this.id = id; this.factory = factory; }

    void create(Map<ResourceLocation, ? super T> registry) {
        value = factory.get();
        registry.put(id, value);
    }

    @Override
    public T get() { return Objects.requireNonNull(value, () -> "Not registered yet: " + id); }
}
