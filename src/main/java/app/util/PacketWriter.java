package app.util;

import com.google.flatbuffers.FlatBufferBuilder;

/** Builds a packet as a FlatBuffer: objects of fields (left out when 0) and byte vectors. */
public class PacketWriter extends FlatBufferBuilder {
    public void startObject(int fieldCount) {
        startTable(fieldCount);
    }

    public int endObject() {
        return endTable();
    }

    public void addByteField(int field, byte value) {
        addByte(field, value, 0);
    }

    public void addIntField(int field, int value) {
        addInt(field, value, 0);
    }
}
