package com.draviza.ca_analytics.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class EncyptedPreferences {

    private final String preferenceName = "ca_analytics_preference";
    private static EncyptedPreferences instance;
    private static final String charsetName = "utf-8";
    private static int flags = Base64.NO_WRAP;
    private static String postfixA = "a";
    private static String postfixB = "b";
    private static String postfixC = "c";
    private static String prefix = "z";
    private SharedPreferences preferences;

    private EncyptedPreferences() {
    }

    public static EncyptedPreferences getInstance() {
        if (instance == null)
            instance = new EncyptedPreferences();
        return instance;
    }

    boolean useFlags = true;


    /**
     * Only the first context is used; later calls keep the existing preferences.
     */
    public void init(Context context) {
        if (preferences == null)
            preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * The key is encoded the same way as on write, so lookups match stored entries. The default is
     * returned only when the encoded key is absent; a stored value that fails to decode yields an
     * empty string.
     */
    public String getString(String key, String value) {

        if (preferences.contains(toKey(key)))
            return decrypt(preferences.getString(toKey(key), ""));

        return value;
    }

    /**
     * A null value removes the entry instead of storing it, so a later getString returns the
     * caller's default.
     */
    public void put(String key, String value) {
        if (value == null) {
            preferences.edit().remove(toKey(key)).apply();
        } else {
            putValue(toKey(key), value);
        }
    }

    private void putValue(String key, String value) {
        preferences.edit().putString(key, encrypt(value)).apply();
    }

    /**
     * Encoding is deterministic, so the same key maps to the same stored name on every call.
     */
    private String toKey(String key) {

        return encrypt(key);
    }

    /**
     * NO_WRAP keeps the output on one line with no trailing newline, so any padding sits at the
     * very end where replacePadding looks for it.
     */
    private String encrypt(final String value) {
        try {
            String encoded;
            if (useFlags) {
                encoded = new String(Base64.encode(value.getBytes(charsetName), flags), charsetName);
            } else {
                encoded = new String(Base64.encode(value.getBytes(charsetName), Base64.DEFAULT), charsetName);
            }
            if (useFlags) {
                return replacePadding(encoded);
            } else {
                return encoded;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while encoding returns the empty string.
            return "";
        }
    }

    /**
     * Empty input decodes to the empty string without touching Base64.
     */
    private String decrypt(final String value) {
        if (value.length() <= 0) {
            return "";
        }
        try {
            String decodeString = value;
            if (useFlags) {
                decodeString = restorePadding(value);
            }

            byte[] decrypted;
            if (useFlags) {
                decrypted = Base64.decode(decodeString.getBytes(), flags);
            } else {
                decrypted = Base64.decode(decodeString.getBytes(), Base64.DEFAULT);
            }
            return new String(decrypted, charsetName);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Strips Base64 padding, records its length in a postfix letter and adds a prefix
    private String replacePadding(String value) {
        if (value == null) {
            return "";
        }
        int paddingCount = 0;
        while (value.length() > 0 && value.charAt(value.length() - 1) == '=') {
            value = value.substring(0, value.length() - 1);
            paddingCount++;
        }
        // Example: "ab" encodes to YWI=, with one padding character, so the stored form is zYWIa;
        // "a" encodes to YQ== and becomes zYQb; output with no padding gets c.
        if (paddingCount == 2) {
            value += postfixB;
        } else {
            if (paddingCount == 1) {
                value += postfixA;
            } else {
                value += postfixC;
            }
        }
        return prefix + value;
    }

    /**
     * Drops the leading prefix character, then the postfix letter, and re-adds one = for a or two
     * for b, while c adds none; continuing the example, zYWIa becomes YWI and then YWI=.
     */
    private String restorePadding(String value) {
        if (value == null) {
            return "";
        }
        // Fewer than two characters cannot hold both prefix and postfix, so such input decodes as
        // empty.
        if (value.length() < 2) {
            return "";
        }
        value = value.substring(1);
        char last = value.charAt(value.length() - 1);
        value = value.substring(0, value.length() - 1);
        if (last == 'a') {
            value += "=";
        } else if (last == 'b') {
            value += "==";
        }
        return value;
    }
}
