/*
 * Builds the format list for a scan type and runs ZXing over a brightness source. Both camera
 * frames and picture files go through decode, which turns any reader failure into null.
 */
package com.calsalia.app.maia.scancode.util;

import com.calsalia.app.maia.base.common.scancode.SupportType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * The codes each scan type reads, and the decoding of a picture's brightness with ZXing.
 */
public class QRCodeParseUtils {
    /**
     * There are eleven one-dimensional formats. The vector is shared, so callers get copies
     * through getDecodeFormats rather than this instance.
     */
    public static final Vector<BarcodeFormat> BAR_CODE_FORMATS = new Vector<>(Arrays.asList(BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED));

    public static Vector<BarcodeFormat> getDecodeFormats(SupportType supportType) {
        Vector<BarcodeFormat> formats = new Vector<>();
        // Type QR_CODE gives only QR. BAR_CODE gives the eleven bar formats. Any other type gives
        // both, twelve formats.
        if (supportType != SupportType.BAR_CODE) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if (supportType != SupportType.QR_CODE) {
            formats.addAll(BAR_CODE_FORMATS);
        }
        return formats;
    }

    /**
     * The code found in the picture, or null when there is none of these formats.
     */
    public static Result decode(LuminanceSource source, Vector<BarcodeFormat> formats, String characterSet) {
        // An EnumMap is keyed by hint type. POSSIBLE_FORMATS limits the reader to the listed
        // formats, so it tries no others.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // Without a character set the hint is left out and ZXing guesses the encoding.
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        try {
            // A new reader is built per call, so decodes on different threads share no reader
            // state.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            // ReaderException covers not found, checksum and format errors, and all of them give
            // null.
            return null;
        }
    }
}
