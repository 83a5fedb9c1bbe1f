package drawables;

import com.dorvitra.master.ui.tools.videoformatconverter.VideoFormatConverterActivity;

import kotlin.jvm.functions.Function1;
import converter.SourceItem;

/** Row texts of the format converter's list: 2 the file name, 3 its length (m:ss). */
public final class DrawableBuilder implements Function1 {
    private final int n;

    public DrawableBuilder(int n) {
        this.n = n;
    }

    public DrawableBuilder(VideoFormatConverterActivity act, int n) {
        this.n = n;
    }

    @Override
    public Object invoke(Object item) {
        SourceItem s = (SourceItem) item;
        return n == 2 ? s.name : String.format("%d:%02d", s.durationSeconds / 60, s.durationSeconds % 60);
    }
}
