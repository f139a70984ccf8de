/*
 * Packs a numeric user id into an 18-character payment code and recovers it. encodeUserId derives
 * a divisor x from an HMAC-SHA1 over a fixed label plus a minute counter, then writes 25, x, the
 * scaled quotient and the remainder. parseUserId needs no key or clock because x travels inside
 * the code.
 */
package cn.zendavia.shoukuan.biz;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 从二维码中解析出用户ID
 * 
 */
public class ParseUserQcode {

	private final int FACTOR = 5;
	private final String PAYCODE_KEY = "payCodeKey";
	private final int CLOCK_STEP = 60;
	private final String HMAC_KEY = "HMAC_KEY_PLACEHOLDER";

	public String encodeUserId(long userId) throws NoSuchAlgorithmException,
			InvalidKeyException {

		// Seconds divided by CLOCK_STEP give a counter that moves every 60 seconds, so the same id
		// yields a different code each minute.
		String hashData = PAYCODE_KEY
				+ (int) ((System.currentTimeMillis() / 1000) / CLOCK_STEP);

		SecretKeySpec secretKeySpec = new SecretKeySpec(HMAC_KEY.getBytes(),
				"HmacSHA1");

		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(secretKeySpec);

		byte[] rawHmac = mac.doFinal(hashData.getBytes());

		StringBuilder sb = new StringBuilder();
		for (byte b : rawHmac)
			sb.append(byteToHexString(b));

		String sbString = sb.toString();

		String[] n = {
				sbString.substring(0, 5),
				sbString.substring(5, 10),
				sbString.substring(10, 15),
				sbString.substring(15, 20) };
		long[] m = { Long.parseLong(n[0], 16), Long.parseLong(n[1], 16),
				Long.parseLong(n[2], 16), Long.parseLong(n[3], 16) };
		long tmp = (m[0] << 24) + (m[1] << 16)
				+ (m[2] << 8) + m[3];
		// The hex groups are combined and reduced modulo 10000, so x lies in 0 to 9999 and always
		// fits the four digits it is padded to.
		long x = (long) (tmp % Math.pow(10, 4));
		// Example: userId 123456 with x 1234 gives y = 100 + 6170 = 6270 and z = 56, so the code
		// is 25 1234 00006270 0056.
		long y = (userId / x) + FACTOR * x;
		long z = userId % x;
		String xs = String.format("%04d", x).substring(0, 4);
		// The id decodes back only while y fits in eight digits.
		String ys = String.format("%08d", y).substring(0, 8);
		String zs = String.format("%04d", z).substring(0, 4);

		return new StringBuilder().append("25").append(xs).append(ys)
				.append(zs).toString();
	}

	private String byteToHexString(byte ib) {
		char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
				'b', 'c', 'd', 'e', 'f' };
		char[] ob = new char[2];
		// A byte widens to a signed int, so the mask keeps only four bits; -1 becomes ff.
		ob[0] = digits[(ib >>> 4) & 0xf];
		ob[1] = digits[ib & 0xf];
		return new String(ob);
	}

	/**
	 * Expects at least 18 digits and skips the leading 25; y minus 5x gives userId / x, and x
	 * times that plus z restores the id, 123456 in the example above.
	 */
	public long parseUserId(String payCode) {
		String x = payCode.substring(2, 6);
		String y = payCode.substring(6, 14);
		String z = payCode.substring(14, 18);
		long xl, yl, zl;
		xl = Long.parseLong(x);
		yl = Long.parseLong(y);
		zl = Long.parseLong(z);
		yl = yl - FACTOR * xl;
		long userId = xl * yl + zl;
		return userId;
	}

}
