// Stand-in for Minecraft's GameRules: registered rule keys and one level's values.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    private static final Map<String, Key<?>> KEYS = new LinkedHashMap<>();
    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    /** Keeps the key; a second register of the same name answers the key kept first. */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends Value<T>> Key<T> register(String name, Category category, Type<T> type) {
        // Minecraft throws on a duplicate name; here a repeat returns the first key, and the
        // category is dropped.
        return (Key<T>) KEYS.computeIfAbsent(name, n -> new Key<>(n, type));
    }

    public static Map<String, Key<?>> getKeys() {
        return KEYS;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.type.factory.get());
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public int getInt(Key<IntegerValue> key) {
        return getRule(key).get();
    }

    public enum Category {
        PLAYER, MOBS, SPAWNING, DROPS, UPDATES, CHAT, MISC
    }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Type<T> type;

        Key(String id, Type<T> type) {
            this.id = id;
            this.type = type;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static final class Type<T extends Value<T>> {
        private final Supplier<T> factory;

        Type(Supplier<T> factory) {
            this.factory = factory;
        }
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) {
            this.value = value;
        }

        public static Type<BooleanValue> create(boolean defaultValue) {
            return new Type<>(() -> new BooleanValue(defaultValue));
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value, MinecraftServer server) {
            // The server is ignored and no change callback runs, unlike Minecraft.
            this.value = value;
        }

        @Override
        public String toString() {
            return Boolean.toString(value);
        }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public IntegerValue(int value) {
            this.value = value;
        }

        public static Type<IntegerValue> create(int defaultValue) {
            return new Type<>(() -> new IntegerValue(defaultValue));
        }

        public int get() {
            return value;
        }

        public void set(int value, MinecraftServer server) {
            // As for booleans, the server is ignored and no callback runs.
            this.value = value;
        }

        @Override
        public String toString() {
            return Integer.toString(value);
        }
    }
}
