package app.util;

import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

public class HttpPoster {

    /**
     * The argument is used as the URL. Returns the response body only for HTTP 200; any other
     * status or any exception yields null.
     */
    public static String postRequest(String json) {
        HttpURLConnection conn = null;
        String decodedString = null;
        if (Build.VERSION.SDK_INT > 9) {
        }

        try {
            URL url = new URL(json);
            conn = (HttpURLConnection) url.openConnection();   // Open connection
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());

            // Sends HTTP Basic authentication when the address carries user:password@.
            String name = url.getUserInfo();
            if (name != null) {
                byte[] fileBytes = name.getBytes();
                String base64String = Base64.encodeToString(fileBytes, Base64.NO_WRAP);
                conn.setRequestProperty("Authorization", "Basic " + base64String);
            }

            conn.setReadTimeout(BaseApplication.timeout);//millis
            conn.setConnectTimeout(BaseApplication.timeout);//millis
            conn.setRequestMethod("POST");
            conn.setDoInput(true);

            // This call performs the connection and the request. Exceptions from here on are
            // caught below, and the method then returns null.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream responseStream = conn.getInputStream();
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                int current;
                // Reads byte by byte until end of stream, so the whole body is buffered in memory.
                while ((current = responseStream.read()) != -1) {
                    bao.write(current);
                }
                byte[] decBytes = bao.toByteArray();
                // Decoded with the platform default charset.
                decodedString = new String(decBytes);
            }

        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Runs on success and failure alike, releasing the connection whenever one was opened.
            if (conn != null) conn.disconnect();
        }
        return decodedString;
    }
}
