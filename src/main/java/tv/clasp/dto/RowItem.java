/*
 * Read-only row entry pairing an image of any type with a title and a block flag, all set in the
 * constructor.
 */
package tv.clasp.dto;

public class RowItem {
    /**
     * Typed as Object, so readers must cast it to whatever type the creator stored.
     */
    private Object resourceImage;
    private String title;
    private boolean blockItem;

    public RowItem(Object resourceImage, String title,boolean blockItem) {
        this.resourceImage = resourceImage;
        this.title = title;
        this.blockItem = blockItem;
    }

    public boolean isBlockItem() {
        return blockItem;
    }

    public String getTitle() {
        return title;
    }

    public Object getResourceImage() {
        return resourceImage;
    }
}
