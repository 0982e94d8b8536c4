// Stand-in for a registered Pixelmon object holder: a Holder whose get() answers the object.
package com.pixelmonmod.pixelmon.init.registry;

import net.minecraft.core.Holder;

/** Holds one registered object; get() and value() both answer it. */
public class RegisteredHolder<T> implements Holder<T> {
    private final T value;

    public RegisteredHolder(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    @Override
    public T value() {
        return value;
    }

    @Override
    public String toString() {
        return "RegisteredHolder[" + value + "]";
    }
}
