package com.pelmelix.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 压缩上报的报文。
 */
public class MessageGZip {

    /**
     * The UTF-8 bytes of text in gzip format.
     */
    public static byte[] compressToByte(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(text.getBytes("UTF-8"));
        } finally {
            gzip.close();
        }
        return out.toByteArray();
    }
}
