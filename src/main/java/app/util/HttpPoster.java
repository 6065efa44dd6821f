/*
 * Sends a POST with no body to a URL and returns the response text. It adds Basic authentication
 * from any user info in the URL and uses the shared timeout from BaseApplication.
 */
package app.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

public class HttpPoster {

    /**
     * Posts to the address. Returns the response body only for HTTP 200; any other
     * status or any exception yields null.
     */
    public static String postRequest(String address) {
        HttpURLConnection conn = null;
        String decodedString = null;

        try {
            URL url = new URL(address);
            conn = (HttpURLConnection) url.openConnection();   // Open connection
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());

            // Sends HTTP Basic authentication when the address carries user:password@.
            String userInfo = url.getUserInfo();
            if (userInfo != null) {
                // Encodes the user info with the platform default charset, and NO_WRAP keeps the
                // header on one line, so "user:pass" becomes "Basic dXNlcjpwYXNz".
                byte[] credentialBytes = userInfo.getBytes();
                String credential = Base64.encodeToString(credentialBytes, Base64.NO_WRAP);
                conn.setRequestProperty("Authorization", "Basic " + credential);
            }

            // Both timeouts are 120000 ms unless BaseApplication.timeout was changed before this
            // call.
            conn.setReadTimeout(BaseApplication.timeout);//millis
            conn.setConnectTimeout(BaseApplication.timeout);//millis
            conn.setRequestMethod("POST");
            conn.setDoInput(true);

            // No body is written, so this call sends the request and blocks until the status line
            // arrives.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream responseStream = conn.getInputStream();
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                int current;
                // Copies the stream one byte at a time, and the collected bytes are then decoded
                // with the platform default charset.
                while ((current = responseStream.read()) != -1) {
                    bao.write(current);
                }
                byte[] decBytes = bao.toByteArray();
                decodedString = new String(decBytes);
            }

        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Runs on success and failure alike; conn is still null if the URL constructor or
            // openConnection threw.
            if (conn != null) conn.disconnect();
        }
        return decodedString;
    }
}
