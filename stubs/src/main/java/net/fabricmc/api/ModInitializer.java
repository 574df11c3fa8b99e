// Stand-in for Fabric Loader's ModInitializer (not served here).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
