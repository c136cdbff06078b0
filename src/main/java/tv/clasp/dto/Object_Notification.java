/*
 * Plain holder of a notification message and its icon URL string.
 */
package tv.clasp.dto;

public class Object_Notification {

    public String msg;
    public String iconUrl;
}
