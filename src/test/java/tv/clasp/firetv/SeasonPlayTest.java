package tv.clasp.firetv;

import static org.junit.Assert.assertTrue;

import androidx.media3.exoplayer.ExoPlayer;

import org.junit.Test;
import org.robolectric.annotation.Config;

import start.RealTimeAudioTrack;

/** The end of a show's video: with continuous play, the last episode of a season is followed by the next season. */
@Config(shadows = RealTimeAudioTrack.class)
public class SeasonPlayTest extends HomeScreenCase {

    @Test
    public void lastEpisodeOfASeasonIsFollowedByTheNextSeason() {
        key("DPAD_LEFT");
        key("DPAD_DOWN");            // Shows
        assertTrue(shows("All Shows"));
        key("DPAD_RIGHT");           // s1
        assertTrue(shows("Backyard Explorers"));
        key("DPAD_CENTER");
        assertTrue(shows("Ants at Work"));
        key("DPAD_RIGHT");
        key("DPAD_RIGHT");           // e3, last of Season 1
        assertTrue(shows("Snail Race"));
        key("DPAD_CENTER");
        assertTrue(plays("e3"));
        app.press("MEDIA_FAST_FORWARD");
        assertTrue(plays("e4"));     // Season 2, first episode
    }

    private boolean plays(String media) {
        return app.until(() -> {
            ExoPlayer exo = app.top() instanceof MediaPlayerActivity ? ((MediaPlayerActivity) app.top()).getVideoViewRef() : null;
            return exo != null && exo.isPlaying() && exo.getCurrentPosition() > 500
                    && exo.getCurrentMediaItem().localConfiguration.uri.getPath().equals("/media/" + media + ".wav");
        }, 30000);
    }
}
