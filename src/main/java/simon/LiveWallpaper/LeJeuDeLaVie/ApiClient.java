/*
 * Talks to a remote HTTP API and decodes run-length encoded cell patterns. connect and
 * fetchRatings each build a client with createHttpClient, send a GET, read the body through
 * readStream and parse it as JSON, while fetchUrl discards the reply. connect sends a per-install
 * key that getUserKey creates and saves in the default shared preferences on first use.
 * decodePattern expands pattern text into rows of 'o' and 'b' through expandToken and repeat, and
 * parseGrid turns such rows, headed by a column count and a row count, into a 0/1 grid.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.StringTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient {

	static ArrayList ratings;

	/**
	 * Tell the server that this user used this particular app
	 */
	public static String connect(final Context context) {
		// Returns the "REPONSE" field of the server's JSON object, or null when the URI is
		// invalid, the request throws, the reply has no body or the body is not such JSON.
		final HttpClient httpClient = createHttpClient();

		URI uri;
		try {
			uri = new URI(
					"http://www.api-host.example/android/apiAndroid.php?app=life-lw&method=connect&user="
							+ URLEncoder.encode(getUserKey(context)));
		} catch (final URISyntaxException e) {
			e.printStackTrace();
			return null;
		}
		final HttpGet httpGet = new HttpGet(uri);

		String reponse = null;

		InputStream stream = null;
		JSONObject json = null;
		try {
			final HttpResponse httpResponse = httpClient.execute(httpGet);
			final HttpEntity entity = httpResponse.getEntity();
			if (entity == null) {
				return null;
			}
			stream = entity.getContent();
			final String result = readStream(stream);
			try {
				json = new JSONObject(result);
				reponse = json.getString("REPONSE");
			} catch (final JSONException e) {
				e.printStackTrace();
			}
		} catch (final ClientProtocolException e) {
			return null;
		} catch (final IOException e) {
			return null;
		}
		try {
			stream.close();
		} catch (final ClientProtocolException e) {
		} catch (final IOException e) {
			return null;
		}
		return reponse;
	}

	/**
	 * Reads all lines in the platform default charset and adds "\n" after each; on an I/O error it
	 * returns what was read so far, and the finally block closes the stream in every case.
	 */
	private static String readStream(final InputStream stream) {

		final BufferedReader reader = new BufferedReader(new InputStreamReader(
				stream));
		final StringBuilder sBuilder = new StringBuilder();
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sBuilder.append(line + "\n");
			}
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return sBuilder.toString();
	}

	/**
	 * Returns text joined to itself count times, e.g. repeat("o", 3) is "ooo". For any count of 1
	 * or less, text is returned once.
	 */
	private static String repeat(final String text, final int count) {
		String result = text;
		for (int i = 0; i < count - 1; i++) {
			result += text;
		}
		return result;
	}

	/**
	 * Builds one RatingInfo per array element from its NUMBER, RATING and ID_OBJECT fields. An I/O
	 * error or bad URI returns null; no body or a protocol error from the request returns an empty
	 * list; a JSON error keeps the entries built before it.
	 */
	public static ArrayList fetchRatings() {
		final ArrayList list = new ArrayList();
		final HttpClient httpClient = createHttpClient();

		URI uri;
		try {
			uri = new URI(
					"http://www.api-host.example/android/apiAndroid.php?app=life-lw&method=getRatings");
		} catch (final URISyntaxException e) {
			e.printStackTrace();
			return null;
		}
		final HttpGet httpGet = new HttpGet(uri);

		InputStream stream = null;
		try {
			final HttpResponse httpResponse = httpClient.execute(httpGet);
			final HttpEntity entity = httpResponse.getEntity();
			if (entity != null) {
				stream = entity.getContent();
				final String result = readStream(stream);
				try {
					final JSONArray json = new JSONArray(result);
					for (int i = 0; i < json.length(); i++) {
						RatingInfo note = new RatingInfo(
								json.getJSONObject(i).getInt("NUMBER"), json.getJSONObject(i)
										.getString("RATING"), json.getJSONObject(i)
										.getInt("ID_OBJECT"));
						list.add(note);
					}
				} catch (final JSONException e) {
					e.printStackTrace();
				}
				stream.close();
			}
		} catch (final ClientProtocolException e) {
		} catch (final IOException e) {
			return null;
		}
		return list;
	}

	/**
	 * Open a particular URL, ignoring the response
	 */
	public static void fetchUrl(final String url) {
		final HttpClient httpClient = createHttpClient();

		URI uri;
		try {
			uri = new URI(url);
		} catch (final URISyntaxException e) {
			e.printStackTrace();
			return;
		}
		final HttpGet httpGet = new HttpGet(uri);

		try {
			httpClient.execute(httpGet);
		} catch (final ClientProtocolException e) {
			return;
		} catch (final IOException e) {
			return;
		} finally {
			// Runs whether execute succeeds or throws, so the client's connections are released
			// either way.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Generate or get (in case of already computed) the userKey (unique user
	 * identifier)
	 */
	private static String getUserKey(final Context context) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (!prefs.contains("user_key")) {
			String name = "";
			final String reference = "abcdefghijklmnopqrstuvwxyz1234567890";
			// Math.random() is below 1, so each scaled index truncates to 0..35, a valid position
			// in the 36-character reference.
			for (int i = 0; i < 15; i++) {
				final double index = Math.random() * reference.length();
				name += reference.charAt((int) index);
			}
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putString("user_key", name);
			// commit writes synchronously, so later calls take the else branch and return this
			// same key.
			editor.commit();
			return name;
		} else {
			return prefs.getString("user_key", "null");
		}
	}

	/**
	 * Expand a run-length encoded pattern into a simple string with all
	 * cells, one line per row, keeping the two header lines
	 */
	public static String decodePattern(final String pattern) {
		String runs = "";
		String result = "";
		final Scanner lines = new Scanner(pattern);
		// These two lines are copied without filtering, so the input needs at least two lines.
		result += lines.nextLine() + "\n";
		result += lines.nextLine() + "\n";
		while (lines.hasNext()) {
			final String line = lines.nextLine();
			// Lines starting with '#' or 'x' are dropped; the rest are joined with no separator,
			// so rows split only at '$' marks, not at input line breaks.
			if (line.startsWith("#") || line.startsWith("x")) {
			} else {
				runs += line;
			}
		}
		// A space after each 'b', 'o' and '$' cuts the runs into tokens, e.g. "3b2o$" gives tokens
		// "3b", "2o" and "$", which expand to "bbboo" and a newline.
		runs = runs.replaceAll("b", "b ");
		runs = runs.replaceAll("o", "o ");
		runs = runs.replaceAll("\\$", "\\$ ");
		lines.close();
		final Scanner runLines = new Scanner(runs);
		while (runLines.hasNext()) {
			final String runLine = runLines.nextLine();
			final StringTokenizer st = new StringTokenizer(runLine, " ");
			while (st.hasMoreTokens()) {
				result += expandToken(st.nextToken());
			}
			result += "\n";
		}

		return result;
	}

	/**
	 * The throwaway client only lends its default parameters and scheme registry; the returned
	 * client pools connections through a ThreadSafeClientConnManager.
	 */
	private static HttpClient createHttpClient() {
		final DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
		final ClientConnectionManager manager = defaultHttpClient
				.getConnectionManager();
		final HttpParams params = defaultHttpClient.getParams();
		return new DefaultHttpClient(
				new ThreadSafeClientConnManager(params,
						manager.getSchemeRegistry()), params);
	}

	static int[][] parseGrid(final String decoded) {
		final Scanner s = new Scanner(decoded);
		final int columns = Integer.valueOf(s.nextLine());
		final int[][] result = new int[Integer.valueOf(s.nextLine())][columns];
		// row starts at -1 and rises before each line, so the first line after the two counts
		// fills row 0; extra lines, or an 'o' beyond the column count, throw
		// ArrayIndexOutOfBoundsException.
		int row = -1;
		while (s.hasNext()) {
			final String line = s.nextLine();
			row++;
			// An 'o' sets 1, a space ends the row early, and any other character such as 'b'
			// leaves 0.
			for (int k = 0; k < line.length(); k++) {
				if (line.charAt(k) == 'o') {
					result[row][k] = 1;
				} else if (line.charAt(k) == ' ')
					break;
			}
		}
		s.close();
		return result;
	}

	private static String expandToken(String token) {
		// Every '$' becomes a newline, so "3$" turns into "3\n" and the switch repeats it to three
		// newlines; the last character is then no longer '$', so the loop runs at most once.
		while (String.valueOf(token.charAt(token.length() - 1)).equals("$")) {
			token = token.replaceAll("\\$", "\n");
		}
		// Length 2, 3 or 4 means a count of 1 to 3 digits before one tag, e.g. "12b" gives twelve
		// 'b'; other lengths, such as a bare "o", return unchanged.
		switch (token.length()) {
			case 2:
				token = repeat(String.valueOf(token.charAt(1)),
						Integer.valueOf(token.substring(0, 1)));
				break;
			case 3:
				token = repeat(String.valueOf(token.charAt(2)),
						Integer.valueOf(token.substring(0, 2)));
				break;
			case 4:
				token = repeat(String.valueOf(token.charAt(3)),
						Integer.valueOf(token.substring(0, 3)));
				break;
		}
		return token;
	}
}
