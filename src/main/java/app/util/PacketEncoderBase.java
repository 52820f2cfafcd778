package app.util;

import com.google.flatbuffers.Table;

/** A packet's FlatBuffer table. */
public class PacketEncoderBase extends Table {
}
