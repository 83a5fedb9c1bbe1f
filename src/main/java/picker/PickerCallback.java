package picker;

import android.net.Uri;

import com.dorvitra.master.ui.tools.barcodeexcel.BarcodeExcelActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import E8.DimenUtils;
import E8.ToastType;
import e.ResultListener;

/** Case 17: the TXT picked for BarcodeExcelActivity is read (UTF-8) into the input. */
public final class PickerCallback implements ResultListener {
    private final Object target;

    public PickerCallback(int n, Object target) {
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) return;
        BarcodeExcelActivity activity = (BarcodeExcelActivity) target;
        try (InputStream in = activity.getContentResolver().openInputStream((Uri) result)) {
            activity.dataInput.setText(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
        } catch (Exception e) {
            DimenUtils.showToast(activity, "读取文件失败", ToastType.ERROR);
        }
    }
}
