/*
 * Address helpers: whether a link stays on the page's site, and query encoding.
 */
package unnamed;

import multime.MultiME;

public final class UrlUtil {
	static {
		MultiME.classLoaded("UrlUtil");
	}

	/** True when url is relative, or has the same host as base */
	public static boolean isLocal(String url, String base) {
		return url.indexOf("://") < 0 || (base != null && base.indexOf("://") >= 0 && host(url).equals(host(base)));
	}

	private static String host(String url) {
		int start = url.indexOf("://") + 3, end = start;
		while (end < url.length() && url.charAt(end) != '/' && url.charAt(end) != ':') {
			end++;
		}
		return url.substring(start, end).toLowerCase();
	}

	/** URL-encodes s as UTF-8 for a query value */
	public static String encode(String s) {
		StringBuffer b = new StringBuffer();
		byte[] bytes;
		try {
			bytes = s.getBytes("UTF-8");
		} catch (Exception e) {
			bytes = s.getBytes();
		}
		for (int i = 0; i < bytes.length; i++) {
			int c = bytes[i] & 255;
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) >= 0) {
				b.append((char) c);
			} else {
				b.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
			}
		}
		return b.toString();
	}
}
