/*
 * Hashes strings with SHA-1 or MD5 and returns the digest as hexadecimal text. SHA1 uses the
 * private toHex and appendHex helpers with uppercase digits, while MD5 builds lowercase digits
 * itself.
 */
package com.draviza.ca_analytics.helper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashStringHelper {

    /**
     * Returns 40 uppercase hex characters, or null if the algorithm or UTF-8 is unavailable.
     */
    public static String SHA1(String toHash) {
        String hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = toHash.getBytes("UTF-8");
            digest.update(bytes, 0, bytes.length);
            bytes = digest.digest();

            hash = toHex(bytes);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return hash;
    }

    private static final String HEX="0123456789ABCDEF";

    private static String toHex(byte[] raw) {
        if (raw == null) {
            return ("");
        }

        StringBuffer buf = new StringBuffer(raw.length * 2);

        for (int i = 0; i < raw.length; i++) {
            appendHex(buf, raw[i]);
        }

        return buf.toString();
    }

    private static void appendHex(StringBuffer buf, byte c){
        // Takes the high nibble, then the low one; masking with 0x0f after the shift discards sign
        // bits, so a byte of -1 (0xFF) gives FF and 0x3C gives 3C.
        buf.append(HEX.charAt((c>>4)&0x0f)).append(HEX.charAt(c&0x0f));
    }

    public static final String MD5(String toHash)
    {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() with no argument uses the platform default charset, unlike SHA1, which
            // fixes UTF-8.
            digest.update(toHash.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder MD5Hash = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0 to 255, and the loop pads
                // one-digit values, so 0x0A becomes 0a and the result is 32 lowercase characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                MD5Hash.append(h);
            }
            return MD5Hash.toString();

        }
        catch(NoSuchAlgorithmException e1)
        {
            e1.printStackTrace();
        }
        // Reached only when MD5 is unavailable, giving an empty string rather than null.
        return "";
    }
}
