package diaryui;

import com.dorvitra.master.ui.tools.diary.DiaryActivity;

import kotlin.jvm.functions.Function0;

/** DiaryActivity's chip actions: 0 clears the date range, 1 the weather, 2 the movie, 3 the music filter. */
public final class FilterClickListener implements Function0 {
    private final DiaryActivity a;
    private final int n;

    public FilterClickListener(DiaryActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 0: a.dateFrom = ""; a.dateTo = ""; break;
            case 1: a.weatherFilter = ""; break;
            case 2: a.movieFilter = ""; break;
            case 3: a.musicFilter = ""; break;
        }
        return null;
    }
}
