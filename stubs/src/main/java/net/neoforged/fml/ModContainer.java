// Stand-in for FML's ModContainer: a loaded mod's id and info (version, owning file).
package net.neoforged.fml;

import java.nio.file.Path;

public class ModContainer {
    private final ModInfo modInfo;

    public ModContainer(ModInfo modInfo) {
        this.modInfo = modInfo;
    }

    public String getModId() {
        return modInfo.getModId();
    }

    public ModInfo getModInfo() {
        return modInfo;
    }

    /** What the host's mod info answers: id, display name, version and the file it came from. */
    public static class ModInfo {
        private final String modId;
        private final String displayName;
        private final String version;
        private final ModFileInfo owningFile;

        public ModInfo(String modId, String displayName, String version, ModFileInfo owningFile) {
            this.modId = modId;
            this.displayName = displayName;
            this.version = version;
            this.owningFile = owningFile;
        }

        public String getModId() {
            return modId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getVersion() {
            return version;
        }

        public ModFileInfo getOwningFile() {
            return owningFile;
        }
    }

    /** The mod file's info; only leads to the file. */
    public static class ModFileInfo {
        private final ModFile file;

        public ModFileInfo(ModFile file) {
            this.file = file;
        }

        public ModFile getFile() {
            return file;
        }
    }

    /** The mod's jar or classes folder. */
    public static class ModFile {
        private final Path root;

        /** @param root where the mod's resources start: the folder itself, or the root of the jar's file system */
        public ModFile(Path root) {
            this.root = root;
        }

        public Path getRoot() {
            return root;
        }

        /** The path inside the mod file for the given name parts (each may hold '/'); it may not exist. */
        public Path findResource(String... path) {
            Path resolved = root;
            for (String part : path) {
                for (String piece : part.split("/")) {
                    if (!piece.isEmpty()) {
                        resolved = resolved.resolve(piece);
                    }
                }
            }
            return resolved;
        }
    }
}
