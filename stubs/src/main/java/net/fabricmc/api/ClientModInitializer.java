// Stand-in for Fabric Loader's ClientModInitializer (not served here).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
