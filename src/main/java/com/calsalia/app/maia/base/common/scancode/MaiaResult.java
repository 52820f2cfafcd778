/*
 * Mutable holder filled through its setters one field at a time; only text and format have
 * getters, and the other fields are read directly.
 */
package com.calsalia.app.maia.base.common.scancode;

import java.util.Map;

/**
 * What a scan read: its text and format, raw bytes, corner points and metadata.
 */
public class MaiaResult {
    public String text;
    /**
     * format and the metadata keys map to the scanner library's enums by position, so reordering
     * either enum changes what a result means.
     */
    public MaiaBarcodeFormat format;
    public byte[] rawBytes;
    public int numBits;
    public MaiaResultPoint[] resultPoints;
    public Map<MaiaResultMetadataType, Object> resultMetadata;
    public long timestamp;

    public String getText() {
        return text;
    }

    public MaiaBarcodeFormat getFormat() {
        return format;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFormat(MaiaBarcodeFormat format) {
        this.format = format;
    }

    public void setRawBytes(byte[] rawBytes) {
        this.rawBytes = rawBytes;
    }

    public void setNumBits(int numBits) {
        this.numBits = numBits;
    }

    public void setResultPoints(MaiaResultPoint[] resultPoints) {
        this.resultPoints = resultPoints;
    }

    public void setResultMetadata(Map<MaiaResultMetadataType, Object> resultMetadata) {
        this.resultMetadata = resultMetadata;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
