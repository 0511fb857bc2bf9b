package net.minecraft.resources;

/**
 * Stand-in for Minecraft 1.21.1's ResourceLocation: a "namespace:path" id, checked as the game checks it.
 */
public record ResourceLocation(String namespace, String path) {

    public ResourceLocation {
        // The + rejects an empty namespace or path, which the game's per-character check lets
        // through.
        if (!namespace.matches("[a-z0-9_.-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        }
        if (!path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        }
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
