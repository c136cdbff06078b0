/*
 * Public-field menu entry. The icon fields are ints rather than URLs, and callback holds the
 * listener for focus and selection.
 */
package tv.clasp.dto;

import tv.clasp.datamanager.PlayerMenuItem_interface;

public class Object_MenuItem {

    public String type;
    public String title;
    public String content;
    public int iconUrl = 0;
    public int iconUrl_Sel = 0;
    public boolean showHint = false;
    public PlayerMenuItem_interface callback = null;
    public int itemType = 0;
}
