package com.calsalia.app.maia.base.common.scancode;

/**
 * A kind of metadata of a scan, in the order of ZXing's (3.5) ResultMetadataType (the scanner
 * maps by ordinal).
 */
public enum MaiaResultMetadataType {
    OTHER, ORIENTATION, BYTE_SEGMENTS, ERROR_CORRECTION_LEVEL, ERRORS_CORRECTED, ERASURES_CORRECTED,
    ISSUE_NUMBER, SUGGESTED_PRICE, POSSIBLE_COUNTRY, UPC_EAN_EXTENSION, PDF417_EXTRA_METADATA,
    STRUCTURED_APPEND_SEQUENCE, STRUCTURED_APPEND_PARITY, SYMBOLOGY_IDENTIFIER
}
