/*
 * Feeds hex responses through a ResponseDispatcher holding the four parsers in the app's order and
 * checks the typed result. As the assertions show, a response begins with a type byte (0xE1 is
 * 225), a command byte, a status byte and two length bytes, then the body. Command 1 gives device
 * info, 2 gives card data and 4 gives device auth, whose body length picks the 3DES or RSA layout;
 * an error status comes with an empty body. A body shorter than declared gives status 99, while an
 * unknown type or a header under five bytes gives null.
 */
package com.torderel.openplatform.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torderel.openplatform.util.ByteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseTest {

    /** The parsers in the order the app registers them. */
    private static ProtocolResponse parse(String hex) {
        ResponseDispatcher dispatcher = new ResponseDispatcher();
        dispatcher.addParser(new DeviceInfoResponseParser());
        dispatcher.addParser(new DeviceAuthRsaResponseParser());
        dispatcher.addParser(new DeviceAuth3DesResponseParser());
        dispatcher.addParser(new CardDataResponseParser());
        return dispatcher.parse(ByteUtils.hexToBytes(hex));
    }

    /**
     * Repeats one hex byte count times: bytes(3, "ab") is "ababab".
     */
    private static String bytes(int count, String hexByte) {
        return new String(new char[count]).replace("\0", hexByte);
    }

    @Test
    public void deviceInfoFieldsOrErrorStatus() {
        // The length 0x1d is 29: 6 hardware ID bytes, 1 status, 1 app edition, 10 UDID, 1 state, 5
        // key ID, and five more bytes that do not show in the checked end of toString.
        DeviceInfoResponse info = (DeviceInfoResponse) parse("e10100001d" + "010203040506" + "07" + "08"
                + "1234567890310000abcd" + "09" + "0a0b0c0d0e" + "0f10111213");
        assertEquals(0, info.status);
        // The UDID comes back as uppercase hex.
        assertEquals("1234567890310000ABCD", info.getDevUdid());
        assertTrue(info.toString(), info.toString().endsWith("mDevhwID: 010203040506\nmDevPerStatus: 07\n"
                + "mAppEdition: 08\nmDevUDID: 1234567890310000ABCD\nmDevState: 09\nmPubKeyId: 0A0B0C0D0E"));

        // Status 0x0c with length 0 is a device info error: status 12 and no UDID.
        DeviceInfoResponse error = (DeviceInfoResponse) parse("e1010c0000");
        assertEquals(12, error.status);
        assertNull(error.getDevUdid());
    }

    @Test
    public void cardDataByStatus() {
        // Status 0x58 (88) with a 10-byte body: three bytes for the first six digits, two for the
        // last four, and the rest as track cipher text.
        CardDataResponse card = (CardDataResponse) parse("e10258000a" + "622202" + "0123" + "123456789f");
        assertEquals(88, card.status);
        assertEquals("622202", card.getCardFirst6());
        assertEquals("0123", card.getCardLast4());
        assertTrue(card.toString().endsWith("TrackCipherText: 123456789F"));

        // Status 0xA0 with an empty body gives a card response without a number.
        CardDataResponse noNumber = (CardDataResponse) parse("e102a00000");
        assertEquals(0xA0, noNumber.status);
        assertNull(noNumber.getCardFirst6());

        // Four bytes are too few for first six and last four digits.
        assertNull(parse("e102000004" + "62220201"));
    }

    @Test
    public void deviceAuthByBodyLengthOrErrorStatus() {
        // Body length 0x16 (22) is 16 MAC bytes and 6 serial bytes; 0x86 (134) below is 128 and 6.
        DeviceAuthResponse des = (DeviceAuthResponse) parse("e104000016" + bytes(16, "ab") + bytes(6, "01"));
        assertTrue(des.toString().endsWith("macResult: " + bytes(16, "AB") + "\ndevSeri: " + bytes(6, "01")));

        DeviceAuthResponse rsa = (DeviceAuthResponse) parse("e104000086" + bytes(128, "cd") + bytes(6, "02"));
        assertTrue(rsa.toString().endsWith("macResult: " + bytes(128, "CD") + "\ndevSeri: " + bytes(6, "02")));

        DeviceAuthResponse error = (DeviceAuthResponse) parse("e104050000");
        assertEquals(5, error.status);

        // A 10-byte auth body fits neither length and gives null.
        assertNull(parse("e10400000a" + bytes(10, "00")));
    }

    @Test
    public void shortBodyUnknownTypeOrShortHeader() {
        ProtocolResponse shortBody = parse("e10100001d" + "0102");
        // Length 29 is declared but only two bytes follow; the result keeps type and command and
        // sets status 99.
        assertEquals(99, shortBody.status);
        assertEquals(225, shortBody.type);
        assertEquals(1, shortBody.cmd);

        // Type 0xE2 has no parser; a three-byte input is shorter than the header.
        assertNull(parse("e20100000100"));
        assertNull(parse("e10100"));
    }
}
