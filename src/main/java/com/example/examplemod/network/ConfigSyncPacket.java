/*
 * Carries the six configured lists from server to client. The no-argument constructor snapshots
 * the server config, encode writes that snapshot to a buffer, the buffer constructor rebuilds it
 * on the receiver, and handle passes the lists to ClientConfigCache. The read order and write
 * order must stay the same, because the lists carry no labels on the wire.
 */
package com.example.examplemod.network;

import com.example.examplemod.config.IllegalConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ConfigSyncPacket {

    private final List<String> bannedItems;
    private final List<String> illegalItems;
    private final List<String> restrictedItems;
    private final List<String> bannedMessages;
    private final List<String> illegalMessages;
    private final List<String> restrictedMessages;

    public ConfigSyncPacket() {
        // Each config value is turned into a string with toString and copied into a new list, so
        // the packet holds a snapshot taken at construction.
        this.bannedItems = new ArrayList<>(IllegalConfig.BANNED_ITEMS.get().stream().map(Object::toString).toList());
        this.illegalItems = new ArrayList<>(IllegalConfig.ILLEGAL_ITEMS.get().stream().map(Object::toString).toList());
        this.restrictedItems = new ArrayList<>(IllegalConfig.RESTRICTED_ITEMS.get().stream().map(Object::toString).toList());
        this.bannedMessages = new ArrayList<>(IllegalConfig.BANNED_MESSAGES.get().stream().map(Object::toString).toList());
        this.illegalMessages = new ArrayList<>(IllegalConfig.ILLEGAL_MESSAGES.get().stream().map(Object::toString).toList());
        this.restrictedMessages = new ArrayList<>(IllegalConfig.RESTRICTED_MESSAGES.get().stream().map(Object::toString).toList());
    }


    public ConfigSyncPacket(FriendlyByteBuf buf) {
        // Reads in the same order that encode writes, so swapping any two lines here would fill
        // the wrong lists.
        this.bannedItems = readList(buf);
        this.illegalItems = readList(buf);
        this.restrictedItems = readList(buf);
        this.bannedMessages = readList(buf);
        this.illegalMessages = readList(buf);
        this.restrictedMessages = readList(buf);
    }

    public void encode(FriendlyByteBuf buf) {
        writeList(buf, bannedItems);
        writeList(buf, illegalItems);
        writeList(buf, restrictedItems);
        writeList(buf, bannedMessages);
        writeList(buf, illegalMessages);
        writeList(buf, restrictedMessages);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The update is queued with enqueueWork so the cache changes on the main game thread
        // rather than the network thread.
        ctx.get().enqueueWork(() -> {
            ClientConfigCache.update(bannedItems, illegalItems, restrictedItems,
                    bannedMessages, illegalMessages, restrictedMessages);
        });
        ctx.get().setPacketHandled(true);
    }

    private static List<String> readList(FriendlyByteBuf buf) {
        // Each list is prefixed with its int length; a size of zero or less skips the loop and
        // yields an empty list.
        int size = buf.readInt();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(buf.m_130277_());
        }
        return list;
    }

    private static void writeList(FriendlyByteBuf buf, List<String> list) {
        buf.writeInt(list.size());
        for (String s : list) {
            buf.m_130070_(s);
        }
    }
}
