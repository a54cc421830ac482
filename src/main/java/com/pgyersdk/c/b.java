/*
 * Returns n as decimal text, so 1072 becomes "1072".
 */
package com.pgyersdk.c;

public class b {
	public static String a(int n) {
		return String.valueOf(n);
	}
}
