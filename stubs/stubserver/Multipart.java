// Stand-in for the app's real server (which cannot be had here), for local runs and tests:
// the small multipart/form-data reader that StubServer uses for the picture uploads.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 读取 multipart/form-data 请求体：字段名 → 字段内容（文本字段和文件都是字节）。
 */
final class Multipart {

	private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

	private Multipart() {
	}

	static Map<String, byte[]> parse(byte[] body, String contentType) {
		Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
		String boundary = null;
		for (String item : contentType.split(";")) {
			item = item.trim();
			if (item.regionMatches(true, 0, "boundary=", 0, 9)) {
				boundary = item.substring(9).replace("\"", "");
			}
		}
		if (boundary == null || boundary.isEmpty()) {
			return parts;
		}
		byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, first, 0);
		int delimiterLength = first.length;
		while (pos >= 0) {
			int start = pos + delimiterLength;
			// 结束分隔符 "--boundary--"
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int headerEnd = indexOf(body, blank, start);
			if (headerEnd < 0) {
				break;
			}
			int end = indexOf(body, next, headerEnd + blank.length);
			if (end < 0) {
				break;
			}
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			Matcher m = NAME.matcher(headers);
			if (m.find()) {
				parts.put(m.group(1), Arrays.copyOfRange(body, headerEnd + blank.length, end));
			}
			pos = end;
			delimiterLength = next.length;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
