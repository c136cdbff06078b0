/*
 * Public-field content entry for a video, with title, text and two icon strings.
 */
package tv.clasp.dto;

public class Object_VideoInfoContent {

    public String type;
    public String content;
    public String title;
    public String iconUrl;
    public String iconUrl_Sel;
    public boolean showHint = false;
}
