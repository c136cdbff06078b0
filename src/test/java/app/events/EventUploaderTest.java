/*
 * Runs EventUploader against a real HTTPS server on a loopback port, started before each test and
 * stopped after it, and checks LogEventSink and StringUtils.isBlank with no network at all.
 * startServer makes a new RSA key and a self-signed certificate and puts them in one in-memory key
 * store. That store feeds both the server's key managers and the trust managers, so one SSLContext
 * serves the server and, through uploader(), the client. The /events handler records each request
 * in bodies and replies with whatever status holds at that moment, so a test can change the reply
 * between two calls.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.aps.iva.metrics.types.Event;
import com.amazon.aps.iva.metrics.types.EventCollection;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.x509.X509V1CertificateGenerator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.x500.X500Principal;

import app.text.ConnectionProvider;
import app.text.StringUtils;

/** Events go as JSON to an HTTPS endpoint (a local server with a key made here) or to the log. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EventUploaderTest {

    /**
     * Used both to store the key entry and to init the key manager factory, which must get the
     * same password to recover the private key.
     */
    private static final char[] PASSWORD = "test".toCharArray();
    /**
     * Synchronized because the server's handler thread adds entries while the test thread reads
     * them; each entry is the method, the Content-Type and the body, joined by single spaces.
     */
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile so that a value the test sets is seen by the server thread on the next request.
     */
    private volatile int status = 200;
    private HttpsServer server;
    private SSLContext ssl;

    @Before
    @SuppressWarnings("deprecation")
    public void startServer() throws Exception {
        // A 2048-bit RSA pair made anew for each test; its private key also signs the certificate
        // below.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // Issuer and subject are the same name, so the certificate is self-signed; its CN is the
        // address the client connects to. The generator class is deprecated, hence the suppressed
        // warning on the method.
        X509V1CertificateGenerator cert = new X509V1CertificateGenerator();
        cert.setSerialNumber(BigInteger.ONE);
        cert.setIssuerDN(new X500Principal("CN=127.0.0.1"));
        cert.setSubjectDN(new X500Principal("CN=127.0.0.1"));
        // Valid from a minute ago to an hour ahead, so a small clock difference cannot make it not
        // yet valid while the test runs.
        cert.setNotBefore(new Date(System.currentTimeMillis() - 60_000));
        cert.setNotAfter(new Date(System.currentTimeMillis() + 3_600_000));
        cert.setPublicKey(pair.getPublic());
        cert.setSignatureAlgorithm("SHA256withRSA");
        // Loading with a null stream and a null password gives an empty store that lives only in
        // memory.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        // The chain holds just the self-signed certificate, signed with the pair's own private
        // key.
        keys.setKeyEntry("server", pair.getPrivate(), PASSWORD, new Certificate[]{cert.generate(pair.getPrivate())});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trust comes from the same store, so the certificate in the key entry is the one the
        // trust managers accept.
        tmf.init(keys);
        ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        // Port 0 lets the system choose a free port, which uploader() reads back through
        // getAddress(); a backlog of 0 takes the system default.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/events", exchange -> {
            // The request is recorded before the reply, so bodies grows on every call whatever
            // status is sent back.
            bodies.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The app's provider for this endpoint; only the test trusts the test key, on this connection. */
    private EventUploader uploader() throws IOException {
        // Overrides openConnection so each connection the uploader opens uses the test's socket
        // factory and passes the host-name check for 127.0.0.1.
        return new EventUploader(new ConnectionProvider(new URL("https://127.0.0.1:" + server.getAddress().getPort() + "/events")) {
            @Override
            public HttpsURLConnection openConnection() throws IOException {
                HttpsURLConnection connection = super.openConnection();
                connection.setSSLSocketFactory(ssl.getSocketFactory());
                connection.setHostnameVerifier((host, session) -> "127.0.0.1".equals(host));
                return connection;
            }
        });
    }

    /**
     * One event with a single attribute; each call builds a new but identical collection, so the
     * recorded bodies can be compared directly.
     */
    private static EventCollection collection() {
        return new EventCollection(Collections.singletonList(
                new Event("adStarted", 1700000000000L, Collections.singletonMap("creative", "c1"))));
    }

    @Test
    public void sendEventsPostsJsonAndIsTrueOnlyOn200() throws Exception {
        EventUploader uploader = uploader();

        // A 200 reply makes sendEvents return true, and the request must be a POST of
        // application/json whose body lists the events with name, a numeric timestamp and an
        // attributes object, in that field order.
        assertTrue(uploader.sendEvents(collection()));
        assertEquals("POST application/json {\"events\":[{\"name\":\"adStarted\",\"timestamp\":1700000000000,"
                + "\"attributes\":{\"creative\":\"c1\"}}]}", bodies.get(0));

        // A 204 still reaches the server, so bodies grows to two entries, but sendEvents reports
        // false because the status is not 200.
        status = 204;
        assertFalse(uploader.sendEvents(collection()));
        assertEquals(2, bodies.size());

        // With the server stopped the connection fails, and sendEvents must return false rather
        // than throw.
        server.stop(0);
        assertFalse(uploader.sendEvents(collection()));
    }

    @Test
    public void logSinkLogsTheEventAsJsonAndBlankTextIsKnown() {
        // A null attribute map is written as an empty object, and the line is logged under tag b,
        // where ShadowLog captures it.
        assertTrue(new LogEventSink().send(new Event("adEnded", 5L, null)));
        assertEquals("{\"name\":\"adEnded\",\"timestamp\":5,\"attributes\":{}}", ShadowLog.getLogsForTag("b").get(0).msg);

        // Null, empty and whitespace-only text, tabs and newlines included, count as blank; text
        // with any other character does not.
        assertTrue(StringUtils.isBlank(null));
        assertTrue(StringUtils.isBlank(""));
        assertTrue(StringUtils.isBlank(" \t\n"));
        assertFalse(StringUtils.isBlank(" a "));
    }
}
