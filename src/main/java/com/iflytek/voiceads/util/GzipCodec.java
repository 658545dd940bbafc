/*
 * Holds two separate codecs: Base64 text decoding into a UTF-8 string, and gzip compression whose
 * output bytes are then each masked with XOR 0x05.
 */
package com.iflytek.voiceads.util;

import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

public class GzipCodec {

    /**
     * Base64解码
     */
    public static String decodeBase64(String inputData) {
        try {
            // Returns null only if UTF-8 is unsupported; malformed Base64 throws from decode
            // instead.
            return new String(Base64.decode(inputData, Base64.DEFAULT),
                    "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    // gzip压缩，然后每个字节异或0x05
    public static byte[] gzipCompress(byte[] data) {
        if (data == null)
            return null;
        byte[] b = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            // finish writes the gzip trailer, so it must run before toByteArray or the output
            // would be cut short.
            gzip.finish();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                gzip.flush();
            }
            b = bos.toByteArray();
            // XOR with 0x05 is its own inverse: the first gzip byte 0x1f becomes 0x1a, and XORing
            // again restores 0x1f.
            for (int i = 0; i < b.length; ++i) {
                b[i] = (byte) (b[i] ^ 0x05);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (gzip != null) {
                    gzip.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null if the input was null or an IOException came before the array was taken.
        return b;
    }
}
