/*
 * Parses raw server data on a background thread and hands the result to a callback on the UI
 * thread. Only tag 500 is handled: the raw data must be a JSON string with a "tp" object, and each
 * key/value pair of that object becomes a TrickPlayModel in a list. Any other tag, or any parse
 * failure, yields a bare new Object instead of a list, so the callback has to check the type it
 * receives.
 */
package tv.clasp.datamanager;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import tv.clasp.dto.TrickPlayModel;
import tv.clasp.util.GetDataCallBack;
import tv.clasp.util.Utilities;

public class ParseJsonData extends AsyncTask<Void, Void, Object> {

    private Object rawdata;
    
    private GetDataCallBack callBack;
    private int TAG;
    ArrayList arrayListTrickPlay = new ArrayList();

    public ParseJsonData(Object rawdata, int TAG, GetDataCallBack callBack) {
        this.rawdata = rawdata;
        this.callBack = callBack;
        this.TAG = TAG;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Void... voids) {

        // Placeholder returned when the tag is not 500 or parsing throws. It is not a list.
        Object objData = new Object();
        try {
            if (TAG==500){
                
                if (arrayListTrickPlay != null){
                    arrayListTrickPlay.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) rawdata);

                    JSONObject tp_obj = jsonObject.getJSONObject("tp");

                    Iterator<String> iteratorKeys = tp_obj.keys();
                    // The loop runs once per entry and takes each key from the iterator once. For
                    // example, {"tp":{"10":"a.jpg","20":"b.jpg"}} gives two models, ("10","a.jpg")
                    // and ("20","b.jpg"), in iterator order.
                    int count = tp_obj.length();

                    // each key is a trick play interval, its value the image
                    for(int i= 0; i<count; i++){
                        String currentKey = iteratorKeys.next();
                        String trickPlayImage = tp_obj.optString(currentKey);

                        TrickPlayModel trickPlayModel = new TrickPlayModel(currentKey,trickPlayImage);

                        arrayListTrickPlay.add(trickPlayModel);
                    }

                    // Only reached when every entry parsed. If anything throws, the placeholder is
                    // returned rather than a partial list.
                    objData = arrayListTrickPlay;


                } catch (Exception e) {
                    Utilities.logDebug(e.getMessage());
                }
            }
            
        } catch (Exception e) {
            Utilities.logDebug(e.getMessage());
        }
        return objData;
    }

    @Override
    protected void onPostExecute(Object data) {
        super.onPostExecute(data);
        // Runs on the UI thread. callBack is used without a check, so it must be set.
        callBack.processResponse(data);

    }

}
