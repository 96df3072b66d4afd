// Stand-in for Minecraft's Component: a literal text.
package net.minecraft.network.chat;

public record Component(String text) {
    @Override public String toString() { return text; }

    public static Component m_237113_(String text) {
        return new Component(text);
    }
}
