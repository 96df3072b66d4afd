// Stand-in for Minecraft's ResourceKey, such as a creative tab's.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation m_135782_) {}
