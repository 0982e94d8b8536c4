// Stand-in for FML's ModList: the loaded mods' containers by mod id (filled by the start at each boot).
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> containers = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    /** Adds a container, replacing one with the same mod id. */
    public void addContainer(ModContainer container) {
        containers.put(container.getModId(), container);
    }

    public void clear() {
        containers.clear();
    }
}
