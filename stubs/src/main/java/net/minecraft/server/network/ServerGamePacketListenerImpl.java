// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; packets sent to the client are dropped.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public void send(Packet<?> packet) {
    }
}
