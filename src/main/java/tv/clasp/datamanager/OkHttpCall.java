/*
 * Sends blocking HTTP GET and JSON POST requests with OkHttp and returns each response body as a
 * string, or an empty string if anything throws. One shared instance is handed out by the static
 * accessor. Its GET client is built once, with 20-second timeouts, and then reused. Each call
 * keeps its request and response in instance fields, then clears the request and closes the
 * response in a finally block. execute() blocks the calling thread until the reply arrives or a
 * timeout fires.
 */
package tv.clasp.datamanager;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tv.clasp.util.Utilities;

public class OkHttpCall {

    private OkHttpClient client;
    private Request request;
    private Response response;

    /**
     * Holds the one instance the accessor hands out, created on first request.
     */
    private static OkHttpCall retrofitCall;
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private OkHttpCall() {

    }

    /**
     * Returns the shared instance, creating it on the first call. Later calls get the same object,
     * so its client and request fields are shared by all callers.
     */
    public static OkHttpCall getokHttpCLient() {
        if (retrofitCall == null) {
            retrofitCall = new OkHttpCall();
        }
        return retrofitCall;
    }
    
    private OkHttpClient.Builder createBuildder(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, write and read timeouts are all 20 seconds. A call that runs past one throws,
        // and the request methods turn that into an empty string.
        builder.connectTimeout(20, TimeUnit.SECONDS).writeTimeout(20,TimeUnit.SECONDS).readTimeout(20,TimeUnit.SECONDS);
        return builder;
    }

    public String makeHttpRequest(String url) {
        String response = "";
        try {
            
            // Built on the first GET and reused by every later one, so OkHttp's connection pool is
            // kept between calls.
            if (client == null)
                client = createBuildder().build();
            
            request = new Request.Builder()
                    .url(url)
                    .build();
            
            this.response = client.newCall(request).execute();
            // The body is read fully into a string. A failure here or in execute is caught below,
            // and the result stays empty.
            response = this.response.body().string();

        } catch (Exception e) {
            Utilities.logDebug(e.getMessage());
        } finally {
            if (request != null)
                request = null;
            // Closing the response frees its connection even when reading the body threw.
            if (this.response != null)
                this.response.close();
        }

        return response;
    }

    public String makeHttpPostRequest(String url, String json) {
        String response = "";
        try {
            // Only spaces are escaped, so "a b" becomes "a%20b". Other characters pass as given,
            // and GET URLs get no such change.
            url = url.replace(" ", "%20");
            // A new client with OkHttp's default settings is made for each POST, so the 20-second
            // timeouts above do not apply here.
            OkHttpClient client = new OkHttpClient();

            // The body is sent as UTF-8 JSON under the JSON media type.
            RequestBody body = RequestBody.create(json, JSON);
            request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            this.response = client.newCall(request).execute();
            response = this.response.body().string();

        } catch (Exception e) {
            Utilities.logDebug(e.getMessage());
        } finally {
            if (request != null)
                request = null;
            if (this.response != null)
                this.response.close();
        }

        return response;
    }
}
