/*
 * Tests the box office screen and its parseMovies() helper. With its feed unreachable, a load ends
 * in a load-failed message whose box holds a retry control. parseMovies() turns a response string
 * into MovieItem rows, or null. To render parsed rows, the test sets movies, empties errorMessage
 * and calls renderContent().
 */
package com.dorvitra.master.ui.tools.dataquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.movieboxoffice.MovieBoxOfficeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import boxoffice.MovieItem;

@RunWith(RobolectricTestRunner.class)
public class MovieBoxOfficeActivityTest {
    @Test
    public void hiddenFeedEndsOnErrorWithRetryAndRankingShowsRows() throws Exception {
        MovieBoxOfficeActivity screen = Screens.openFromLauncher(MovieBoxOfficeActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        assertTrue(screen.errorMessage.startsWith("加载失败"));
        // The error box sits three levels down, at child 0 each time, and its child 1 is the retry
        // control.
        ViewGroup errorBox = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.contentArea.getChildAt(0)).getChildAt(0)).getChildAt(0);
        errorBox.getChildAt(1).performClick();
        Stubs.waitFor(() -> !screen.loading);

        // Here code is the string "200", and the second row, which has an empty name, is dropped.
        screen.movies = MovieBoxOfficeActivity.parseMovies("{\"code\":\"200\",\"data\":[{\"movieName\":\"样片\",\"releaseInfo\":\"上映3天\",\"sumBoxDesc\":\"1.2亿\",\"boxRate\":\"40%\"},{\"movieName\":\"\"}]}");
        // errorMessage is set to an empty string, not null, before rendering.
        screen.errorMessage = "";
        screen.renderContent();
        assertTrue(Screens.texts(screen.contentArea).contains("样片"));
        assertTrue(Screens.texts(screen.contentArea).contains("1.2亿"));
    }

    @Test
    public void parseMoviesNeedsCode200AndNamedRows() {
        ArrayList movies = MovieBoxOfficeActivity.parseMovies("{\"code\":200,\"data\":[{\"movieName\":\"甲\"},{\"movieName\":\"\"}]}");
        // Of the two rows only the named one is kept, and a missing box office value becomes "-".
        assertEquals(1, movies.size());
        assertEquals("-", ((MovieItem) movies.get(0)).boxOffice);
        // parseMovies returns null for a code other than 200 and for an empty data array.
        assertNull(MovieBoxOfficeActivity.parseMovies("{\"code\":500,\"data\":[{\"movieName\":\"甲\"}]}"));
        assertNull(MovieBoxOfficeActivity.parseMovies("{\"code\":200,\"data\":[]}"));
    }
}
