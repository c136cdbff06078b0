package tv.clasp.firetv;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppDriver;

/** Launches the app to Home on the stand-in; keys go to the focused view as the window sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public abstract class HomeScreenCase {

    protected AppDriver app;

    @Before
    public void launchHome() {
        AppDriver.server().reset();
        // Static state that an earlier test's visit to another category or to search leaves behind
        GlobalObject.rootCategPosition = 1;
        GlobalObject.rootCatPosition = 0;
        GlobalObject.hideCarouselonSearch = false;
        GlobalObject.searchResultList = null;
        GlobalObject.Search_Back_Postion = 0;
        GlobalObject.Search_Back_View = 0;
        app = new AppDriver();
        app.launch();
        boolean ok = app.until(() -> app.top() instanceof HomescreenActivity && app.screenText().contains("New Releases"), 30000);
        if (!ok) System.out.println("LAUNCHFAIL " + app.top() + app.screenText() + AppDriver.server().requests() + " focus=" + app.top().getWindow().getDecorView().findFocus());
        assertTrue(ok);
        app.run(3000);                     // rows, carousel and focus settle
    }

    protected void key(String k) {
        app.pressOnFocus(k);
    }

    protected boolean shows(String text) {
        return app.until(() -> app.screenText().stream().anyMatch(t -> t.contains(text)), 8000);
    }
}
