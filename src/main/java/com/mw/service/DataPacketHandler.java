/*
 * Builds outgoing binary request packets for a vehicle-tracking server, frames them, and splits
 * and checks incoming byte streams back into packets. Every body starts with a 2-byte
 * little-endian length that counts the whole unframed body, then a 1-byte type. Most request types
 * then carry a 4-byte message id from getMsgId. byteSend appends an XOR checksum, escapes the
 * values 91, 92 and 93, and wraps the result between 91 and 93. getStickPackage and readData undo
 * those steps on received data, and they keep any unfinished frame in the static
 * MyApplication.mByte for the next call. toGpsData decodes a position packet into GPSData, and the
 * parse*AllAlarm methods set alarm flags on it from its 9 raw status bytes.
 */
package com.mw.service;

import MelteDex.XTXBBitConvert;
import MelteDex.XTXBDateUtils;

import android.util.Log;

import com.mw.jsonEntity.GPSData;
import com.mw.jsonEntity.ViolationData;
import com.mw.smarttrip.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataPacketHandler {

    /**
     * Encodes the low byte first and the high byte second, so 300 becomes {44, 1}.
     * getDataPacketLength reads it back the same way. The casts keep only 16 bits.
     */
    public static byte[] toDataPacketLength(int num) {
        byte returnbyte[] = new byte[2];
        returnbyte[1] = (byte) (num / 256);
        returnbyte[0] = (byte) (num % 256);
        return returnbyte;
    }

    /**
     * Returns a new array of length one.length + two.length. Every packet builder grows its buffer
     * by calling this once per field.
     */
    public static byte[] mergerArray(byte[] one, byte[] two) {
        int allLength = one.length + two.length;
        byte[] allByte = new byte[allLength];
        int flag = 0;
        for (int i = 0; i < one.length; i++) {
            allByte[flag++] = one[i];
        }
        for (int i = 0; i < two.length; i++) {
            allByte[flag++] = two[i];
        }
        return allByte;
    }

    /**
     * Keeps only the low 8 bits of num, so 0x14 becomes {0x14} and 300 becomes {44}.
     */
    public static byte[] toH(int num) {
        byte[] tempbyte = new byte[1];
        tempbyte[0] = (byte) num;
        return tempbyte;
    }

    /**
     * Converts num to hex text, cuts it into two-digit pairs and stores them lowest pair first,
     * giving a 2-byte little-endian value. For 0x1234 the pairs are "12" and "34", so the result
     * is {0x34, 0x12}. Any bytes above the second are dropped, and missing high bytes stay 0. The
     * hex text is also printed to standard output.
     */
    public static byte[] toHH(int num) {
        String hexString = Integer.toHexString(num);
        System.out.println(hexString);
        byte[] returnbyte = new byte[2];
        String[] hexs = new String[hexString.length() / 2
                + hexString.length() % 2];
        int i = 0;
        for (int j = 0; j < hexString.length() / 2 + hexString.length() % 2; j++) {
            // Pads odd-length text with a leading zero so each substring takes a full pair. For
            // 0x123 the text becomes "0123", which gives {0x23, 0x01}. The loop bound is
            // recomputed after padding and still comes out at 2.
            if (hexString.length() % 2 > 0)
                hexString = "0" + hexString;
            hexs[hexs.length - 1 - j] = hexString.substring(i, i + 2);
            i = i + 2;
        }
        for (i = 0; i < returnbyte.length; i++) {
            if (i < hexs.length) {
                returnbyte[i] = (byte) Integer.parseInt(hexs[i], 16);
            } else {
                returnbyte[i] = 0;
            }
        }
        return returnbyte;
    }

    /**
     * Same pair-splitting as toHH, but into 4 little-endian bytes. Message ids and login field
     * lengths are written this way, so 5 becomes {5, 0, 0, 0}.
     */
    public static byte[] toHHHH(int num) {
        String hexString = Integer.toHexString(num);
        byte[] returnbyte = new byte[4];
        String[] hexs = new String[hexString.length() / 2
                + hexString.length() % 2];
        int i = 0;
        for (int j = 0; j < hexString.length() / 2 + hexString.length() % 2; j++) {
            if (hexString.length() % 2 > 0) {
                hexString = "0" + hexString;
            }
            hexs[hexs.length - 1 - j] = hexString.substring(i, i + 2);
            i = i + 2;
        }
        for (i = 0; i < returnbyte.length; i++) {
            if (i < hexs.length) {
                returnbyte[i] = (byte) Integer.parseInt(hexs[i], 16);
            } else {
                returnbyte[i] = 0;
            }
        }
        return returnbyte;
    }

    /**
     * Turns an unframed body into the bytes put on the wire. The result is the value 91, then the
     * escaped body plus its checksum, then the value 93.
     */
    public static byte[] byteSend(byte send[]) {
        // The checksum covers the unescaped body and is escaped together with it. This is why
        // readData unescapes first and only then takes the last byte as the checksum.
        send = mergerArray(send, new byte[]{xorChecksum(send)});
        // Escaping must come before the 91/93 wrappers are added, or the wrappers themselves would
        // be rewritten. After escaping, neither value appears inside the frame, which lets
        // getStickPackage split on them.
        send = escape(send);
        byte tempbyte[] = new byte[1];
        tempbyte[0] = 91;
        send = mergerArray(tempbyte, send);
        tempbyte[0] = 93;
        send = mergerArray(send, tempbyte);
        return send;
    }

    /**
     * Rewrites each 92 as 92,12, each 91 as 92,11 and each 93 as 92,13. For example {91, 5, 92}
     * becomes {92, 11, 5, 92, 12}. unEscape reverses this mapping.
     */
    private static byte[] escape(byte[] src) {
        ArrayList<Byte> listByte = new ArrayList<Byte>();
        for (int i = 0; i < src.length; i++) {
            listByte.add(Byte.valueOf(src[i]));
        }
        Byte b1 = Integer.valueOf(91).byteValue();
        Byte b2 = Integer.valueOf(92).byteValue();
        Byte b3 = Integer.valueOf(93).byteValue();
        // Handles 92 in a separate first pass. Otherwise the 92 bytes written by the second pass
        // would pick up an extra 12. Stepping onto the inserted 12 on the next iteration is
        // harmless, because 12 is not 92.
        for (int i = 0; i < listByte.size(); i++) {
            if (listByte.get(i).equals(b2)) {
                listByte.add(i + 1, Byte.valueOf((byte) 12));
            }
        }
        // Each replacement inserts a following 11 or 13. Neither value is 91 or 93, so the loop
        // moves past the inserted byte without matching it again.
        for (int i = 0; i < listByte.size(); i++) {
            if (listByte.get(i).equals(b1)) {
                listByte.set(i, b2);
                listByte.add(i + 1, Byte.valueOf((byte) 11));
            }
            if (listByte.get(i).equals(b3)) {
                listByte.set(i, b2);
                listByte.add(i + 1, Byte.valueOf((byte) 13));
            }
        }
        byte[] newbyte = new byte[listByte.size()];
        for (int i = 0; i < listByte.size(); i++) {
            newbyte[i] = listByte.get(i).byteValue();
        }
        return newbyte;
    }

    /**
     * Reverses escape. A 92 followed by 12 stays 92, followed by 11 becomes 91, and followed by 13
     * becomes 93. In each case the second byte is removed. A 92 followed by any other value, or a
     * 92 at the very end, is left as it is.
     */
    private static byte[] unEscape(byte[] src) {
        ArrayList<Byte> listByte = new ArrayList<Byte>();
        for (int i = 0; i < src.length; i++) {
            listByte.add(Byte.valueOf(src[i]));
        }
        for (int i = 0; i < listByte.size(); i++) {
            // After a removal the next byte moves into slot i+1, so a pair is never decoded twice.
            if (listByte.get(i).byteValue() == 92 && i + 1 < listByte.size()) {
                switch (listByte.get(i + 1)) {
                    case 12:
                        listByte.remove(i + 1);
                        break;
                    case 11:
                        listByte.set(i, toH(91)[0]);
                        listByte.remove(i + 1);
                        break;
                    case 13:
                        listByte.set(i, toH(93)[0]);
                        listByte.remove(i + 1);
                        break;
                    default:
                        break;
                }
            }
        }
        byte[] newbyte = new byte[listByte.size()];
        for (int i = 0; i < listByte.size(); i++) {
            newbyte[i] = listByte.get(i).byteValue();
        }
        return newbyte;
    }

    /**
     * A 3-byte body: the length field {0x03, 0x00} says 3, which includes the length bytes
     * themselves, and the type is 0x01. It has no message id.
     */
    public static byte[] getHeartPackage() {
        byte heart[] = new byte[]{0x03, (byte) 0x00, (byte) 0x01};
        MyApplication.Log("心跳包==>", heart);
        return heart;
    }

    // XOR checksum over all bytes, computed via 8-digit binary strings
    private static byte xorChecksum(byte[] data) {
        // XORs all bytes by comparing 8-digit binary strings bit by bit. For {0x03, 0x00, 0x01},
        // "00000011" ^ "00000000" ^ "00000001" gives "00000010", so the checksum is 2. An empty
        // array fails when reading element 0.
        String[] binaryStrings = new String[data.length];
        for (int i = 0; i < data.length; i++) {
            // Masks to 0..255 so negative bytes give 8 binary digits instead of a 32-digit
            // two's-complement string.
            Integer in = Integer.valueOf(data[i]) & 0xff;
            binaryStrings[i] = Integer.toBinaryString(in);
            if (binaryStrings[i].length() < 8) {
                String str = "";
                for (int j = 0; j < 8 - binaryStrings[i].length(); j++) {
                    str += "0";
                }
                str += binaryStrings[i];
                binaryStrings[i] = str;
            }
        }
        // Starts from the first byte and folds each later byte into temp. Equal bits give "0" and
        // different bits give "1".
        String temp = binaryStrings[0];
        for (int i = 1; i < binaryStrings.length; i++) {
            String temp2 = "";
            for (int j = 0; j < temp.length(); j++) {
                temp2 += (temp.charAt(j) == binaryStrings[i].charAt(j)) ? "0" : "1";
            }
            temp = temp2;
        }
        byte checksum = (byte) Integer.parseInt(temp, 2);
        return checksum;
    }

    /**
     * Layout: 2 length bytes, type 0x02, one platform byte, a 4-byte user-name length, the GBK
     * user-name bytes, a 4-byte password length and the GBK password bytes. This type has no
     * message id. The body is returned unframed.
     */
    public static byte[] getLoginDataPacket(String strName, String strPwd, int momileType) {
        byte[] userbyte = null;
        byte[] pwdbyte = null;
        try {
            userbyte = strName.getBytes("GBK");
            pwdbyte = strPwd.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("UnsupportedEncoding", "用户名密码报文错误");
            userbyte = new byte[2];
            pwdbyte = new byte[2];
        }
        // 12 = 2 length + 1 type + 1 platform + 4 + 4 length prefixes. For example, a 5-byte name
        // and a 6-byte password give 23.
        int sendDataLength = userbyte.length + pwdbyte.length + 12;
        byte[] sendByte = toDataPacketLength(sendDataLength);
        sendByte = mergerArray(sendByte, DataPacketHandler.toH(0x02));//类型
        sendByte = mergerArray(sendByte, DataPacketHandler.toH(momileType));//平台
        sendByte = mergerArray(sendByte, DataPacketHandler.toHHHH(userbyte.length));//用户名密码
        sendByte = mergerArray(sendByte, userbyte);
        sendByte = mergerArray(sendByte, DataPacketHandler.toHHHH(pwdbyte.length));
        sendByte = mergerArray(sendByte, pwdbyte);
        MyApplication.Log("1请求登录验证报文==>", sendByte);
        return sendByte;
    }

    /**
     * Layout: length, type 0x14, message id, the 8-byte car id, one byte each for commid and
     * sampling, then a 2-byte little-endian duration.
     */
    public static byte[] getMonitoringCar(MyApplication app, String carId, int commid,
                                          int sampling, int duration) {
        // 19 = 2 + 1 + 4 + 8 + 1 + 1 + 2. This must change if any field is added or resized.
        byte[] sendByte = toDataPacketLength(19);
        sendByte = mergerArray(sendByte, toH(0x14));
        sendByte = mergerArray(sendByte, getMsgId(app));
        // Long.valueOf throws NumberFormatException if carId is not decimal digits, so the car id
        // must be numeric text.
        long carlongid = Long.valueOf(carId);
        sendByte = mergerArray(sendByte, long2Bytes(carlongid));
        sendByte = mergerArray(sendByte, toH(commid));
        sendByte = mergerArray(sendByte, toH(sampling));
        sendByte = mergerArray(sendByte, toHH(duration));
        Log.e("test", carId + " " + commid + " " + sampling + " " + duration);
        MyApplication.Log("Data发送监控车辆报文", sendByte);
        return sendByte;
    }

    /**
     * 15 = 2 length + 1 type (0x03) + 4 message id + 8 car id.
     */
    public static byte[] getCarLastPoint(MyApplication app, String carId) {
        byte[] sendByte = toDataPacketLength(15);
        sendByte = mergerArray(sendByte, toH(0x03));
        sendByte = mergerArray(sendByte, getMsgId(app));
        long carlongid = Long.valueOf(carId);
        sendByte = mergerArray(sendByte, long2Bytes(carlongid));
        MyApplication.Log("发送的报文:获得车辆最后的位置==>", sendByte);
        return sendByte;
    }

    /**
     * Expects one whole frame in msg[0..len-1], with the delimiters at index 0 and len-1. These
     * are stripped, then the content is unescaped. The last byte is taken as the checksum and
     * compared with xorChecksum of the rest. On success the returned body starts with its length
     * field. A frame must have at least one byte between its delimiters.
     */
    public static byte[] readData(byte[] msg, int len) {
        byte[] msg0 = new byte[len - 2];
        for (int i = 1, j = 0; i < len - 1; i++, j++) {
            msg0[j] = msg[i];
        }
        msg0 = unEscape(msg0);  //校验码也会被转义, 先去转义再取出
        byte check = msg0[msg0.length - 1];
        msg0 = Arrays.copyOf(msg0, msg0.length - 1);
        // Both sides are masked to 0..255 so that the comparison is between unsigned values.
        if ((xorChecksum(msg0) & 0xff) != (check & 0xff)) {
            Log.e("Data读取数据", "msg错误");
            MyApplication.Log("5错误的数据==>", msg0);
            String data = MyApplication.bytesToHexString(msg0);
            Log.d("a: 5错误的数据==>", data);
            return null;    //校验不符的帧丢弃
        }
        return msg0;
    }

    /**
     * Treats msg as one frame, checks it with readData and returns no packets on a checksum
     * failure. It then puts the leftover mByte in front and splits the joined bytes using each
     * packet's length field. Any incomplete tail is saved in MyApplication.mByte.
     */
    public static byte[][] getStickPackage2(MyApplication app, byte[] msg, int len,
                                            byte[] mByte) {
        msg = DataPacketHandler.readData(msg, len);
        if (msg == null) {
            return new byte[0][];
        }
        // Limits the copy to the first packet's declared length. Any bytes in the frame after that
        // length are not used.
        int packageSize = Math.min(getDataPacketLength(new byte[]{msg[0], msg[1]}), msg.length);
        byte[] newbyte = null;
        if (mByte != null) {
            int first = mByte.length;
            newbyte = new byte[packageSize + first];

            for (int k = 0; k < first; k++) {
                newbyte[k] = mByte[k];
            }
            for (int i = 0; i < packageSize; i++) {
                newbyte[(first + i)] = msg[i];
            }
        } else {
            newbyte = new byte[packageSize];
            for (int i = 0; i < packageSize; i++) {
                newbyte[i] = msg[i];
            }
        }
        List<byte[]> packages = new ArrayList<byte[]>();
        int size = newbyte.length;
        // The remainder buffer is at least 4096 bytes, and at least as large as the joined data,
        // so a tail that was cut off always fits.
        byte[] newPackage = new byte[Math.max(1024 * 4, size)];
        int mLen = 0;
        int dataPackagelength;
        for (int i = 0; i < size; i++) {
            byte[] bt2 = null;
            if (i + 1 < size) {
                bt2 = new byte[2];
                bt2[0] = newbyte[i];
                bt2[1] = newbyte[(i + 1)];
                dataPackagelength = DataPacketHandler.getDataPacketLength(bt2);
                // A zero length field does not advance past a packet. The loop just moves on one
                // byte and tries the next pair.
                if (dataPackagelength != 0) {
                    // Example: with 10 joined bytes and a first length field of 6, bytes 0..5
                    // become a packet and i jumps to 6. If bytes 6..7 then read 8, only 4 bytes
                    // remain, so those 4 become the remainder.
                    int temp = size - i;
                    if (temp >= dataPackagelength) {
                        byte[] newMessage = new byte[dataPackagelength];
                        for (int x = 0; x < dataPackagelength; x++) {
                            newMessage[x] = newbyte[(i + x)];
                        }
                        packages.add(newMessage);
                        i = i + dataPackagelength - 1;
                    } else {
                        // Copies the tail to the start of newPackage and moves i to the end of the
                        // data. Only one remainder can come from a call.
                        for (int x = 0; x < temp; x++) {
                            newPackage[x] = newbyte[(i + x)];
                            mLen++;
                        }
                        i = i + temp - 1;
                    }
                }
            } else {
                // A single trailing byte cannot hold a 2-byte length, so it is kept as the
                // remainder.
                int temp = size - i;
                for (int x = 0; x < temp; x++) {
                    newPackage[x] = newbyte[(i + x)];
                    mLen++;
                }
            }
        }
        // The remainder is replaced on every call and set to null when nothing is left over. The
        // caller must pass its current value as mByte next time.
        if (mLen == 0) {
            MyApplication.mByte = null;
        } else {
            byte[] newMsg = new byte[mLen];
            for (int i = 0; i < mLen; i++) {
                newMsg[i] = newPackage[i];
            }
            MyApplication.mByte = newMsg;
        }
        byte[][] newPackage2 = new byte[packages.size()][];
        for (int i = 0; i < packages.size(); i++) {
            newPackage2[i] = packages.get(i);
        }
        MyApplication.Log("4读取数据(步骤2去头尾)-msg字节为", newPackage2);
        return newPackage2;
    }

    /**
     * Joins the carried-over bytes and the first len bytes of msg, then scans for frames from 91
     * to 93. Each complete frame goes through readData, and only frames whose checksum matches are
     * returned. An unfinished frame is stored in MyApplication.mByte, which is the value the next
     * call must receive as mByte.
     */
    public static byte[][] getStickPackage(MyApplication app, byte[] msg, int len, byte[] mByte) {
        byte[] newbyte = null;
        if (mByte != null) {
            int first = mByte.length;
            newbyte = new byte[len + first];

            for (int k = 0; k < first; k++) {
                newbyte[k] = mByte[k];
            }
            for (int i = 0; i < len; i++) {
                newbyte[(first + i)] = msg[i];
            }
        } else {
            newbyte = new byte[len];
            for (int i = 0; i < len; i++) {
                newbyte[i] = msg[i];
            }
        }
        List<byte[]> packages = new ArrayList<byte[]>();
        ByteArrayOutputStream bai = null;
        int size = newbyte.length;
        for (int i = 0; i < size; i++) {
            byte current = newbyte[i];
            // Bytes outside a frame are skipped until a 91 starts one. A 91 inside an open frame
            // drops what was collected so far and starts again. Escaping keeps 91 out of frame
            // contents.
            if (null != bai || 91 == current) {
                if (91 == current) {
                    bai = new ByteArrayOutputStream();
                }
                bai.write(current);
                // Passing dataBytes.length makes readData strip exactly this frame's two
                // delimiters.
                if (93 == current) {
                    byte[] dataBytes = bai.toByteArray();
                    dataBytes = readData(dataBytes, dataBytes.length);
                    if (dataBytes != null) {
                        packages.add(dataBytes);
                    }
                    bai = null;
                }
            }
        }
        // A frame that is still open here has its start but not yet its 93, so it is kept to be
        // completed by the next chunk.
        if (bai != null) {
            MyApplication.mByte = bai.toByteArray();
        } else {
            MyApplication.mByte = null;
        }
        byte[][] newPackage = new byte[packages.size()][];
        for (int i = 0; i < packages.size(); i++) {
            newPackage[i] = packages.get(i);
        }
        MyApplication.Log("4读取数据(步骤2去头尾)-msg字节为", newPackage);
        return newPackage;
    }

    /**
     * Reads bt[0] as the low byte and bt[1] as the high byte. For example {44, 1} gives 1*256 + 44
     * = 300. Any array that is not exactly 2 bytes long gives 0.
     */
    public static int getDataPacketLength(byte[] bt) {
        int v = 0;
        if (bt.length == 2) {
            byte[] btTemp = new byte[2];
            btTemp[0] = bt[1];
            btTemp[1] = bt[0];
            v = byte2int(btTemp[0]) * 256 + byte2int(btTemp[1]);
        }
        return v;
    }

    /**
     * Maps a signed byte to 0..255. For example, -1 gives 255 % 256 = 255, and 5 gives 261 % 256 =
     * 5.
     */
    public static int byte2int(byte b) {
        return (b + 256) % 256;
    }

    /**
     * 获得数据包类型
     */
    public static int getType(byte bt) {
        // Masks to 0..255 so type values at or above 0x80 compare as positive ints.
        return bt & 0xff;
    }

    /**
     * GPS实时数据
     */
    public static GPSData toGpsData(byte data[]) {
        // Decodes a position packet by fixed offsets. After the 3-byte header come an 8-byte
        // device id, a 1-byte type, a 6-byte time, a 1-byte located flag and five 4-byte fields
        // (latitude, longitude, height, speed, direction). Then come 4 mileage bytes and 9 raw
        // status bytes ending at offset 52. The final byte of data is read as mAcc.
        boolean IsVialdTime = true;
        // Skips the 2-byte length field and the 1-byte type.
        int offSet = 3;
        String sTime = XTXBDateUtils.GetCurrentTime();
        byte bytesTemp[] = new byte[8];
        System.arraycopy(data, offSet, bytesTemp, 0, 8);
        bytesTemp = XTXBBitConvert.ReversEndian(bytesTemp, 8);
        // BigInteger reads the array as a big-endian two's-complement value, so the result depends
        // on the byte order returned by ReversEndian.
        long devId = new BigInteger(bytesTemp).longValue();//8
        offSet += 8;
        String devIdStr = String.valueOf(devId);
        byte gpsType = data[offSet];//1
        offSet += 1;
        bytesTemp = new byte[6];
        System.arraycopy(data, offSet, bytesTemp, 0, 6);//gps time6
        offSet += 6;
        byte[] gpsTimeAry = bytesTemp;
        // The six time bytes are rejected if the first is below 9 or any later one is above its
        // limit. An invalid time is replaced by the current time in gpsTime.
        if (gpsTimeAry[0] < 9 || gpsTimeAry[1] > 12 || gpsTimeAry[2] > 31 || gpsTimeAry[3] > 24
                || gpsTimeAry[4] > 60 || gpsTimeAry[5] > 60) {
            IsVialdTime = false;
        }
        // A month or day of zero or less also counts as invalid. Bytes at or above 0x80 are
        // negative here, so they fail this check too.
        if (gpsTimeAry[1] <= 0 || gpsTimeAry[2] <= 0) {
            IsVialdTime = false;
        }
        int IsLocat = data[offSet];//1
        offSet += 1;
        bytesTemp = new byte[4];
        System.arraycopy(data, offSet, bytesTemp, 0, 4);//lat 4
        int Latitude = XTXBBitConvert.ByteToInt(bytesTemp);
        offSet += 4;
        bytesTemp = new byte[4];
        System.arraycopy(data, offSet, bytesTemp, 0, 4);//lng 4
        int Longitude = XTXBBitConvert.ByteToInt(bytesTemp);
        offSet += 4;
        bytesTemp = new byte[4];
        System.arraycopy(data, offSet, bytesTemp, 0, 4);//level 4
        int High = XTXBBitConvert.ByteToInt(bytesTemp);
        offSet += 4;
        bytesTemp = new byte[4];
        System.arraycopy(data, offSet, bytesTemp, 0, 4);//速度 4
        int Speed = XTXBBitConvert.ByteToInt(bytesTemp);
        offSet += 4;
        bytesTemp = new byte[4];
        System.arraycopy(data, offSet, bytesTemp, 0, 4);//方向 4
        int Dir = XTXBBitConvert.ByteToInt(bytesTemp);
        offSet += 4;
        int sumDisLen = 4;
        byte[] sumDis = new byte[sumDisLen];
        GPSData gpsData = null;
        // If data ends before the mileage field, the copy throws ArrayIndexOutOfBoundsException
        // and null is returned instead of a GPSData.
        try {
            System.arraycopy(data, offSet, sumDis, 0, sumDisLen);//里程 4
        } catch (ArrayIndexOutOfBoundsException e) {
            return gpsData;
        }
        offSet += sumDisLen;
        byte oriStates[] = new byte[9];
        System.arraycopy(data, offSet, oriStates, 0, oriStates.length);//原始状态位 9
        offSet += oriStates.length;
        String gpsTime = IsVialdTime ? XTXBBitConvert.gpsTime2GLString(gpsTimeAry) : sTime;//gps定位时间 字符串
        XTXBBitConvert.gpsTime2GLDate(gpsTimeAry);//gps定位日期 字符串
        // A formatted time longer than 20 characters is replaced by the current time, and the
        // record is then marked as located by setting IsLocat to 1.
        if (gpsTime.length() > 20) {
            gpsTime = sTime;
            IsLocat = 1;
        }
        {
            gpsData = new GPSData(
                    0,//id
                    devId,//设备id
                    gpsType,//GPS类型
                    sTime,//当前时间
                    Latitude,//纬度
                    Longitude,//经度
                    High,//高程
                    Speed,//速度
                    Dir,//方向
                    (byte) 1,
                    (byte) 1,
                    (byte) 1,
                    (byte) 1,
                    (byte) 1,
                    (byte) 1,
                    (byte) 1,
                    (byte) 1,
                    gpsTime,//GPS时间 字符串
                    (byte) 1,
                    (byte) 1,
                    (byte) 1,
                    0,
                    IsLocat,//是否定位
                    0,
                    0,
                    oriStates);//原始状态位  9
            gpsData.setDevIdStr(devIdStr);
        }
        // Reads the last byte wherever the packet ends, not at a fixed offset. The value is kept
        // signed.
        int acc = data[data.length-1];
        gpsData.mAcc = acc;
        return gpsData;
    }

    /**
     * Layout: length, type 0x19, message id, a 4-byte car count, then 8 bytes per car. The length
     * 11 + 8n counts 2 + 1 + 4 + 4 header bytes. For example, 3 cars give 35.
     */
    public static byte[] getGpsData(MyApplication app, ArrayList<String> carId) {
        byte[] sendByte = toDataPacketLength(11 + carId.size() * 8);
        sendByte = mergerArray(sendByte, toH(0x19));
        sendByte = mergerArray(sendByte, getMsgId(app));
        sendByte = mergerArray(sendByte, toHHHH(carId.size()));
        for (int i = 0; i < carId.size(); i++) {
            long carlongid = Long.valueOf(carId.get(i));
            sendByte = mergerArray(sendByte, long2Bytes(carlongid));
        }
        return sendByte;
    }

    /**
     * Same layout and length rule as getGpsData, but with type 0x99 and an array of ids instead of
     * a list.
     */
    public static byte[] cancleGpsData(MyApplication app, String[] carId) {
        byte[] sendByte = toDataPacketLength(11 + carId.length * 8);
        sendByte = mergerArray(sendByte, toH(0x99));
        sendByte = mergerArray(sendByte, getMsgId(app));
        sendByte = mergerArray(sendByte, toHHHH(carId.length));
        for (int i = 0; i < carId.length; i++) {
            long carlongid = Long.valueOf(carId[i]);
            sendByte = mergerArray(sendByte, long2Bytes(carlongid));
        }
        return sendByte;
    }

    /**
     * Same pair-splitting as toHH, widened to 8 little-endian bytes. A negative value gives a full
     * 16-digit hex string, so all 8 bytes are filled. The hex text is also printed.
     */
    public static byte[] long2Bytes(long num) {
        String hexString = Long.toHexString(num);
        System.out.println(hexString);
        byte[] returnbyte = new byte[8];
        String[] hexs = new String[hexString.length() / 2
                + hexString.length() % 2];
        int i = 0;
        for (int j = 0; j < hexString.length() / 2 + hexString.length() % 2; j++) {
            if (hexString.length() % 2 > 0)
                hexString = "0" + hexString;
            hexs[hexs.length - 1 - j] = hexString.substring(i, i + 2);
            i = i + 2;
        }
        for (i = 0; i < returnbyte.length; i++) {
            if (i < hexs.length) {
                returnbyte[i] = (byte) Integer.parseInt(hexs[i], 16);
            } else {
                returnbyte[i] = 0;
            }
        }
        return returnbyte;
    }

    /**
     * Returns the current app.mMsgId as 4 little-endian bytes and then increments it, so each
     * packet built uses up one id. Calling it twice for one packet skips an id.
     */
    public static byte[] getMsgId(MyApplication app) {
        byte[] temp1 = DataPacketHandler.toHHHH(app.mMsgId);
        app.mMsgId++;
        return temp1;
    }

    /**
     * Applies only when the first status byte is 2. Otherwise it returns false and changes
     * nothing. A true result means only that the tag matched. Matching bits in bytes 5, 7 and 8
     * set the corresponding GPSData flags to true, and no flag is ever cleared.
     */
    public static boolean parseLanSiAllAlarm(GPSData gpsData) {
        boolean state = true;
        byte oriStates[] = gpsData.getOriStates();
        ViolationData violationdata = new ViolationData();
        if (2 != oriStates[0]) {
            state = false;
            return state;
        }
        // The status bytes are signed, but masking with a single bit gives a non-negative int. For
        // example, 0x82 & 0x02 is 2, which is greater than 0.
        if (0 < (oriStates[5] & 0x02)) {
            violationdata.setViolation("超速报警");
            gpsData.mIsCS = true;
        }
        if (0 < (oriStates[5] & 0x08)) {
            violationdata.setViolation("超时停车");
            gpsData.mIsCSTC = true;
        }
        if (0 < (oriStates[5] & 0x10)) {
            violationdata.setViolation("紧急报警");
            gpsData.mIsJJ = true;
        }
        if (0 < (oriStates[5] & 0x20)) {
            violationdata.setViolation("GNSS天线短路");
        }
        if (0 < (oriStates[5] & 0x40)) {
            violationdata.setViolation("GNSS天线未接或被剪断");
        }
        if (0 < (oriStates[5] & 0x80)) {
            violationdata.setViolation("GNSS模块发生故障");
        }
        if (0 < (oriStates[7] & 0x04)) {
            violationdata.setViolation("到站点开关门信号");
        }
        if (0 < (oriStates[7] & 0x08)) {
            violationdata.setViolation("行驶中开关门信号");
        }
        if (0 < (oriStates[8] & 0x10)) {
            violationdata.setViolation("疲劳驾驶");
            gpsData.mIsPL = true;
        }
        if (0 < (oriStates[8] & 0x20)) {
            violationdata.setViolation("终端主电源欠压");
        }
        if (0 < (oriStates[8] & 0x40)) {
            violationdata.setViolation("终端主电源掉电");
            gpsData.mIsZDZDYDX = true;
        }
        return state;
    }

    /**
     * Applies only when the first status byte is 3. It tests bits in status bytes 5 through 8. The
     * flags it can set are mIsJJ, mIsCSTC, mIsLXPL, mIsCS, mIsOUT, mIsIN and mIsZDZDYDX, each only
     * ever set to true.
     */
    public static boolean parseXingWangAllAlarm(GPSData gpsData) {
        boolean state = true;
        byte oriStates[] = gpsData.getOriStates();
        ViolationData violationdata = new ViolationData();
        if (3 != oriStates[0]) {
            state = false;
            return state;
        }
        if (0 < (oriStates[5] & 0x02)) {
            gpsData.mIsJJ = true;
            violationdata.setViolation("紧急报警");
        }
        if (0 < (oriStates[5] & 0x10)) {
            violationdata.setViolation("求助");
        }
        if (0 < (oriStates[5] & 0x20)) {
            violationdata.setViolation("车辆非法位移");
        }
        if (0 < (oriStates[5] & 0x40)) {
            gpsData.mIsCSTC = true;
            violationdata.setViolation("超时停车");
        }
        if (0 < (oriStates[5] & 0x80)) {
            violationdata.setViolation("疲劳驾驶预警");
        }
        // Byte 6 is tested from its highest bit down, but the order does not matter, because each
        // bit is checked on its own.
        if (0 < (oriStates[6] & 0x80)) {
            violationdata.setViolation("车辆被盗");
        }
        if (0 < (oriStates[6] & 0x20)) {
            gpsData.mIsLXPL = true;
            violationdata.setViolation("路线偏离报警");
        }
        if (0 < (oriStates[6] & 0x10)) {
            gpsData.mIsCS = true;
            violationdata.setViolation("超速报警");
        }
        if (0 < (oriStates[6] & 0x08)) {
            gpsData.mIsOUT = true;
            violationdata.setViolation("出区域");
        }
        if (0 < (oriStates[6] & 0x04)) {
            gpsData.mIsIN = true;
            violationdata.setViolation("入区域");
        }
        if (0 < (oriStates[6] & 0x02)) {
            gpsData.mIsZDZDYDX = true;
            violationdata.setViolation("终端主电源掉电");
        }
        if (0 < (oriStates[6] & 0x01)) {
            violationdata.setViolation("终端主电源欠压");
        }
        if (0 < (oriStates[7] & 0x80)) {
            violationdata.setViolation("刹车");
        }
        if (0 < (oriStates[7] & 0x40)) {
            violationdata.setViolation("油箱");
        }
        if (0 < (oriStates[7] & 0x20)) {
            violationdata.setViolation("探测");
        }
        if (0 < (oriStates[7] & 0x10)) {
            violationdata.setViolation("后盖");
        }
        if (0 < (oriStates[7] & 0x08)) {
            violationdata.setViolation("前盖");
        }
        if (0 < (oriStates[7] & 0x04)) {
            violationdata.setViolation("车窗");
        }
        if (0 < (oriStates[7] & 0x02)) {
            violationdata.setViolation("非法开门报警");
        }
        if (0 < (oriStates[7] & 0x01)) {
            violationdata.setViolation("车辆非法点火");
        }
        if (0 < (oriStates[8] & 0x80)) {
            violationdata.setViolation("TPMS胎压检测报警");
        }
        if (0 < (oriStates[8] & 0x40)) {
            violationdata.setViolation("加速度报警");
        }
        if (0 < (oriStates[8] & 0x20)) {
            violationdata.setViolation("S4");
        }
        if (0 < (oriStates[8] & 0x10)) {
            violationdata.setViolation("S3");
        }
        if (0 < (oriStates[8] & 0x08)) {
            violationdata.setViolation("S2");
        }
        if (0 < (oriStates[8] & 0x04)) {
            violationdata.setViolation("S1");
        }
        if (0 < (oriStates[8] & 0x02)) {
            violationdata.setViolation("S0");
        }
        if (0 < (oriStates[8] & 0x01)) {
            violationdata.setViolation("IO1");
        }
        return state;
    }

    /**
     * Applies only when the first status byte is 4. The power flag comes from the S4 byte, and the
     * other checks depend on the GPS type. Type 1 and type 4 read different bytes with opposite
     * bit meanings.
     */
    public static boolean parseXingAnAllAlarm(GPSData gpsData) {
        boolean state = true;
        byte oriStates[] = gpsData.getOriStates();
        byte s4 = gpsData.getS4();
        byte gpsType = gpsData.getGpsType();
        ViolationData violationdata = new ViolationData();
        if (4 != oriStates[0]) {
            state = false;
            return state;
        }
        // This check reads gpsData.getS4(), not the status array, and runs for every GPS type.
        if (0 < (s4 & 0x40)) {
            violationdata.setViolation("终端主电源掉电");
            gpsData.mIsZDZDYDX = true;
        }
        if (1 == gpsType) {
            // For GPS type 1 the bits are inverted, so a cleared bit means an alarm. For example,
            // status byte 0xF7 has bit 0x08 clear: ~(-9) is 8, and 8 & 0x08 is greater than 0, so
            // mIsIN is set.
            if (0 < (~oriStates[2] & 0x04)) {
                violationdata.setViolation("看车密码错误报警");
            }
            if (0 < (~oriStates[2] & 0x08)) {
                violationdata.setViolation("入区域");
                gpsData.mIsIN = true;
            }
            if (0 < (~oriStates[2] & 0x10)) {
                violationdata.setViolation("出区域");
                gpsData.mIsOUT = true;
            }
            if (0 < (~oriStates[2] & 0x20)) {
                violationdata.setViolation("超时停车");
                gpsData.mIsCSTC = true;
            }
            if (0 < (~oriStates[2] & 0x40)) {
                violationdata.setViolation("超速报警");
                gpsData.mIsCS = true;
            }
            if (0 < (~oriStates[2] & 0x80)) {
                violationdata.setViolation("紧急报警");
                gpsData.mIsJJ = true;
            }

        }

        // For GPS type 4 a set bit means an alarm. Of the bits checked, only the one for the
        // fatigue label in byte 3 also sets a flag, mIsPL.
        if (4 == gpsType) {
            if (0 < (oriStates[1] & 0x01)) {
                violationdata.setViolation("非法启动报警");
            }
            if (0 < (oriStates[2] & 0x08)) {
                violationdata.setViolation("终端主电源掉电");
            }
            if (0 < (oriStates[2] & 0x10)) {
                violationdata.setViolation("网关报警");
            }
            if (0 < (oriStates[2] & 0x20)) {
                violationdata.setViolation("震动报警");
            }
            if (0 < (oriStates[2] & 0x40)) {
                violationdata.setViolation("拖车报警");
            }
            if (0 < (oriStates[2] & 0x80)) {
                violationdata.setViolation("非法开门报警");
            }
            if (0 < (oriStates[3] & 0x20)) {
                violationdata.setViolation("停车状态报警");
            }
            if (0 < (oriStates[3] & 0x40)) {
                violationdata.setViolation("疲劳驾驶");
                gpsData.mIsPL = true;
            }
            if (0 < (oriStates[3] & 0x80)) {
                violationdata.setViolation("怠速报警");
            }
        }
        return state;
    }

    /**
     * Applies only when the first status byte is 1. It walks status bytes 4 down to 1, testing
     * each bit on its own. Eight bits also set flags: mIsJJ, mIsCS, mIsPL, mIsWX, mIsZDZDYDX,
     * mIsCSTC, mIsIN with mIsOUT, mIsTimeBZ and mIsLXPL.
     */
    public static boolean parseBuBiaoAllAlarm(GPSData gpsData) {
        boolean state = true;
        byte oriStates[] = gpsData.getOriStates();
        ViolationData violationdata = new ViolationData();
        if (1 != oriStates[0]) {
            state = false;
            return state;
        }
        if (0 < (oriStates[4] & 0x01)) {
            violationdata.setViolation("紧急报警");
            gpsData.mIsJJ = true;
        }
        if (0 < (oriStates[4] & 0x02)) {
            violationdata.setViolation("超速报警");
            gpsData.mIsCS = true;
        }
        if (0 < (oriStates[4] & 0x04)) {
            violationdata.setViolation("疲劳驾驶");
            gpsData.mIsPL = true;
        }
        if (0 < (oriStates[4] & 0x08)) {
            violationdata.setViolation("危险预警");
            gpsData.mIsWX = true;
        }
        if (0 < (oriStates[4] & 0x10)) {
            violationdata.setViolation("GNSS模块发生故障");
        }
        if (0 < (oriStates[4] & 0x20)) {
            violationdata.setViolation("GNSS天线未接或被剪断");
        }
        if (0 < (oriStates[4] & 0x40)) {
            violationdata.setViolation("GNSS天线短路");
        }
        if (0 < (oriStates[4] & 0x80)) {
            violationdata.setViolation("终端主电源欠压");
        }
        if (0 < (oriStates[3] & 0x01)) {
            violationdata.setViolation("终端主电源掉电");
            gpsData.mIsZDZDYDX = true;
        }
        if (0 < (oriStates[3] & 0x02)) {
            violationdata.setViolation("终端LCD或显示器故障");
        }
        if (0 < (oriStates[3] & 0x04)) {
            violationdata.setViolation("TTS模块故障");
        }
        if (0 < (oriStates[3] & 0x08)) {
            violationdata.setViolation("摄像头故障");
        }
        if (0 < (oriStates[3] & 0x10)) {
            violationdata.setViolation("道路运输证IC卡模块故障");
        }

        if (0 < (oriStates[3] & 0x20)) {
            violationdata.setViolation("超速预警");
        }
        if (0 < (oriStates[3] & 0x40)) {
            violationdata.setViolation("疲劳驾驶预警");
        }
        if (0 < (oriStates[2] & 0x04)) {
            violationdata.setViolation("当天累计驾驶超时");
        }

        if (0 < (oriStates[2] & 0x08)) {
            violationdata.setViolation("超时停车");
            gpsData.mIsCSTC = true;
        }

        // A single bit covers both entering and leaving an area, so mIsIN and mIsOUT are always
        // set together here.
        if (0 < (oriStates[2] & 0x10)) {
            violationdata.setViolation("进出区域");
            gpsData.mIsIN = true;
            gpsData.mIsOUT = true;
        }

        if (0 < (oriStates[2] & 0x20)) {
            violationdata.setViolation("进出路线");
        }

        if (0 < (oriStates[2] & 0x40)) {
            violationdata.setViolation("路段行驶时间不足/过长");
            gpsData.mIsTimeBZ = true;
        }

        if (0 < (oriStates[2] & 0x80)) {
            violationdata.setViolation("路线偏离报警");
            gpsData.mIsLXPL = true;
        }
        if (0 < (oriStates[1] & 0x01)) {
            violationdata.setViolation("车辆VSS故障");
        }
        if (0 < (oriStates[1] & 0x02)) {
            violationdata.setViolation("车辆油量异常");
        }
        if (0 < (oriStates[1] & 0x04)) {
            violationdata.setViolation("车辆被盗");
        }
        if (0 < (oriStates[1] & 0x08)) {
            violationdata.setViolation("车辆非法点火");
        }
        if (0 < (oriStates[1] & 0x10)) {
            violationdata.setViolation("车辆非法位移");
        }
        if (0 < (oriStates[1] & 0x20)) {
            violationdata.setViolation("碰撞预警");
        }
        if (0 < (oriStates[1] & 0x40)) {
            violationdata.setViolation("侧翻预警");
        }
        if (0 < (oriStates[1] & 0x80)) {
            violationdata.setViolation("非法开门报警");
        }
        return state;
    }
}
