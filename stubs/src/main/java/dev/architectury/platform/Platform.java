// Stand-in for Architectury API's Platform (not served here): only the config folder, which lies under the
// game folder that the example host sets (run/ under the working directory by default).
package dev.architectury.platform;

import java.nio.file.Path;

public final class Platform {
    private static Path gameFolder = Path.of("run");

    private Platform() {
    }

    public static Path getGameFolder() {
        return gameFolder;
    }

    public static void setGameFolder(Path folder) {
        gameFolder = folder;
    }

    public static Path getConfigFolder() {
        return gameFolder.resolve("config");
    }
}
