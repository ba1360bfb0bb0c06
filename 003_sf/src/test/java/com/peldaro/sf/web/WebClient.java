package com.peldaro.sf.web;

import com.peldaro.sf.stubs.AppServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the stand-in server with the web apps and talks to it over HTTP as one signed-in user,
 * keeping the session cookie.
 */
public class WebClient {

	public static int port;

	/** The signed-in user; another value is another identity in the same session. */
	String ssoId;
	private String cookie = null;

	public int status;
	public String body;
	public String location;

	public static void start() throws Exception {
		port = AppServer.start("src/main/webapp", "src/main/axis");
	}

	public WebClient(String ssoId) {
		this.ssoId = ssoId;
	}

	public static String url(String path) {
		return "http://localhost:" + port + path;
	}

	/**
	 * POSTs the form (name, value, name, value, ...) to the path of the Sawfish web app, with the
	 * SSO headers of this user; returns the page.
	 */
	public String post(String path, String... form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url("/sawfish/" + path)).openConnection();
		connection.setInstanceFollowRedirects(false);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		if (null != ssoId) {
			connection.setRequestProperty("sso_uid", ssoId);
			connection.setRequestProperty("sso_firstname", "First");
			connection.setRequestProperty("sso_lastname", ssoId);
		}
		if (null != cookie) {
			connection.setRequestProperty("Cookie", cookie);
		}
		StringBuffer data = new StringBuffer();
		for (int i = 0; i + 1 < form.length; i += 2) {
			data.append(i > 0 ? "&" : "").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		OutputStream out = connection.getOutputStream();
		out.write(data.toString().getBytes("UTF-8"));
		out.close();
		status = connection.getResponseCode();
		location = connection.getHeaderField("Location");
		String setCookie = connection.getHeaderField("Set-Cookie");
		if (null != setCookie) {
			cookie = setCookie.substring(0, setCookie.indexOf(';'));
		}
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; null != in && (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		body = bytes.toString("UTF-8");
		return body;
	}

	/**
	 * Submits the form of the page that holds the given text to worklist.do as a browser does: each
	 * hidden or text input with its value, unless the user chooses another (name, value, ...).
	 */
	public String submit(String page, String formText, String... chosen) throws Exception {
		int at = page.indexOf(formText);
		String form = page.substring(page.lastIndexOf("<form", at), page.indexOf("</form>", at));
		Map<String, String> values = new LinkedHashMap<String, String>();
		Matcher input = Pattern.compile("<input type=\"(?:hidden|text)\" name=\"(\\w+)\"(?: value=\"([^\"]*)\")?").matcher(form);
		while (input.find()) {
			values.put(input.group(1), null == input.group(2) ? "" : input.group(2));
		}
		for (int i = 0; i + 1 < chosen.length; i += 2) {
			values.put(chosen[i], chosen[i + 1]);
		}
		List<String> fields = new ArrayList<String>();
		for (Map.Entry<String, String> field : values.entrySet()) {
			fields.add(field.getKey());
			fields.add(field.getValue());
		}
		return post("worklist.do", fields.toArray(new String[fields.size()]));
	}
}
