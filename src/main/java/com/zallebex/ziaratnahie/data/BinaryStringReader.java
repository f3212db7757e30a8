package com.zallebex.ziaratnahie.data;

import java.io.DataInputStream;
import java.io.IOException;

public final class BinaryStringReader
{
    public static StringBuffer readString(DataInputStream dataSource) throws IOException
    {
        // Character count is stored as a little-endian 32-bit value.
        int byte0 = dataSource.readUnsignedByte();
        int byte1 = dataSource.readUnsignedByte();
        int byte2 = dataSource.readUnsignedByte();
        // E.g. bytes 34 12 00 00 give 0x1234. A count of 0x80000000 or more is negative and yields
        // an empty string.
        int len = (dataSource.readUnsignedByte() * 256 + byte2) * 256 + (byte0 + byte1 * 256);
        StringBuffer strv = new StringBuffer();
        // Running out of bytes throws EOFException.
        for (int i = 0; i < len; i++)
        {
            // Each character is a little-endian 16-bit value shifted by 14.
            char c = (char) (dataSource.readUnsignedByte() + dataSource.readUnsignedByte() * 256 - 14);
            // U+200C (zero-width non-joiner) is read as a plain space.
            if (c == 0x200c)
                c = ' ';
            strv.append(c);
        }
        return strv;
    }
}
