package tv.clasp.dto;

/**
 * One entry of the More menu: its title and a drawable resource id for its icon.
 */
public class MoreItem {

    private String title;
    private int icon;

    public MoreItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
