// Stand-in for Architectury API's Platform (not served here): only the config folder, which lies under the
// example host's game folder, run/ under the working directory.
package dev.architectury.platform;

import java.nio.file.Path;

public final class Platform {
    private Platform() {
    }

    public static Path getConfigFolder() {
        return Path.of("run", "config");
    }
}
