package listener;

import com.dorvitra.master.ui.tools.videotolive.VideoToLiveActivity;

import kotlin.jvm.functions.Function1;

/** VideoToLiveActivity's seek bar (0..1000 of the video): 1 on move shows the time, 2 on release loads that frame; 0 only converts dp (dimen). */
public final class ViewListener implements Function1 {
    private final VideoToLiveActivity a;
    private final int n;

    public ViewListener(VideoToLiveActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    /** dp to px. */
    public Object dimen(int dp) {
        return (int) (dp * a.getResources().getDisplayMetrics().density);
    }

    @Override
    public Object invoke(Object progress) {
        long ms = a.videoDurationMs * (Integer) progress / 1000;
        if (n == 1) {
            a.seekPositionMs = ms;
            a.timeText.setText(VideoToLiveActivity.formatTime(ms) + " / " + VideoToLiveActivity.formatTime(a.videoDurationMs));
        } else if (n == 2) {
            a.showFrameAt(ms);
        }
        return null;
    }
}
