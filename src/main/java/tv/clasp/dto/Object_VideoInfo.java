/*
 * Public-field description of a video with a list of content entries and a string-to-string map.
 * The list and map stay null until they are assigned.
 */
package tv.clasp.dto;

import java.util.ArrayList;
import java.util.Map;

public class Object_VideoInfo {

    public String id;
    public String title;
    public String author;
    public String description;
    public String type;
    public String imageUrl;
    public String videoUrl;

    public String node_id;
    public String  uid;

    public ArrayList<Object_VideoInfoContent> infoContent;
    
    public Map<String, String> tabularInfoContent;

}
