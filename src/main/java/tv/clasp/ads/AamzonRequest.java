/*
 * Requests an Amazon Fire TV ad break for a pre-roll or mid-roll slot. The request carries content
 * metadata built from the player details. createRequest first makes sure the global APS settings
 * exist, because createAdBreak reads its slot ID from them. A static timestamp throttles requests
 * across every instance to one per five seconds. Success and failure both pass the response to the
 * same callback, which then has to tell them apart.
 */
package tv.clasp.ads;

import android.content.Context;

import com.amazon.device.ads.aftv.AdBreakPattern;
import com.amazon.device.ads.aftv.AmazonFireTVAdCallback;
import com.amazon.device.ads.aftv.AmazonFireTVAdRequest;
import com.amazon.device.ads.aftv.AmazonFireTVAdResponse;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.clasp.dto.APSdata;
import tv.clasp.dto.Object_data;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;
import tv.clasp.util.GetDataCallBack;
import tv.clasp.util.Utilities;

public class AamzonRequest {

    /**
     * Time of the last request in epoch milliseconds. Because it starts at 0, the first call
     * always passes the throttle.
     */
    private static long timeStamp_adrequest = 0;

    public AdBreakPattern createAdBreak(Context context, Object_data playerDetail, boolean isMidRoll) {
        JSONObject obj = new JSONObject();

        AdBreakPattern pattern = null;
        String genre_list = playerDetail.content_genre;
        // content_genre must be non-null because split runs outside the try. For example,
        // "Drama,Comedy" becomes ["Drama","Comedy"].
        List<String> myList = Arrays.asList(genre_list.split(","));
        try {
            JSONArray array = new JSONArray(myList);
            JSONObject obj_content = new JSONObject();
            obj_content.put("id", playerDetail.id);
            obj_content.put("rating", playerDetail.ageRating);
            obj_content.put("genre", array);
            obj_content.put("channel", context.getString(R.string.app_name));
            obj_content.put("length", String.valueOf(playerDetail.totaltimeinsec));

            obj.put("content", obj_content);

        } catch (Exception e) {
            // If any put fails, "content" is never added, so the pattern is still built, with "{}"
            // as its JSON.
            Utilities.logDebug(e.getMessage());
        }

        String slotID = "";
        if (isMidRoll) {
            slotID = GlobalObject.apSdata.getSlotId_mid();
        } else {
            slotID = GlobalObject.apSdata.getSlotId_pre();
        }
        pattern = AdBreakPattern.builder()
                .withId(slotID)
                .withJsonString(obj.toString())
                .build();

        return pattern;
    }


    public void createRequest(Context context, Object_data playerDetail, boolean isMidRoll, GetDataCallBack callBack) {
        Utilities.logDebug("tempp__ APS_FIRE_TV_LOG createRequest");
        if (GlobalObject.apSdata == null) {
            GlobalObject.apSdata = new APSdata(
                    context.getString(R.string.appidamazon),
                    context.getString(R.string.slotidamazon_pre),
                    context.getString(R.string.slotidamazon_mid));
        }


        // At most one ad request every 5 seconds
        if ((System.currentTimeMillis() - timeStamp_adrequest) > 5000) {
            if (timeStamp_adrequest == 0) {
                timeStamp_adrequest = System.currentTimeMillis();
            }
            AmazonFireTVAdRequest request = AmazonFireTVAdRequest.builder()
                    .withAppID(GlobalObject.apSdata.getAmazonAppID())
                    .withContext(context)
                    .withAdBreakPattern(createAdBreak(context, playerDetail, isMidRoll))
                    .withTimeOut(1000)
                    .withCallback(new AmazonFireTVAdCallback() {
                        @Override
                        public void onSuccess(AmazonFireTVAdResponse amazonFireTVAdResponse) {
                            callBack.processResponse(amazonFireTVAdResponse);
                        }

                        @Override
                        public void onFailure(AmazonFireTVAdResponse amazonFireTVAdResponse) {
                            callBack.processResponse(amazonFireTVAdResponse);
                        }
                    })
                    .withTestFlag(false)
                    .build();

            // The timestamp is stamped before execution, so a request that fails still counts
            // against the five-second window.
            timeStamp_adrequest = System.currentTimeMillis();
            request.executeRequest();

        }
    }


}
