// Stand-in for Forge's RegisterEvent: the host's call to fill one registry.
package net.minecraftforge.registries;

import java.util.Map;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    final Map<?, ?> registry;

    public RegisterEvent(Map<?, ?> registry) { this.registry = registry; }
}
