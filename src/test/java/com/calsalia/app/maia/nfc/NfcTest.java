/*
 * Reads and writes NFC tags through the bridge with a faked adapter and tag. setUp reports NFC
 * hardware, the NFC feature and an enabled adapter before opening the page. A bridge call leaves
 * the app's foreground dispatch registered with the adapter; hold() sends that dispatch
 * PendingIntent with a discovered tag, and the page's answer comes from the container handling it.
 * Tags are built on a proxy tag service whose NDEF reads and writes go to a one-slot array shared
 * by tag() and hold(), so a message written in one hold is read back in the next.
 */
package com.calsalia.app.maia.nfc;

import android.app.PendingIntent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.app.maia.core.ui.activity.BridgePage;
import com.calsalia.app.maia.nfc.utils.NfcUtils;
import com.example.staffapp.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page reads and writes NFC tags through the bridge; the device delivers each tag held to it
 * by sending the foreground dispatch intent the app registered, with the tag filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcTest {
    /**
     * The tag id; it is answered as the card number in upper-case hex, 04A15C.
     */
    static final byte[] CARD = {0x04, (byte) 0xA1, 0x5C};
    BridgePage page;
    NfcAdapter adapter;

    @Before
    public void setUp() {
        AppHost.begin();
        // Hardware, feature and enabled state are all set here; the failure test turns the adapter
        // off and then the hardware off to reach its statuses.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(AppHost.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        adapter = NfcAdapter.getDefaultAdapter(AppHost.app());
        shadowOf(adapter).setEnabled(true);
        page = BridgePage.open("https://example.com/inspection");
    }

    /** A tag with a chip that keeps what is written to it; without NDEF it only has its id. */
    static Tag tag(NdefMessage[] chip, boolean ndef) {
        // Every tag call goes through this proxy: ndefWrite keeps its second argument, the
        // message, in chip[0], ndefRead returns it, other methods answer true if boolean, 0 if int
        // and null otherwise.
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class}, (p, m, args) -> {
            switch (m.getName()) {
                case "ndefWrite":
                    chip[0] = (NdefMessage) args[1];
                    return 0;
                case "ndefRead":
                    return chip[0];
                default:
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : m.getReturnType() == int.class ? 0 : null;
            }
        });
        // Extras for the NDEF technology: 512 bytes at most, read-write, type 2.
        Bundle ndefExtras = new Bundle();
        ndefExtras.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 512);
        ndefExtras.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
        ndefExtras.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        if (!ndef) {
            // Without NDEF the tag lists only NFC-A, with no NDEF extras.
            return new Tag(CARD, new int[]{TagTechnology.NFC_A}, new Bundle[]{new Bundle()}, 1, 1, service);
        }
        // Ids, technologies and extras line up by index, so the NDEF extras are the second bundle.
        Tag tag = new Tag(CARD, new int[]{TagTechnology.NFC_A, TagTechnology.NDEF}, new Bundle[]{new Bundle(), ndefExtras}, 1, 1, service);
        // Robolectric's Ndef.connect() does not mark the tag connected, as a device's does.
        tag.setConnectedTechnology(TagTechnology.NDEF);
        return tag;
    }

    /** The tag is held to the device while the page is in front. */
    void hold(Tag tag, NdefMessage[] chip) throws Exception {
        // The PendingIntent the app registered with the adapter for foreground dispatch.
        PendingIntent dispatch = shadowOf(adapter).getIntent();
        // Filled in as a device would: the tag, its id and, only when the chip holds a message,
        // that message.
        android.content.Intent filled = new android.content.Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)
                .putExtra(NfcAdapter.EXTRA_ID, CARD);
        if (chip[0] != null) {
            filled.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{chip[0]});
        }
        // Sending with a fill-in intent merges these extras into the registered one.
        dispatch.send(AppHost.app(), 0, filled);
        // Starts the activity the dispatch aimed at, so the tag reaches the container.
        AppHost.startNext();
    }

    @Test
    public void aPageWritesATagThenReadsItsCardNumberAndText() throws Exception {
        // One slot, empty until the first write.
        NdefMessage[] chip = {null};
        Tag tag = tag(chip, true);
        page.call("longfor://nfc/write?content=" + Uri.encode("工位 A-12") + "&callback=cb");
        hold(tag, chip);
        // The write to the held tag answers status 0.
        assertEquals("0", page.answer().getString("status"));

        page.call("longfor://nfc/read?callback=cb");
        hold(tag, chip);
        JSONObject data = page.answer().getJSONObject("data");
        assertEquals("04A15C", data.getString("cardNo"));
        // The content comes back URI-encoded.
        assertEquals("工位 A-12", Uri.decode(data.getString("content")));

        page.call("longfor://nfc/disable?callback=cb");
        // The last script before the hold; after disable it must still be last afterwards.
        String disabled = page.lastScript();
        hold(tag, chip);
        assertEquals("a tag held after disable is not reported", disabled, page.lastScript());
    }

    @Test
    public void aTagWithoutNdefOrADeviceWithoutNfcAnswersTheFailure() throws Exception {
        NdefMessage[] chip = {null};
        page.call("longfor://nfc/write?content=x&callback=cb");
        // A tag without NDEF cannot take the write: status 1002, and the chip stays empty.
        hold(tag(chip, false), chip);
        assertEquals("1002", page.answer().getString("status"));
        assertNull(chip[0]);

        // With the adapter off, read answers 1004 without any tag held; with no hardware, write
        // answers 1003 and NfcUtils reports NO_SUPPORT.
        shadowOf(adapter).setEnabled(false);
        page.call("longfor://nfc/read?callback=cb");
        assertEquals("1004", page.answer().getString("status"));
        ShadowNfcAdapter.setNfcHardwareExists(false);
        page.call("longfor://nfc/write?content=x&callback=cb");
        assertEquals("1003", page.answer().getString("status"));
        assertEquals(NfcUtils.NO_SUPPORT, NfcUtils.get().ifNFCUse(AppHost.app()));
    }
}
