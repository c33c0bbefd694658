/*
 * Static helpers provide an MD5 hex digest, Jackson conversion between JSON and objects, and
 * logging controlled by a flag. Both JSON methods share one ObjectMapper, created by whichever
 * method is called first. Every helper except printLog catches its exception and returns null
 * instead of throwing.
 */
package com.galravia.mmo.notify;

import android.util.Log;

import java.security.MessageDigest;

import org.codehaus.jackson.map.ObjectMapper;

public class Tools {
	private static boolean mShowLog = true;

	/**
	 * 计算MD5值
	 * 
	 * @param source
	 * @return
	 */
	public static String getMD5(byte[] source) {
		String s = null;
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest md = MessageDigest
					.getInstance("MD5");
			md.update(source);
			byte tmp[] = md.digest();
			// The 16 digest bytes become 32 hex characters, split into a high nibble and then a
			// low nibble. For example, byte 0xA5 gives 'a' then '5'. Masking with 0xf after the
			// shift keeps negative bytes in the 0–15 range.
			char str[] = new char[32];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte byte0 = tmp[i];
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			s = new String(str);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static ObjectMapper objectMapper;

	/**
	 * 解析Json至相应对象
	 * 
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static <T> T parseJsonToObj(String json, Class<T> clazz) {
		if (objectMapper == null) {
			objectMapper = new ObjectMapper();
		}
		T pojo = null;
		try {
			// Returns null if the JSON is malformed or does not fit clazz.
			pojo = objectMapper.readValue(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pojo;
	}

	public static String parseObjToJson(Object object) {
		if (objectMapper == null) {
			objectMapper = new ObjectMapper();
		}

		String result = null;
		try {
			// Returns null if serialization fails, logging only the exception message.
			result = objectMapper.writeValueAsString(object);

		} catch (Exception e) {
			Log.d("Tools", "Parse Object to Json Failed! " + e.getMessage());
		}

		return result;
	}

	public static void printLog(String msg) {
		if (mShowLog) {
			Log.d("HQG+++", msg);
		}
	}
}
