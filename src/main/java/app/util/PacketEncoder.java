/*
 * Writes packet parts through a PacketWriter: writeHeader opens a two-field object, adds msgId in
 * slot 1 and packetType in slot 0, then closes it and returns the writer's endObject result.
 */
package app.util;

public final class PacketEncoder extends PacketEncoderBase {

    public static int finish(PacketWriter writer) {
        return writer.endObject();
    }


    public static int writeHeader(PacketWriter writer, byte packetType, int msgId) {
        writer.startObject(2);
        writeInt(writer, msgId);
        writeByte(writer, packetType);
        return finish(writer);
    }

    public static int writeBytes(PacketWriter writer, byte[] bytes) {
        writer.startVector(1, bytes.length, 1);
        // Bytes go in from last to first, so input {1, 2, 3} is put as 3, 2, 1.
        for (int i = bytes.length - 1; i >= 0; i -= 1) {
            writer.putByte(bytes[i]);
        }
        return writer.endVector();
    }

    public static void writeByte(PacketWriter writer, byte packetType) {
        writer.addByteField(0, packetType);
    }

    public static void writeInt(PacketWriter writer, int msgId) {
        writer.addIntField(1, msgId);
    }

}
