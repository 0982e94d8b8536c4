// Stand-in for the Pokémon host's RegistryValue: a named value that may be absent.
package com.pixelmonmod.api.registry;

import java.util.function.Consumer;

public class RegistryValue<T> {
    private final String key;
    private final T value;

    public RegistryValue(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public static <T> RegistryValue<T> of(String key, T value) {
        return new RegistryValue<>(key, value);
    }

    public static <T> RegistryValue<T> empty(String key) {
        return new RegistryValue<>(key, null);
    }

    public String getKey() {
        return key;
    }

    /** The value, or null when nothing is registered under the key. */
    public T getValueUnsafe() {
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public void ifPresent(Consumer<? super T> action) {
        if (value != null) {
            action.accept(value);
        }
    }

    @Override
    public String toString() {
        return "RegistryValue[" + key + "]";
    }
}
