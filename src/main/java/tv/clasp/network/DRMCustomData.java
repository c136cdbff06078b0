/*
 * Gson model that maps the JSON key customdata to a private string, which only its getter exposes.
 */
package tv.clasp.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DRMCustomData {
    @SerializedName("customdata")
    @Expose
    private String customdata;

    public String getCustomdata() {
        return this.customdata;
    }
}
