package tv.clasp.datamanager;

public class HttpManager {

    private OkHttpCall okHttpCall = null;

    /**
     * This methods sends the http request to get the response.
     * @param url -> url of the request.
     * @param isCancel -> represents whether request is cancelled or not.
     * @return response of the request.
     */
    public String getDataFromServer(String url, boolean isCancel) {

        // A cancelled request returns an empty string and makes no network call.
        if (isCancel)
            return "";

        // The shared OkHttpCall is fetched on first use and then reused by both request methods.
        if (okHttpCall == null) {
            okHttpCall = OkHttpCall.getokHttpCLient();
        }
        
        return okHttpCall.makeHttpRequest(url);
    }

    /**
     * This method sends a post request to the http.
     * @param url -> url of the request where it will load data.
     * @param json -> json body which is to be posted on the cloud.
     * @return -> the response of the request.
     */
    public String getPostDataFromServer(String url, String json) {

        if (okHttpCall == null) {
            okHttpCall = OkHttpCall.getokHttpCLient();
        }
        return okHttpCall.makeHttpPostRequest(url, json);
    }

}
