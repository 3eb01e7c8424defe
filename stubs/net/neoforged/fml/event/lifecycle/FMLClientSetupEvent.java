// Stand-in for the NeoForge loader's FMLClientSetupEvent, posted on the mod bus on the client.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
}
