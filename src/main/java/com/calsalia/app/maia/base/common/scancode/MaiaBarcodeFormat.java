package com.calsalia.app.maia.base.common.scancode;

/**
 * A scanned code's format, in the order of ZXing's BarcodeFormat (the scanner maps by ordinal).
 */
public enum MaiaBarcodeFormat {
    AZTEC, CODABAR, CODE_39, CODE_93, CODE_128, DATA_MATRIX, EAN_8, EAN_13, ITF, MAXICODE, PDF_417,
    QR_CODE, RSS_14, RSS_EXPANDED, UPC_A, UPC_E, UPC_EAN_EXTENSION
}
