// Stand-in for Minecraft's FriendlyByteBuf: a growing byte buffer read in the order it was written.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[256];
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf writeInt(int value) {
        return write(ByteBuffer.allocate(4).putInt(value).array());
    }

    public int readInt() {
        return ByteBuffer.wrap(read(4)).getInt();
    }

    /** Writes a string as its UTF-8 length and bytes. */
    public FriendlyByteBuf m_130070_(String text) {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        // The length goes as a four-byte int here; Minecraft writes a VarInt and caps the string's
        // length.
        writeInt(utf8.length);
        return write(utf8);
    }

    public String m_130277_() {
        return new String(read(readInt()), StandardCharsets.UTF_8);
    }

    private FriendlyByteBuf write(byte[] data) {
        if (writerIndex + data.length > bytes.length) bytes = Arrays.copyOf(bytes, 2 * (writerIndex + data.length));
        System.arraycopy(data, 0, bytes, writerIndex, data.length);
        writerIndex += data.length;
        return this;
    }

    private byte[] read(int length) {
        if (length < 0 || readerIndex + length > writerIndex) {
            throw new IndexOutOfBoundsException("read of " + length + " bytes at " + readerIndex + " of " + writerIndex);
        }
        readerIndex += length;
        return Arrays.copyOfRange(bytes, readerIndex - length, readerIndex);
    }
}
