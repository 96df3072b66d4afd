// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

public class Entity {
    private final UUID uuid;
    /**
     * Liveness is just this flag.
     */
    public boolean alive = true;

    public Entity(UUID uuid) { this.uuid = uuid; }

    public UUID m_20148_() { return uuid; }
    public boolean m_6084_() { return alive; }
}
