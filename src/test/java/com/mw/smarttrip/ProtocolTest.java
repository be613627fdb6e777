/*
 * Checks the gateway packet code in DataPacketHandler without a network: framing, reassembly of
 * packets that arrive stuck together or split, the byte layout of the packet builders, and
 * decoding of GPS reports and alarm flags. Expected packets are literal byte lists written through
 * bytes. gpsReport assembles a full report so the time, GPS type and status bytes can vary per
 * test. MyApplication.mByte carries an unfinished frame between two reassembly calls, so a split
 * stream must pass it back in and expect it cleared once the packet is whole.
 */
package com.mw.smarttrip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mw.jsonEntity.GPSData;
import com.mw.service.DataPacketHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    /**
     * Narrows each int to a byte so values above 0x7F, such as 0xAE, can be written unsigned.
     */
    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /** A 0xAE GPS report as the gateway sends it: dev 20001, the given time bytes, GPS type and 9 status bytes. */
    private static byte[] gpsReport(byte[] time, int gpsType, byte[] states) {
        // Writes, in order: a 12-byte head whose last byte is the GPS type, the time bytes, a
        // fixed 25-byte body, the status bytes, and a final byte of 1. With six time bytes and
        // nine status bytes, a report is 53 bytes.
        ByteArrayOutputStream report = new ByteArrayOutputStream();
        report.write(bytes(53, 0, 0xAE, 0x21, 0x4E, 0, 0, 0, 0, 0, 0, gpsType), 0, 12);
        report.write(time, 0, time.length);
        report.write(bytes(1, 0xE8, 0x18, 0x61, 0x02, 0x9C, 0xC1, 0xF0, 0x06, 0, 0, 0, 0,
                0x00, 0x53, 0x07, 0x00, 0x6C, 0x6B, 0, 0, 0, 0, 0, 0), 0, 25);
        report.write(states, 0, states.length);
        report.write(1);
        return report.toByteArray();
    }

    @Test
    public void framingEscapes5B5C5DAndAddsTheXorChecksum() {
        // Each 0x5B, 0x5C or 0x5D in the payload becomes 0x5C followed by 0x0B, 0x0C or 0x0D. The
        // checksum is the XOR of the raw payload, 0x05^0x00^0x5B^0x5C^0x5D = 0x5F, placed just
        // before the closing 0x5D.
        assertArrayEquals(bytes(0x5B, 0x05, 0x00, 0x5C, 0x0B, 0x5C, 0x0C, 0x5C, 0x0D, 0x5F, 0x5D),
                DataPacketHandler.byteSend(bytes(0x05, 0x00, 0x5B, 0x5C, 0x5D)));
    }

    @Test
    public void stuckAndSplitPacketsComeBackWhole() {
        // Framing makes the 53-byte report at least 55 bytes, so cutting the joined stream 20
        // bytes before its end lands inside the report. The first call can therefore return only
        // the two packets before it.
        MyApplication app = new MyApplication();
        byte[] heartbeat = bytes(3, 0, 0x81);
        byte[] login = bytes(8, 0, 0x82, 0, 0x65, 0, 0, 0);
        byte[] report = gpsReport(bytes(26, 12, 16, 8, 10, 0), 1, new byte[9]);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for (byte[] packet : new byte[][]{heartbeat, login, report}) {
            byte[] framed = DataPacketHandler.byteSend(packet);
            stream.write(framed, 0, framed.length);
        }
        byte[] all = stream.toByteArray();
        int split = all.length - 20;
        byte[][] first = DataPacketHandler.getStickPackage(app, all, split, null);
        assertEquals(2, first.length);
        assertArrayEquals(heartbeat, first[0]);
        assertArrayEquals(login, first[1]);
        byte[] rest = Arrays.copyOfRange(all, split, all.length);
        // The rest of the stream goes in together with MyApplication.mByte, the partial frame kept
        // by the first call. Joining them yields the report and clears the kept state.
        byte[][] second = DataPacketHandler.getStickPackage(app, rest, rest.length, MyApplication.mByte);
        assertEquals(1, second.length);
        assertArrayEquals(report, second[0]);
        assertNull(MyApplication.mByte);
    }

    @Test
    public void aFrameWhoseChecksumIsEscapedComesBackWhole() {
        // This payload XORs to 0x08^0x82^0xD7 = 0x5D, so the frame ends with an escaped checksum
        // and then the real end byte. Parsing must not take the escaped checksum for the frame
        // end.
        byte[] login = bytes(8, 0, 0x82, 0, 0xD7, 0, 0, 0);
        byte[] framed = DataPacketHandler.byteSend(login);
        assertArrayEquals(bytes(0x5C, 0x0D, 0x5D), Arrays.copyOfRange(framed, framed.length - 3, framed.length));
        byte[][] packets = DataPacketHandler.getStickPackage(new MyApplication(), framed, framed.length, null);
        assertEquals(1, packets.length);
        assertArrayEquals(login, packets[0]);
    }

    @Test
    public void aSingleFramedPacketOf256BytesOrMoreComesBackWhole() {
        // The first two bytes read little-endian give 0x012C = 300, so the length needs both
        // bytes. getStickPackage2 is the reader used at this size.
        byte[] packet = new byte[300];
        packet[0] = 0x2C;
        packet[1] = 0x01;
        packet[2] = (byte) 0xAE;
        byte[] framed = DataPacketHandler.byteSend(packet);
        byte[][] packets = DataPacketHandler.getStickPackage2(new MyApplication(), framed, framed.length, null);
        assertEquals(1, packets.length);
        assertArrayEquals(packet, packets[0]);
        assertNull(MyApplication.mByte);
    }

    @Test
    public void packetBuildersWriteLengthTypeMessageIdAndLittleEndianFields() {
        MyApplication app = new MyApplication();
        // Each packet opens with a two-byte length counting the whole packet, then a type byte.
        // The four builders that take the app write a four-byte counter that reads 1, 2, 3, 4
        // across these calls on one MyApplication, so reordering the asserts changes the expected
        // bytes. The login packet puts a four-byte length before each string, giving 2+1+1+4+4+4+7
        // = 23. Device 20001 is written as the little-endian 0x4E21 padded to eight bytes.
        assertArrayEquals(bytes(23, 0, 0x02, 1, 4, 0, 0, 0, 'd', 'e', 'm', 'o', 7, 0, 0, 0, 'd', 'e', 'm', 'o', '1', '2', '3'),
                DataPacketHandler.getLoginDataPacket("demo", "demo123", 1));
        assertArrayEquals(bytes(3, 0, 0x01), DataPacketHandler.getHeartPackage());
        assertArrayEquals(bytes(15, 0, 0x03, 1, 0, 0, 0, 0x21, 0x4E, 0, 0, 0, 0, 0, 0),
                DataPacketHandler.getCarLastPoint(app, "20001"));
        assertArrayEquals(bytes(19, 0, 0x14, 2, 0, 0, 0, 0x21, 0x4E, 0, 0, 0, 0, 0, 0, 0, 5, 0x2C, 0x01),
                DataPacketHandler.getMonitoringCar(app, "20001", 0, 5, 300));
        assertArrayEquals(bytes(27, 0, 0x19, 3, 0, 0, 0, 2, 0, 0, 0, 0x21, 0x4E, 0, 0, 0, 0, 0, 0, 0x22, 0x4E, 0, 0, 0, 0, 0, 0),
                DataPacketHandler.getGpsData(app, new ArrayList<String>(Arrays.asList("20001", "20002"))));
        assertArrayEquals(bytes(19, 0, 0x99, 4, 0, 0, 0, 1, 0, 0, 0, 0x21, 0x4E, 0, 0, 0, 0, 0, 0),
                DataPacketHandler.cancleGpsData(app, new String[]{"20001"}));
    }

    @Test
    public void gpsReportDecodesTimeMicroDegreesSpeedAndDirection() {
        // The six time bytes are read as year within the century, month, day, hour, minute and
        // second. Latitude and longitude come back as whole numbers of millionths of a degree.
        GPSData position = DataPacketHandler.toGpsData(gpsReport(bytes(26, 12, 16, 8, 10, 0), 1, new byte[9]));
        assertEquals("20001", position.getDevIdStr());
        assertEquals("2026-12-16 08:10:00", position.getGpsTime());
        assertEquals(39917800, position.getLatitude());
        assertEquals(116441500, position.getLongitude());
        assertEquals(480000, position.getSpeed());
        assertEquals(275, position.getOrientation());
        assertEquals(1, position.mAcc);
        // A month byte of 13 must not yield a month-13 string, yet the result keeps the full
        // date-time shape. A report cut to 40 bytes decodes to null.
        GPSData badTime = DataPacketHandler.toGpsData(gpsReport(bytes(26, 13, 16, 8, 10, 0), 1, new byte[9]));
        assertTrue(badTime.getGpsTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertFalse(badTime.getGpsTime().startsWith("2026-13"));
        assertNull(DataPacketHandler.toGpsData(Arrays.copyOf(gpsReport(bytes(26, 12, 16, 8, 10, 0), 1, new byte[9]), 40)));
    }

    @Test
    public void alarmFlagsFollowEachTerminalProtocol() {
        // The first status byte is 1, 2, 3 or 4 to match the parser under test, and the other
        // bytes raise the expected flags. The LanSi parser returns false for the report built for
        // BuBiao.
        GPSData buBiao = DataPacketHandler.toGpsData(gpsReport(bytes(26, 12, 16, 8, 10, 0), 1, bytes(1, 0, 0, 0, 0x03, 0, 0, 0, 0)));
        assertTrue(DataPacketHandler.parseBuBiaoAllAlarm(buBiao));
        assertTrue(buBiao.mIsJJ && buBiao.mIsCS && !buBiao.mIsPL);
        assertFalse(DataPacketHandler.parseLanSiAllAlarm(buBiao));
        GPSData lanSi = DataPacketHandler.toGpsData(gpsReport(bytes(26, 12, 16, 8, 10, 0), 1, bytes(2, 0, 0, 0, 0, 0x10, 0, 0, 0x40)));
        assertTrue(DataPacketHandler.parseLanSiAllAlarm(lanSi));
        assertTrue(lanSi.mIsJJ && lanSi.mIsZDZDYDX && !lanSi.mIsCS);
        GPSData xingWang = DataPacketHandler.toGpsData(gpsReport(bytes(26, 12, 16, 8, 10, 0), 1, bytes(3, 0, 0, 0, 0, 0, 0x08, 0, 0)));
        assertTrue(DataPacketHandler.parseXingWangAllAlarm(xingWang));
        assertTrue(xingWang.mIsOUT && !xingWang.mIsIN);
        GPSData xingAn = DataPacketHandler.toGpsData(gpsReport(bytes(26, 12, 16, 8, 10, 0), 1, bytes(4, 0, 0x7F, 0, 0, 0, 0, 0, 0)));
        assertTrue(DataPacketHandler.parseXingAnAllAlarm(xingAn));
        assertTrue(xingAn.mIsJJ && !xingAn.mIsCS && !xingAn.mIsIN);
    }
}
