// Stand-in for Minecraft's ResourceLocation: a namespace:path id, checked like the real one.
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

public final class ResourceLocation {
    public static final String DEFAULT_NAMESPACE = "minecraft";
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        if (!valid(namespace, false) || !valid(path, true)) {
            throw new ResourceLocationException("Non [a-z0-9_.-] character in resource location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    private static boolean valid(String s, boolean slash) {
        if (s.isEmpty() && !slash) {
            return false;
        }
        for (char c : s.toCharArray()) {
            boolean ok = c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || (slash && c == '/');
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    public static ResourceLocation parse(String id) {
        int i = id.indexOf(':');
        return i < 0 ? new ResourceLocation(DEFAULT_NAMESPACE, id)
                : new ResourceLocation(i == 0 ? DEFAULT_NAMESPACE : id.substring(0, i), id.substring(i + 1));
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation(DEFAULT_NAMESPACE, path);
    }

    /**
     * Only the path has a getter in this stub, while Minecraft's ResourceLocation also offers
     * getNamespace and more.
     */
    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
