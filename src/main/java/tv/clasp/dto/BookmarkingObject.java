/*
 * Mutable record of a bookmarked title: its node, category URL, episode position, cast, image,
 * description, year, age rating, user rating, id and duration. Every field is public and is filled
 * by the single constructor.
 */
package tv.clasp.dto;

public class BookmarkingObject {


    public String title = "";
    public String nodeId = "";
    public String loadedCategoryUrl = "";
    public String banner_imageUrl = "";

    public String directors = "";
    public String actors = "";
    public String description = "";
    public String year = "";
    public String ageRating = "";
    public String id = "";
    public String duration = "";
    public int episodePosition = 0;
    public float userRating = 0;

    /**
     * Parameters are not in field order. episodePosition comes fourth, and userRating, the only
     * float, sits between ageRating and id. Calls must follow this list exactly, because swapped
     * strings still compile.
     */
    public BookmarkingObject(String title, String nodeId, String loadedCategoryUrl, int episodePosition, String actors, String directors, String banner_imageUrl, String description, String year, String ageRating, float userRating, String id, String duration) {
        this.title = title;
        this.nodeId = nodeId;
        this.loadedCategoryUrl = loadedCategoryUrl;
        this.episodePosition = episodePosition;
        this.actors = actors;
        this.directors = directors;
        this.banner_imageUrl = banner_imageUrl;
        this.description = description;
        this.year = year;
        this.ageRating = ageRating;
        this.userRating = userRating;
        this.id = id;
        this.duration = duration;
    }
}
