/*
 * Low-level NFC helpers used by MaiaNfcManager, reached through the shared instance from get().
 * They check whether the adapter exists and is on, turn a tag's ID into a hex card number, and
 * decode text from the first NDEF record of a scanned tag. For writing, they build an NFC Forum
 * Text record and write it to the tag through Ndef. The integer result codes defined here are what
 * the manager uses to choose its callback messages.
 */
package com.calsalia.app.maia.nfc.utils;

import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Parcelable;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;

public class NfcUtils {

    public static boolean isCloseNFCRead;

    /**
     * ifNFCUse returns -1, which is outside this set, to mean the adapter is present and enabled.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public static final int NO_SUPPORT = 3;
    public static final int NO_OPEN = 4;
    public static final int INFO_EMPTY = 5;

    private NfcUtils(){}

    public String readNfcTag(Intent intent) {
        // NDEF_DISCOVERED and TAG_DISCOVERED intents (the foreground dispatch without filters sends
        // the latter) carry EXTRA_NDEF_MESSAGES for an NDEF tag; any other action yields an empty
        // string.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction()) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            Parcelable[] rawArray = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage[] mNdefMsg = null;
            if (rawArray != null) {
                mNdefMsg = new NdefMessage[rawArray.length];
                for (int i = 0; i < rawArray.length; i++) {
                    // Each element of the extra is an NdefMessage, so the cast copies the extra
                    // into a typed array.
                    mNdefMsg[i] = (NdefMessage) rawArray[i];
                }
            }

            String result = "";
            if (mNdefMsg != null) {

                try{
                    // Only the first record of the first message is decoded. Errors are swallowed
                    // and leave the result as "", but a first record that is not a Text record
                    // returns null here.
                    result = parseTextRecord(mNdefMsg[0].getRecords()[0]);
                }catch (Exception e){

                }


            }
            return result;
        }

        return "";
    }

    // 读取标签的内容
    public String parseTextRecord(NdefRecord record) {

        if (record.getTnf() != NdefRecord.TNF_WELL_KNOWN) {
            return null;
        }

        // Both checks must pass, the well-known type name format and the "T" Text type, or the
        // method returns null.
        if (!Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
            return null;
        }
        try {
            byte[] payload = record.getPayload();
            /*
             * payload[0] contains the "Status Byte Encodings" field, per the
             * NFC Forum "Text Record Type Definition" section 3.2.1. bit7 is
             * the Text Encoding Field. if (Bit_7 == 0): The text is encoded in
             * UTF-8 if (Bit_7 == 1): The text is encoded in UTF16 Bit_6 is
             * reserved for future use and must be set to zero. Bits 5 to 0 are
             * the length of the IANA language code.
             */
            String textEncoding = ((payload[0] & 0200) == 0) ? "UTF-8" : "UTF-16";
            // For example, a status byte of 0x02 has bit 7 clear, so the text is UTF-8 with a
            // two-byte language code, and the text starts at index 1 + 2 = 3.
            int languageCodeLength = payload[0] & 0077;

            String text = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);

            return text;

        } catch (Exception e) {
            // Any decoding failure, such as an empty payload or a bad offset, is thrown again
            // without a message; readNfcTag catches it.
            throw new IllegalArgumentException();
        }
    }

    public NdefRecord createTextRecord(String payload) {

        // 这里设置语言为 zh（中文），可以根据具体需求修改。
        Locale locale = Locale.CHINA;
        // For Locale.CHINA the language is "zh", so this gives two bytes.
        final byte[] langBytes = locale.getLanguage().getBytes(Charset.forName("US-ASCII"));

        Charset encoding = Charset.forName("UTF-8");
        // 这里设置编码为 utf-8 。
        byte[] textBytes = payload.getBytes(encoding);
        // 0 keeps bit 7 of the status byte clear, which marks UTF-8, matching the textBytes
        // encoding and the way parseTextRecord decodes it.
        int utfBit = 0;
        // 状态字节（Status Byte），这里表示纯文本数据。
        // Status Byte（状态字节）用来定义UTF格式，payload语言码的长度,以及之后文本的编码方式。
        char status = (char) (utfBit + langBytes.length);
        // 根据 编码类型 ，计算 payload 最终长度。
        int pos = 0 ;
        // For example, "hi" becomes 5 bytes: status 0x02, then 'z' and 'h', then 'h' and 'i'.
        byte[] data = new byte[1 + langBytes.length  + textBytes.length];

        // 第一段写入 状态字节
        data[pos++] = (byte) status;
        // 第二段写入 语言编码
        System.arraycopy(langBytes, 0, data, pos, langBytes.length);
        pos += langBytes.length;
        // 第三段写入 文本
        System.arraycopy(textBytes, 0, data, pos, textBytes.length);

        // The record gets an empty ID.
        return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT,
                new byte[0], data);
    }

    public boolean writeTag(NdefMessage mNdefMsg, Tag tag) {
        Ndef ndef = null;
        try {
            // Ndef.get returns null for a tag without NDEF support, so the call below throws, the
            // exception is caught, and the method returns false.
            ndef = Ndef.get(tag);
            ndef.connect();
            ndef.writeNdefMessage(mNdefMsg);
            return true;
        } catch (Exception e) {

            return false;
        } finally {
            try {
                // ndef is still null if Ndef.get failed or returned null, so close is skipped.
                if (ndef != null) {
                    ndef.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 读取标签的uid
    public static String parseCardNoFromTag(Tag tag) {
        byte[] tagId = tag.getId();
        // For example, an ID of {0x04, 0xA1} gives "04A1".
        return byteArrayToHexString(tagId);
    }


    public int writeNFC(Intent intent, String info){

        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        NdefMessage msg = new NdefMessage(new NdefRecord[]{NfcUtils.get().createTextRecord(info)});
        // Any failure to write, including a tag that does not support NDEF, comes back as false
        // and is turned into FAIL.
        boolean result = NfcUtils.get().writeTag(msg, tag);

        if(!result){
            return FAIL;
        }else{
            return SUCCESS;
        }
    }

    public String readNfcCardNo(Intent intent){
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // Reads the tag ID from the EXTRA_TAG that NFC intents carry.
        return NfcUtils.parseCardNoFromTag(tag);
    }

    public int ifNFCUse(Context mContext){
        NfcAdapter mAdapter = NfcAdapter.getDefaultAdapter(mContext);

        // No default adapter means the device has no NFC.
        if (mAdapter == null) {
            //不可用
            return NO_SUPPORT;
        } else {
            if (mAdapter != null && !mAdapter.isEnabled()) {
                //可用，但没打开
                return NO_OPEN;
            }
        }

        // -1 means NFC can be used; MaiaNfcManager reports nothing for this value.
        return -1;
    }


    public static NfcUtils get(){
        return Holder.mInstance;
    }

    public static class Holder{

        public final static NfcUtils mInstance = new NfcUtils();
    }

    //字节数组转十六进制字符串
    public static String byteArrayToHexString(byte[] bytes) {
        String[] hexString = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The mask stops a negative byte from sign-extending: 0xA1 is -95 as a byte, & 0xf0
            // gives 0xA0, and >> 4 gives 10, which is "A".
            int high = (bytes[i] & 0xf0) >> 4;
            int low = bytes[i] & 0x0f;
            builder.append(hexString[high]);
            builder.append(hexString[low]);
        }
        return builder.toString();
    }
}
