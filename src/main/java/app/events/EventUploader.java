package app.events;

import android.util.Log;

import com.amazon.aps.iva.metrics.types.EventCollection;
import com.amazon.aps.iva.util.LogUtils;
import com.google.gson.Gson;

import app.json.GsonProvider;

import app.text.ConnectionProvider;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Uploads event collections as JSON to a remote endpoint.
 */
public class EventUploader {

    public final ConnectionProvider connectionProvider;
    public final Gson gson;

    public EventUploader(final ConnectionProvider connectionProvider) {
        this.connectionProvider = connectionProvider;
        this.gson = GsonProvider.builder().build();
    }

    /**
     * Closes the output stream, if any, and disconnects the connection, logging any failure.
     * The input stream is not used.
     */
    public final void closeQuietly(InputStream inStream, OutputStream out, HttpsURLConnection urlConnection) {

        // out stays null when configuration failed, so only a stream that was opened gets closed.
        if (out != null) {
            try {
                out.close();
            } catch (RuntimeException | IOException e) {
                Log.e("c", "Unable to close the out stream", e);
            }
        }

        try {
            urlConnection.disconnect();
        } catch (RuntimeException e) {
            Log.e("c", "Unable to close the url connection", e);
        }

    }


    /**
     * Configures the connection for a JSON POST request and connects it.
     *
     * @return true if the connection was configured and connected, false otherwise
     */
    public final boolean configureConnection(HttpsURLConnection urlConnection) {

        try {
            // Connecting and each read wait at most 5000 ms.
            urlConnection.setReadTimeout(5000);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            // A length of 0 selects the default chunk size, so the body is streamed without a
            // Content-Length header.
            urlConnection.setChunkedStreamingMode(0);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            // Every setter above must run before connect(). Once connected they throw
            // IllegalStateException, which sendEvents catches as a RuntimeException.
            urlConnection.connect();

            return true;
        } catch (IOException e) {
            Log.e("c", "Error in setting the connection parameter:", e);
        }

        return false;
    }

    /**
     * This method sends the data to remote endpoint.
     *
     * @return true if endpoint accepted events
     */
    public boolean sendEvents(final EventCollection collection) {
        final String json = gson.toJson(collection);
        boolean isSendSuccess = false;
        HttpsURLConnection urlConnection = null;
        OutputStream out = null;
        try {
            urlConnection = connectionProvider.openConnection();

            if (configureConnection(urlConnection)) {
                out = new BufferedOutputStream(urlConnection.getOutputStream());
                out.write(json.getBytes());
                out.flush();

                LogUtils.d("c", "Sending the event data: %s", json);

                // Blocks until the response arrives, bounded by the read timeout.
                final int responseCode = urlConnection.getResponseCode();
                LogUtils.d("c", "Response code received : %s", String.valueOf(responseCode));
                // Only 200 counts as success. Any other code, including other 2xx codes, returns
                // false.
                if (responseCode == 200) {
                    isSendSuccess = true;
                }
            }
        } catch (RuntimeException | IOException e) {
            Log.e("c", "Error in sendData: ", e);

        } finally {
            // Runs on every path, so the stream and connection are released even after a write
            // failure.
            closeQuietly(null, out, urlConnection);
        }
        return isSendSuccess;
    }
}
