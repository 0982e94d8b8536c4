// Stand-in for Minecraft's CompoundTag: named values; missing keys read as 0, false or "".
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    // Values are boxed numbers, Booleans, Strings or Tags.
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public void remove(String key) {
        values.remove(key);
    }

    /**
     * Answers null when the replaced value came from putInt, putLong, putString or putBoolean,
     * where Minecraft returns the old tag, since it stores every value as a tag.
     */
    public Tag put(String key, Tag tag) {
        Object old = values.put(key, tag);
        return old instanceof Tag t ? t : null;
    }

    /** The stored child itself, so writes to it reach this tag; a new unattached tag when missing. */
    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    private Number number(String key) {
        Object v = values.get(key);
        if (v instanceof Boolean b) {
            return b ? 1 : 0;
        }
        return v instanceof Number n ? n : 0;
    }

    public int getInt(String key) {
        return number(key).intValue();
    }

    public long getLong(String key) {
        return number(key).longValue();
    }

    public boolean getBoolean(String key) {
        return number(key).intValue() != 0;
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.copy() : v));
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    /**
     * Prints the map form {key=value}, not Minecraft's SNBT text.
     */
    @Override
    public String toString() {
        return values.toString();
    }
}
