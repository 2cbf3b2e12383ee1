/*
 * Builds a device identifier in the constructor from IMEI, Android ID and serial. It hashes them
 * with a salt, takes 18 characters of the hash, re-encodes them with Encoding and appends one
 * check character. If the serial lookups end in an empty alternate serial, it uses an id kept in a
 * properties file instead, creating and saving that id if none exists. Each new instance reads the
 * device values again, and trusted records only whether a network was available at that moment.
 */
package com.syteza.sadkla.libs.sdk.config;

import android.content.Context;
import android.os.Build;

import com.syteza.sadkla.libs.base.util.FileUtils;
import com.syteza.sadkla.libs.base.util.NumberUtils;
import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.base.crypto.Encoding;
import com.syteza.sadkla.libs.core.crypto.HashUtil;
import com.syteza.sadkla.libs.base.system.DeviceInfoProvider;
import com.syteza.sadkla.libs.core.util.NetworkUtil;

import java.util.Properties;

/**
 * 设备指纹信息.
 */
public final class DeviceFingerprint {
    /**
     * IMEI/MEID
     */
    public String imei = "";
    
    /**
     * Android ID.
     */
    public String androidId = "";
    
    /**
     * 序列号.
     */
    public String serial = "";
    
    /**
     * 唯一标识.
     */
    public String fingerprint;
    
    /**
     * 是否可信.
     */
    public boolean trusted = false;

    private static String salt = Crypto.decrypt("O8w4eOPRgHTo1TFzN3BVLjSgDJLfmkHs", "android", "androida".getBytes());

    /**
     * 在标识末尾追加一位校验字符.
     */
    private static String checksumSuffix(String identifier) {
        // Sums one value per character and appends the character that brings the sum to a multiple
        // of 64. If any step throws, the identifier is returned without a check character.
        String result = identifier;
        
        try {
            int checksum = 0;
            
            for (int i = 0;i < identifier.length();i++) {
                char ch = identifier.charAt(i);
                
                if (i % 2 == 0) {
                    int value = Encoding.toValue(ch);
                    value *= 2;
                    // Even positions are doubled and folded into 6 bits by adding the overflow: a
                    // value of 40 becomes 80, then (80 & 63) + (80 >> 6) = 16 + 1 = 17. Odd
                    // positions add the square of their value.
                    checksum = checksum + ((value & 0x0000003f) + (value >> 6));
                } else {
                    int base = Encoding.toValue(ch);
                    checksum = checksum + (base * base);
                }
            }
            
            // Only the low 6 bits are kept. A total of 130 gives 2, so the appended character is
            // Encoding.toChar(62).
            checksum = checksum & 0x0000003f;
            
            if (checksum == 0) {
                result = result + "0";
            } else {
                char value = Encoding.toChar(64 - checksum);
                result = result + Character.toString(value);
            }
        } catch (Throwable t) {
        }
        
        return result;
    }
    
    /**
     * 读取或生成并保存备用标识.
     */
    private static String buildFallbackId(Context context) {
        String id = null;
        
        try {
            String filename = Crypto.decrypt("zpI02VzhFxoGac5IuG7TNYychNDcL/Tayt5mQgPQGE88E/wWugEDGQ==", "android", "androida".getBytes());
            Properties properties = FileUtils.loadProperties(context, filename);
            String key = Crypto.decrypt("EdZX57yTpOV/QCCax0uiHGPP23lVk2dybV69ipqQQwBFT5yZPQn4RA==", "android", "androida".getBytes());

            // A stored id is reused as it is, so the fallback stays the same across runs for as
            // long as the properties file survives.
            if (properties.containsKey(key)) {
                String value = (String) properties.get(key);
                id = value;
            }
            
            if (id == null) {
                // A new id mixes device, system and hardware info with a random number and the
                // current time. Each newly made id therefore differs, and only saving it keeps it
                // stable.
                id = DeviceInfoProvider.getDeviceInfo() + DeviceInfoProvider.getSystemInfo() + NumberUtils.random(0x7fffffff) + System.currentTimeMillis() + DeviceInfoProvider.getHardwareInfo();
                // The salted hash is saved to the file. If saving fails, the error is ignored and
                // the id lasts only for this call.
                id = HashUtil.hash(id + salt);
                
                if (id != null) {
                    try {
                        properties.put(key, id);
                        FileUtils.saveProperties(context, properties, filename);
                    } catch (Throwable e) {
                    }
                }
            }
            
            // This is used only when hashing returned null: a hash of the model name alone, which
            // is the same on every device of that model.
            if (id == null) {
                id = HashUtil.hash(Build.MODEL);
            }
        } catch (Throwable e) {
            // On any failure the id is the empty string.
            id = "";
        }
        
        return id;
    }
    
    public DeviceFingerprint(Context context) {
        imei = DeviceInfoProvider.getImei(context);
        androidId = DeviceInfoProvider.getAndroidId(context);
        boolean hasImei = true;
        boolean hasAndroidId = true;
        
        if (imei == null) {
            hasImei = false;
            imei = "";
        } else {
            if (imei.length() == 0) {
                hasImei = false;
            }
        }
        
        if (androidId == null) {
            hasAndroidId = false;
            androidId = "";
        } else {
            if (androidId.length() == 0) {
                hasAndroidId = false;
            }
        }
        
        // The serial is considered only when both IMEI and Android ID are missing or empty.
        boolean useSerial = !(hasImei || hasAndroidId);
        
        if (useSerial) {
            // useSerial stays true only if getSerial returns an empty string. A non-empty serial
            // is used directly, and a null one ends the serial search.
            serial = DeviceInfoProvider.getSerial(context);
            
            if (serial != null) {
                if (serial.length() == 0) {
                    useSerial = true;
                } else {
                    useSerial = false;
                }
            } else {
                useSerial = false;
            }
        } else {
            useSerial = false;
        }
        
        boolean isSafe = true;
        
        // The alternate serial is read only after an empty serial. isSafe turns false only when
        // the alternate is also empty; a null alternate keeps isSafe true.
        if (useSerial) {
            serial = DeviceInfoProvider.getAlternateSerial(context);
            
            if (serial != null) {
                if (serial.length() == 0) {
                    isSafe = false;
                }
            }
        }
        
        if (isSafe) {
            // The fields are joined without separators before hashing with the salt, and a missing
            // IMEI or Android ID contributes "".
            String hashTmp = HashUtil.hash(imei + androidId + serial + salt);
            // Characters 7 to 24 of the hash, 18 in all, are re-encoded and given a check
            // character. The hash must therefore be at least 25 characters long.
            String fingerprint8 = hashTmp.substring(7, 25);
            String fingerprint10 = Encoding.encode(fingerprint8);
            this.fingerprint = checksumSuffix(fingerprint10);
        } else {
            // The fallback id is cut the same way, so it also needs at least 25 characters.
            String id = buildFallbackId(context);
            String hashTmp = id.substring(7, 25);
            String hashTmp2 = Encoding.encode(hashTmp);
            this.fingerprint = checksumSuffix(hashTmp2);
        }
        
        // Set from network availability at construction time, not from any property of the
        // identifiers.
        trusted = NetworkUtil.isNetworkAvailable(context);
    }
}
