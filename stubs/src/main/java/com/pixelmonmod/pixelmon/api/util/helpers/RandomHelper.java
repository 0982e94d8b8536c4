// Stand-in for the Pokémon host's RandomHelper: random picks.
package com.pixelmonmod.pixelmon.api.util.helpers;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomHelper {
    private RandomHelper() {
    }

    /** A random element, or null for an empty or null list. */
    public static <T> T getRandomElementFromList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(ThreadLocalRandom.current().nextInt(list.size()));
    }

    /** A random element, or null for an empty or null collection. */
    public static <T> T getRandomElementFromCollection(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return null;
        }
        int index = ThreadLocalRandom.current().nextInt(collection.size());
        Iterator<T> it = collection.iterator();
        for (int i = 0; i < index; i++) {
            it.next();
        }
        return it.next();
    }
}
