// Stand-in for Brigadier (not served here): written for the example host; a text message.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
