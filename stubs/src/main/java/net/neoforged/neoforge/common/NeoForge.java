// Stand-in for NeoForge's NeoForge class: the game event bus (a fresh bus at every boot of the start).
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    public static IEventBus EVENT_BUS = BusBuilder.builder().build();

    private NeoForge() {
    }
}
