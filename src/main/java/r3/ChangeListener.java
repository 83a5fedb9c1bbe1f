package r3;

import com.dorvitra.master.ui.tools.batchformatconverter.BatchFormatConverterActivity;

import C2.LayoutUtils;
import kotlin.jvm.functions.Function1;

/** Value callbacks of the batch format converter: 0 quality slider, 1 remove and 2 show the thumbnail at an index. */
public final class ChangeListener implements Function1 {
    private final BatchFormatConverterActivity activity;
    private final int n;

    public ChangeListener(BatchFormatConverterActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke(Object value) {
        BatchFormatConverterActivity a = activity;
        int v = (Integer) value;
        switch (n) {
            case 0:
                a.quality = v + 10;
                LayoutUtils.setValueLabel(14.0f, a.quality, a.qualityLabel, "图片质量（", "%）");
                break;
            case 1:
                if (a.converting || v >= a.selectedUris.size()) break;
                a.selectedUris.remove(v);
                a.convertedSizes.clear();
                a.updateContent();
                break;
            case 2:
                a.currentIndex = v;
                if (a.thumbsScroll != null) a.thumbsScroll.scrollTo(v * a.thumbWidthScreen, 0);
                a.updateSizeInfo(v);
                a.preloadThumbnails(v);
                break;
        }
        return null;
    }
}
