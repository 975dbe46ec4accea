// Stand-in for Minecraft's ResourceLocation: only what the essence mod calls, written from those calls.
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        if (!valid(namespace) || !valid(path)) throw new IllegalArgumentException("Bad resource location " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    /** "ns:path", or a bare path in the "minecraft" namespace. */
    public ResourceLocation(String id) {
        this(id.indexOf(':') >= 0 ? id.substring(0, id.indexOf(':')) : "minecraft",
                id.indexOf(':') >= 0 ? id.substring(id.indexOf(':') + 1) : id);
    }

    private static boolean valid(String s) {
        return s != null && s.chars().allMatch(c -> c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || "_-./".indexOf(c) >= 0);
    }

    /** tryParse: null for a malformed id. */
    public static ResourceLocation m_135820_(String id) {
        try {
            return new ResourceLocation(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The later name of the (namespace, path) constructor, kept for the callers that use it. */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    /** The later name of the parsing constructor, kept for the callers that use it. */
    public static ResourceLocation parse(String id) {
        return new ResourceLocation(id);
    }

    /** getNamespace */
    public String getNamespace() {
        return this.namespace;
    }

    /** getPath */
    public String getPath() {
        return this.path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(this.namespace) && r.path.equals(this.path);
    }

    @Override
    public int hashCode() {
        return 31 * this.namespace.hashCode() + this.path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation o) {
        int c = this.path.compareTo(o.path);
        return c != 0 ? c : this.namespace.compareTo(o.namespace);
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
