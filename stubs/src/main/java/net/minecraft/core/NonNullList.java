// Stand-in for Minecraft's NonNullList: a list that refuses null elements.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) {
        this.list = list;
    }

    public static <E> NonNullList<E> create() {
        return new NonNullList<>(new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> withSize(int size, E fill) {
        Object[] a = new Object[size];
        Arrays.fill(a, Objects.requireNonNull(fill));
        // clear() on this fixed-size list throws here; Minecraft's NonNullList refills it with the
        // fill value instead.
        return new NonNullList<>(Arrays.asList((E[]) a));
    }

    @Override
    public E get(int i) {
        return list.get(i);
    }

    @Override
    public E set(int i, E e) {
        return list.set(i, Objects.requireNonNull(e));
    }

    @Override
    public void add(int i, E e) {
        list.add(i, Objects.requireNonNull(e));
    }

    @Override
    public E remove(int i) {
        return list.remove(i);
    }

    @Override
    public int size() {
        return list.size();
    }
}
