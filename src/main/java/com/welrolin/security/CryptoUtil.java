/*
 * Static helpers for a random alphanumeric string and a lowercase hex MD5 digest. md5 hashes the
 * string's bytes in the chosen charset, and toHex turns each digest byte into two hex characters.
 */
package com.welrolin.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * 随机字符串与MD5摘要工具
 */

public final class CryptoUtil {
	/**
	 * 生成随机字符串(只含字母和数字)，从数组末尾向前填入指定个数的字符，结果总长为32
	 * 
	 * @param length
	 *            填入的字符个数
	 * @param r
	 *            Random,调用者需要自行生成和预先设置种子
	 * @return 生成的随机字符串
	 */
	public static String randomString(int length, Random r) {
		char[] str = new char[32];
		while (length != 0) {
			// Candidates fall in 0x20 to 0x7A; any that is not a letter or digit is redrawn, which
			// leaves digits, A–Z and a–z.
			char code = (char) (r.nextInt(0x5b) + 0x20);
			if ((!Character.isLetter(code)) && (!Character.isDigit(code))) {
				continue;
			}
			if ((code >= 0xdc00) && (code <= 0xdfff))
			{
				if (length - 1 != 0) {
					// 低代理项放在后面
					str[--length] = code;
					// 前面补一个高代理项(0xd800至0xd87f)
					code = (char) (r.nextInt(0x80) + 0xd800);
				} else {
					continue;
				}
			} else if ((code >= 0xd800) && (code <= 0xdb7f)) {
				if (length - 1 != 0) {
					// 后面补一个低代理项(0xdc00至0xdc7f)，高代理项放在前面
					str[--length] = (char) (r.nextInt(0x80) + 0xdc00);
				} else {
					continue;
				}
			} else if ((code >= 0xdb80) && (code <= 0xdbff)) { // 私用区高代理项，重新生成
				continue;
			}
			str[--length] = code;
		}
		return new String(str);
	}

	// 十六进制字符表，用于toHex
	private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	/**
	 * 将byte数组转为16进制字符串.
	 * 
	 * @param b
	 *            byte数组
	 * @return 16进制字符串
	 */
	private static String toHex(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// Bytes are signed, so negatives are moved into 0–255: -1 becomes 255, giving d1 15
			// and d2 15, which is "ff".
			int n = b[i];
			if (n < 0)
				n = 256 + n;
			int d1 = n / 16;
			int d2 = n % 16;
			resultSb.append(hexDigits[d1] + hexDigits[d2]);
		}
		return resultSb.toString();
	}

	// /////////////////////////关于MD5的摘要行为//////////////////////////////////
	/**
	 * 获取MD5校验值
	 * 
	 * @param origin
	 *            源字符串
	 * @param charsetName
	 *            字符集 ""为平台默认,勿传null
	 * @return MD5校验值，出错时返回源字符串
	 */
	public static String md5(String origin, String charsetName) {
		// Starts as a copy of origin, so origin is returned unchanged if MD5 or the charset is not
		// available.
		String resultString = new String(origin);
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// An empty charsetName uses the platform default charset; an unknown name throws the
			// caught UnsupportedEncodingException. The 16-byte digest becomes 32 hex characters.
			if ("".equals(charsetName)) {
				resultString = toHex(md.digest(resultString.getBytes()));
			} else {
				resultString = toHex(md.digest(resultString
						.getBytes(charsetName)));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return resultString;
	}
	
	
	
}
