/*
 * Feeds Parser.parseRootCategories root-feed JSON strings and checks both the list it returns and
 * the static GlobalObject fields it sets while parsing. ROOT lists Home before Search, yet the
 * result must put Search first.
 */
package tv.clasp.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import tv.clasp.dto.Object_data;
import tv.clasp.firetv.GlobalObject;

/** The root feed becomes the category list that SplashActivity hands to Home. */
@RunWith(RobolectricTestRunner.class)
public class ParserRootFeedTest {

    /**
     * A minimal ok feed with two channels; highestAdPriorityGivesTheVastTag extends it by cutting
     * off its closing brace.
     */
    private static final String ROOT = "{\"status\":\"ok\",\"gridstyle\":\"landscape\",\"enableMixedGrid\":false,\"ip\":\"127.0.0.1\","
            + "\"channels\":["
            + "{\"name\":\"Home\",\"url\":\"http://h/recipes.php?c=1\",\"feed_type\":\"category\",\"actionkey\":\"1\",\"actiontype\":\"category\"},"
            + "{\"name\":\"Search\",\"url\":\"http://h/recipes.php?searchType=search&keys=\",\"feed_type\":\"search\",\"actionkey\":\"2\",\"actiontype\":\"search\"}]}";

    @Test
    @SuppressWarnings("unchecked")
    public void rootFeedGivesCategoriesWithSearchFirst() {
        // The result is cast to ArrayList of Object_data, hence the suppressed unchecked warning.
        ArrayList<Object_data> cats = (ArrayList<Object_data>) new Parser().parseRootCategories(ROOT);

        assertEquals(2, cats.size());
        assertEquals("Search", cats.get(0).title);
        assertEquals("Home", cats.get(1).title);
        assertEquals("http://h/recipes.php?c=1", cats.get(1).url);
        // gridstyle is copied into GlobalObject as a side effect of parsing.
        assertEquals("landscape", GlobalObject.gridstyle);
    }

    @Test
    public void highestAdPriorityGivesTheVastTag() {
        // Drops ROOT's final brace and appends an adsdk object with two video entries of priority
        // 2 and 10; the URL of the higher one becomes VASTTAGURL. Priorities are strings, and
        // compared as text 2 would beat 10, so this checks they are compared as numbers.
        String feed = ROOT.substring(0, ROOT.length() - 1) + ",\"adsdk\":{\"adActivation\":\"true\",\"enableMidAd\":\"true\","
                + "\"firstadInterval\":\"0\",\"adInterval\":\"300\",\"midAdTimeInterval\":\"9\",\"adProbability\":\"100\","
                + "\"midAdRepeatMode\":\"true\",\"midrollsize\":\"1\",\"nonmidrollsize\":\"1\",\"adsdklist\":{"
                + "\"1\":{\"type\":\"video\",\"priority\":\"2\",\"url\":\"http://h/two.xml\"},"
                + "\"2\":{\"type\":\"video\",\"priority\":\"10\",\"url\":\"http://h/ten.xml\"}}}}";

        new Parser().parseRootCategories(feed);

        assertEquals("http://h/ten.xml", GlobalObject.VASTTAGURL);
    }

    @Test
    public void statusOtherThanOkOrNoChannelsGivesNull() {
        // Any status other than ok yields null, and so does an ok feed whose channels array is
        // empty.
        assertNull(new Parser().parseRootCategories("{\"status\":\"error\"}"));
        assertNull(new Parser().parseRootCategories(
                "{\"status\":\"ok\",\"gridstyle\":\"x\",\"enableMixedGrid\":false,\"ip\":\"1\",\"channels\":[]}"));
    }
}
