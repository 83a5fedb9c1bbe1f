package drawables;

import com.dorvitra.master.ui.tools.videoformatconverter.VideoFormatConverterActivity;

import X8.l_2;
import converter.SourceItem;

/** Row texts of the format converter's list: 2 the file name, 3 its length (m:ss). */
public final class DrawableBuilder implements l_2 {
    private final int n;

    public DrawableBuilder(int n) {
        this.n = n;
    }

    public DrawableBuilder(VideoFormatConverterActivity act, int n) {
        this.n = n;
    }

    @Override
    public Object h(Object item) {
        SourceItem s = (SourceItem) item;
        return n == 2 ? s.name : String.format("%d:%02d", s.durationSeconds / 60, s.durationSeconds % 60);
    }
}
