/*
 * Public-field record for one content item or row: ids, URLs, images, metadata, layout hints,
 * intro and end-credit markers, and ad settings. It implements Serializable, and every field is a
 * String, a primitive or an ArrayList of Integer, so the whole object can go through Java
 * serialization. Equality depends only on nodeId.
 */
package tv.clasp.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class Object_data implements Serializable {

    public String nodeId;
    public String title;
    public String url;
    public String id;
    public String trailer_url;
    public String imageUrl;
    public String imageUrl_select;
    public String bg_image;
    public String bg_image_portrait;
    public String cg_image;
    public String hero_image;
    public String banner_imageUrl;
    public String uid;
    public String deepLinkUrl;
    public boolean blockItem = false;
    public String feed_type;
    public String content_genre;
    public String age_group;
    public String ageRating;
    public String year;
    public String brands;
    public String gender;
    public boolean leaving_soon = false;
    public boolean top_overlay = false;
    public boolean new_overlay = false;
    public boolean new_episode_overlay = false;
    public String picture_landscape;
    public String duration;

    public String rowStyle;
    public String type;
    public String actionKey;
    public String actionType;

    public String description;
    public String author;
    public String actors;
    public String directors;
    public String episode;
    public String episodetitle;
    public String epg_url;
    public String epg_type;

    public boolean tvShow = false;
    public boolean tvShow_video = false;
    public int maxVodCount = 0;
    public String series_name;
    public String season;

    public String primary_genre;
    public String primary_category;

    public String subtitlePath;
    public String bookmark_feed;
    public String root_icon_select = "";
    public String content_language;

    public long totaltimeinsec = 0;
    public float userRating = 0.0f;

    /**
     * Size appears both as strings and as ints. The ints start at 0, and nothing in this class
     * keeps the two in step.
     */
    public String row_item_height;
    public String row_item_width;
    public int rowItemWidth = 0;
    public int rowItemHeight = 0;
    public boolean isNumberRow = false;
    public String gridStyle = "";
    public String row_sub_type;


    public String dynamic;
    /**
     * Start and end markers for the end credits and the intro. All default to 0, and this class
     * sets no unit.
     */
    public int endcredit_st = 0;
    public int endcredit_et = 0;
    public int intro_st = 0;
    public int intro_et = 0;


    /**
     * Ads are off by default, the counts start at 0, and the break list stays null until assigned.
     */
    public boolean adActivation = false;
    public boolean enableMidAd = false;
    public ArrayList<Integer> adsBreak;
    public int midrollsize = 0;
    public int nonmidrollsize = 0;

    // trickplay
    public boolean dynamicDeepLink = false;
    public String tp_url;

    /**
     * Like adsBreak, this list is null until assigned, so readers must check before iterating.
     */
    public ArrayList<Integer> adInsertPts;
    public String bannerAdImage;
    public String podDuration;
    public String row_height;
    public int isDRM = 0;

    /**
     * Only nodeId is compared and every other field is ignored, so List.contains or indexOf finds
     * an item by nodeId alone.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Object_data) {
            Object_data rows = (Object_data) obj;
            // Two items whose nodeId is null count as equal.
            return this.nodeId == null ? rows.nodeId == null : this.nodeId.equals(rows.nodeId);
        } else
            return false;
    }
}
