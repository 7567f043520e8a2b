/*
 * Builds a multipart/form-data body by hand: two text fields written by field, then the file part
 * streamed by copy, then the closing boundary. uploadFile then reads the whole reply and turns its
 * JSON "result" into "1" or "0", so callers only see success or failure. Every failure path
 * returns "0", and the connection is always closed at the end.
 */
package io.dcloud.H53CF7286.Net;

import android.util.Log;

import io.dcloud.H53CF7286.Activity.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the user's head picture. Blocks: call it off the main thread.
 */
public class HttpUpPicture {

	private static final String PATH = "/user/uploadHeadImg";

	/**
	 * Sends file as a multipart POST (fields "key", "userId" and the picture "file") to the shop server. Returns
	 * "1" when the server answers result 200, else "0".
	 */
	public static String uploadFile(File file, String userId) {
		// The random boundary makes it unlikely that the marker appears inside the picture bytes.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(HTTPConnection.baseUrl() + PATH).openConnection();
			conn.setDoOutput(true);
			// 30 s for connecting and 30 s for each read.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// Opening the output stream sends the request line and headers, so the properties
			// above must already be set.
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			field(out, boundary, "key", MyApp.getMD5_KEY());
			field(out, boundary, "userId", userId);
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				copy(in, out);
			} finally {
				// Closed in finally so the file is released even when copying fails.
				in.close();
			}
			// The final boundary ends with "--", which marks the end of the body.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.flush();
			// Integer division picks the status class: 500 gives 5, so the method returns "0"
			// without reading the body.
			if (conn.getResponseCode() / 100 != 2) {
				return "0";
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(conn.getInputStream(), body);
			// The body must be a JSON object with an int "result"; a missing key throws
			// JSONException and ends in "0".
			return new JSONObject(body.toString("UTF-8")).getInt("result") == 200 ? "1" : "0";
		} catch (IOException | JSONException e) {
			Log.i("HttpUpPicture", "upload failed: " + e.getMessage());
			return "0";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void field(DataOutputStream out, String boundary, String name, String value) throws IOException {
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
				+ (value == null ? "" : value) + "\r\n").getBytes("UTF-8"));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		// Stops once read returns -1 at the end of the stream.
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
	}
}
