package app.text;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Opens connections to one fixed https endpoint. EventUploader configures and connects each one
 * itself, so openConnection returns it untouched.
 */
public class ConnectionProvider {

    private final URL url;

    /**
     * @throws IllegalArgumentException if the URL is not an https URL
     */
    public ConnectionProvider(final URL url) {
        if (url == null || !"https".equalsIgnoreCase(url.getProtocol())) {
            throw new IllegalArgumentException("An https URL is required: " + url);
        }
        this.url = url;
    }

    /**
     * Returns a new, unconnected connection to the endpoint. Nothing is sent until the caller
     * connects it.
     */
    public HttpsURLConnection openConnection() throws IOException {
        return (HttpsURLConnection) url.openConnection();
    }
}
