/*
 * Builds WSSE UsernameToken header values from a fixed username and password. Each getWsseHeader
 * call draws a fresh 16-byte random nonce and a UTC timestamp precise to the second, hashes nonce,
 * timestamp and password together, and embeds all three values in the header.
 * getAuthorizationHeader returns the fixed profile string that accompanies it.
 */
package cn.zendavia.shoukuan.net;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * WSSE UsernameToken：摘要为 base64(sha1(nonce + created + password))
 */
public class WsseToken {
	private String username;
	private String password;

	public WsseToken(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getWsseHeader() {
		byte[] nonce = new byte[16];
		new SecureRandom().nextBytes(nonce);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		String created = format.format(new Date());
		String digest;
		try {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			sha1.update(nonce);
			sha1.update((created + password).getBytes("UTF-8"));
			// NO_WRAP keeps the base64 on one line, which a header value needs.
			digest = Base64.encodeToString(sha1.digest(), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, such as SHA-1 or UTF-8 being unavailable, surfaces as an unchecked
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
		return "UsernameToken Username=\"" + username + "\", PasswordDigest=\"" + digest
				+ "\", Nonce=\"" + Base64.encodeToString(nonce, Base64.NO_WRAP) + "\", Created=\"" + created + "\"";
	}

	public String getAuthorizationHeader() {
		return "WSSE profile=\"UsernameToken\"";
	}
}
