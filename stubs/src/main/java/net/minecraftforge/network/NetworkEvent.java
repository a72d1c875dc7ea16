// Stand-in for Forge's NetworkEvent: the context a received message is handled in.
package net.minecraftforge.network;

public class NetworkEvent {

    public static class Context {
        /** Runs the work on the receiving side's main thread, which here is the calling thread. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** Marks the message handled; nothing here waits for that. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
