/*
 * Encrypts a string by XOR-ing its UTF-8 bytes with a key stream built from hashes of the key, and
 * writes each result byte as two lowercase hex digits. decrypt reverses this, deriving the key
 * bytes the same way and starting the key cycle at index 0. A string therefore round-trips only
 * when both sides use the same key. On bad input, encrypt returns "" and decrypt returns null.
 */
package com.syteza.sadkla.libs.sdk.cipher;

import java.io.ByteArrayOutputStream;

import com.syteza.sadkla.libs.base.util.HexUtils;
import com.syteza.sadkla.libs.core.crypto.HashUtil;

/**
 * 利用XOR实现简单数据加密.
 */
public final class XorCipher {    
    public static String encrypt(String src, String key) {
        String encryptedString = "";
                
        try {
            if (src == null) return "";
            
            // Leading and trailing whitespace is removed before encryption, so it does not survive
            // a round trip.
            String fixedSrc = src.trim();
            
            if (fixedSrc.length() == 0) return "";
            
            if (key == null) return "";
            
            if (key.length() == 0) return "";
            
            StringBuilder result = new StringBuilder();
            int index = 0;
            int keyLength = 0;
            int srcLength = 0;
            byte tmpKeyBytes[] = null;
            byte keyBytes[] = null;
            byte srcBytes[] = null;

            try {
                String tmpString = HashUtil.hash(key);
                // The key bytes are the UTF-8 of two hashes joined together: one of the key hash
                // from index 12 on, and one of its first 20 characters. A key hash shorter than 20
                // characters makes substring throw, and the method then returns "".
                tmpKeyBytes = (HashUtil.hash(tmpString.substring(12)) + 
                        HashUtil.hash(tmpString.substring(0, 20))).getBytes("UTF-8");
                keyLength = tmpKeyBytes.length;
                keyBytes = tmpKeyBytes;
                srcBytes = fixedSrc.getBytes("UTF-8");
                srcLength = srcBytes.length;
                index = 0;
                
                for (int i = 0; i < srcLength; ++i) {
                    // Both bytes are sign-extended before the XOR. The 0xFF mask below keeps only
                    // the low byte, so a result of -1 becomes "ff".
                    int tmp = srcBytes[i] ^ keyBytes[index];
                    String hexString = Integer.toHexString(tmp & 0x000000FF);
                    
                    if (hexString == null) {
                        result.append("00");
                    } else {
                        String fixedHex = hexString.trim();
                        
                        // Single digits are padded so that each byte takes exactly two characters:
                        // 0x0a becomes "0a".
                        if (fixedHex.length() == 1) {
                            result.append("0").append(fixedHex);
                        } else {
                            if (fixedHex.length() == 0) {
                                result.append("00");
                            } else {
                                result.append(fixedHex);
                            }
                        }
                    }
                    
                    index++;
                    // The key index wraps around, so a key stream of n bytes repeats every n input
                    // bytes.
                    index = index % keyLength;
                }
            } catch (Throwable e) {
            }
            
            encryptedString = result.toString();
        } catch (Throwable e) {
        }
        
        return encryptedString;
    }
    
    public static String decrypt(String src, String key) {
        String decryptedString = null;
        
        try {
            if (src == null) return decryptedString;
            
            String fixedSrc = src.trim();
            
            if (fixedSrc.length() == 0) return decryptedString;
            
            if (key == null) return decryptedString;
            
            if (key.length() == 0) return decryptedString;
            
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int index = 0;
            int keyLength = 0;
            int srcLength = 0;
            byte tmpKeyBytes[] = null;
            byte keyBytes[] = null;

            try {
                String tmpString = HashUtil.hash(key);
                tmpKeyBytes = (HashUtil.hash(tmpString.substring(12)) + HashUtil.hash(tmpString.substring(0, 20))).getBytes("UTF-8");
                keyLength = tmpKeyBytes.length;
                keyBytes = tmpKeyBytes;
                // This length counts hex characters, and two of them make each output byte.
                srcLength = fixedSrc.length();
                index = 0;
                
                for (int j = 0; j < srcLength;) {
                    char highDigit = fixedSrc.charAt(j);
                    // The input must have an even length. With an odd length, this charAt throws,
                    // the exception is caught, and the method returns null.
                    char lowDigit = fixedSrc.charAt(j + 1);
                    // Rebuilds one byte from a high and a low hex digit, so "0a" gives 0x0a.
                    byte tmp = (byte)((HexUtils.hexValue(highDigit) << 4) | HexUtils.hexValue(lowDigit));
                    stream.write((byte)(tmp ^ keyBytes[index]));
                    
                    index++;
                    index = index % keyLength;
                    j += 2;
                }
                
                // The bytes are decoded as UTF-8, which matches the UTF-8 encoding that encrypt
                // applied to its input.
                decryptedString = new String(stream.toByteArray(), "UTF-8");
            } catch (Throwable e) {
            }
        } catch (Throwable e) {
        }
        
        return decryptedString;
    }

}
