/*
 * Covers several small utilities. It checks the XXTEA cipher's padding by decrypting with a local
 * inverse, and clock correction against the current date. It also checks planar distance, a packet
 * header written and read back, a folder's file-count limit and the fading page transformer.
 */
package app.util;

import android.view.View;

import com.example.staffapp.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

import app.view.FadePageTransformer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** XXTEA decryption, the inverse of XxteaCipher.encrypt. */
    static byte[] decrypt(byte[] data, byte[] key) {
        // Bytes become words through the cipher's own toIntArray; the key is cut or zero-filled to
        // four words, so a ten-byte key also works.
        int[] v = XxteaCipher.toIntArray(data);
        int[] k = Arrays.copyOf(XxteaCipher.toIntArray(key), 4);
        // Decryption starts from the sum encryption ends at: rounds = 6 + 52 / n, so two words
        // give 32 rounds and sum = 32 * delta, wrapping in int arithmetic.
        int n = v.length, delta = 0x9E3779B9, sum = (6 + 52 / n) * delta, y = v[0], z;
        // Each pass undoes one round, walking words from last to first and subtracting the mix
        // term; sum falls by delta until it wraps back to exactly 0.
        while (sum != 0) {
            // e selects which key words this round mixes in, together with p & 3.
            int e = sum >>> 2 & 3;
            for (int p = n - 1; p >= 0; p--) {
                z = v[p > 0 ? p - 1 : n - 1];
                y = v[p] -= ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
            }
            sum -= delta;
        }
        // Words are unpacked little-endian: byte i is bits (i & 3) * 8 of word i / 4.
        byte[] out = new byte[n * 4];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
        }
        return out;
    }

    @Test
    public void theCipherPadsToWholeBlocksWithThePadLength() {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] five = {1, 2, 3, 4, 5};
        byte[] sealed = XxteaCipher.encrypt(five, key);
        // Five bytes pad to eight, with three bytes of value 3.
        assertEquals(8, sealed.length);
        // The sealed bytes differ from the padded plain text, so the data really was enciphered.
        assertFalse(Arrays.equals(new byte[]{1, 2, 3, 4, 5, 3, 3, 3}, sealed));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 3, 3, 3}, decrypt(sealed, key));

        byte[] eight = {1, 2, 3, 4, 5, 6, 7, 8};
        // A whole eight bytes still gets a full pad: four bytes of 4, twelve bytes in all.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 4, 4, 4, 4}, decrypt(XxteaCipher.encrypt(eight, key), key));

        byte[] three = {1, 2, 3};
        sealed = XxteaCipher.encrypt(three, key);
        // Three bytes pad to eight, not four: five bytes of 5, giving two words.
        assertFalse(Arrays.equals(new byte[]{1, 2, 3, 5, 5, 5, 5, 5}, sealed));
        assertArrayEquals(new byte[]{1, 2, 3, 5, 5, 5, 5, 5}, decrypt(sealed, key));

        byte[] tenByteKey = "0123456789".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 3, 3, 3}, decrypt(XxteaCipher.encrypt(five, tenByteKey), tenByteKey));
    }

    /**
     * Local-time millis for a date; the month is given 1-based and shifted to Calendar's 0-based
     * month, and clear() zeroes seconds and milliseconds.
     */
    static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void aClockOffByMoreThanTheYearRangeTakesTodaysDate() {
        long now = at(2024, 5, 10, 10, 0);
        // With a one-year range, a time decades before now keeps its hour and minute but takes
        // today's date; one within a year is kept; a range of 0 leaves even the old time
        // unchanged.
        assertEquals(at(2024, 5, 10, 8, 30), TimeUtils.correctClock(at(1970, 1, 2, 8, 30), now, 1));
        assertEquals(at(2023, 11, 1, 8, 30), TimeUtils.correctClock(at(2023, 11, 1, 8, 30), now, 1));
        assertEquals(at(1970, 1, 2, 8, 30), TimeUtils.correctClock(at(1970, 1, 2, 8, 30), now, 0));
    }

    @Test
    public void theDistanceShrinksEastWestAwayFromTheEquator() {
        // Arguments run longitude, latitude, longitude, latitude: one degree north at the equator
        // is about 111319 m, and one degree east at latitude 60 is roughly half that.
        assertEquals(111319.49, GeoDistance.planarDistance(121, 0, 121, 1), 0.01);
        assertEquals(55535.17, GeoDistance.planarDistance(121, 60, 122, 60), 0.01);
    }

    /**
     * Reads the header table: the int at the buffer position is the root table's offset from
     * there, and vtable slots 4 and 6 hold the first and second fields.
     */
    static class Header extends PacketEncoderBase {
        Header(ByteBuffer bb) {
            __reset(bb.getInt(bb.position()) + bb.position(), bb);
        }

        byte type() {
            return bb.get(__offset(4) + bb_pos);
        }

        int msgId() {
            return bb.getInt(__offset(6) + bb_pos);
        }
    }

    @Test
    public void aPacketHeaderReadsBack() {
        PacketWriter writer = new PacketWriter();
        // A header written with type 3 and id 42 must read back unchanged through the reader
        // above.
        writer.finish(PacketEncoder.writeHeader(writer, (byte) 3, 42));
        Header header = new Header(writer.dataBuffer());
        assertEquals(3, header.type());
        assertEquals(42, header.msgId());
    }

    @Test
    public void aFolderOfThirtyFilesExceedsTheLimit() throws Exception {
        File dir = Files.createTempDirectory("logs").toFile();
        for (int i = 0; i < 29; i++) {
            new File(dir, i + ".log").createNewFile();
        }
        // exceedsLimit counts again on every call, as the file added later shows; 29 files stay
        // under the limit.
        FileCountCheck check = new FileCountCheck(dir.getPath(), null);
        assertFalse(check.exceedsLimit());
        // The thirtieth file tips it over, and a folder that does not exist counts as zero files.
        new File(dir, "29.log").createNewFile();
        assertTrue(check.exceedsLimit());
        assertEquals(0, FileCountCheck.countFiles(new File(dir, "none").getPath()));
    }

    @Test
    public void pagesFadeInPlace() {
        View page = new View(AppHost.app());
        // Laid out 100 px wide so the transformer has a width to offset by.
        page.layout(0, 0, 100, 100);
        new FadePageTransformer().transformPage(page, 0.5f);
        assertEquals(0.5f, page.getAlpha(), 0.001f);
        // Half a page to the right gives alpha 0.5 and a shift of -50, half the width, so the page
        // stays in place while it fades.
        assertEquals(-50f, page.getTranslationX(), 0.001f);
        // At 1.5, more than a page away, alpha is 0.
        new FadePageTransformer().transformPage(page, 1.5f);
        assertEquals(0f, page.getAlpha(), 0.001f);
    }
}
