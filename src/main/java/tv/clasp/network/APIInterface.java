/*
 * Retrofit service in which every method is a GET to a URL passed per call through @Url. Program
 * data comes back as RxJava Observables. Logging, DRM data, generic JSON and the trick-play check
 * return Calls, and the Void ones ignore the response body.
 */
package tv.clasp.network;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import tv.clasp.epg.model.FTIEpg;
import tv.clasp.epg.model.Programs;

public interface APIInterface {
    @GET
    Observable<Programs> getProgramsData(@Url String str);

    @GET
    Observable<FTIEpg> getProgramsDatas(@Url String str);

    @GET
    Call<Void> logEvent(@Url String str);

    @GET
    Call<Void> fuseAdEventLogging(@Url String str);

    @GET
    Call<DRMCustomData> getDRMData(@Url String str);

    @GET
    Call<JsonObject> fetchDataFromUrl(@Url String str);

    @GET
    Call<Void> isTrickPlayUrlCorrect(@Url String str);
}
