package app.text;

public class StringUtils {
    /**
     * Returns true if a String is null, empty or only whitespace.
     */
    public static boolean isBlank(final String text) {
        // trim() strips only characters up to U+0020, so text made only of other spaces, such as
        // U+00A0, is not blank.
        return text == null || text.trim().isEmpty();
    }
}
