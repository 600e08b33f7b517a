/*
 * Generates random UUID strings, either in the standard hyphenated form or with the hyphens
 * removed by splitting on "-" and joining the pieces back together.
 */
package com.jalroza.huoban.utils;

import java.util.UUID;

/**
 * 功能：uuid的
 *
 */
public class GUIDUtil {
	/**
	 * 功能：生成uuid
	 * 
	 * @return　String
	 */
	public static String createUUID() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	/**
	 * 功能：uuid去掉横线
	 * 
	 * @return　String
	 */
	public static String getUUIDStr() {
		String uuid = createUUID();
		// A random UUID prints as five hyphen-separated hex groups, so joining the parts gives a
		// 32-character hex string.
		String[] parts = uuid.split("-");
		StringBuffer s2 = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			s2.append(parts[i]);
		}
		return s2.toString();
	}
}
