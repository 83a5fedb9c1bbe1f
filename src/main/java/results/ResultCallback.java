package results;

import android.net.Uri;

import com.dorvitra.master.ui.tools.someday.SomedayCreateActivity;

import java.io.File;

import E8.DimenUtils;
import E8.ToastType;

/** Activity results by case: 20 SomedayCreateActivity's picked cover is copied locally and previewed. */
public final class ResultCallback implements e.ResultListener {
    private final int n;
    private final Object target;

    public ResultCallback(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        switch (n) {
            case 20: {
                SomedayCreateActivity a = (SomedayCreateActivity) target;
                if (result == null) return;
                File copy = DimenUtils.copyUriToFile(a, (Uri) result, "someday_cover_" + System.currentTimeMillis() + ".jpg");
                if (copy == null) {
                    DimenUtils.showToast(a, "读取图片失败", ToastType.ERROR);
                    return;
                }
                a.localImagePath = copy.getPath();
                a.refreshCoverPreview();
                break;
            }
        }
    }
}
