/*
 * Performs Base64ImageConverterActivity's image and Base64 actions by the number fixed at
 * construction, moving data between its imagePath, imageBytes, textBytes and text field. A
 * BarcodeExcelActivity target is sent to its own set of actions instead. Errors from any case are
 * caught in invoke and shown as toasts: an IllegalArgumentException as a format error, anything
 * else with its message.
 */
package actions;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.base64imageconverter.Base64ImageConverterActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.jvm.functions.Function0;

/**
 * Base64ImageConverterActivity's buttons: 0 pick an image, 1 image to Base64, 2 export the text as TXT,
 * 3 import a TXT (request 102), 4 Base64 to image, 5 save the image to the gallery.
 */
public final class ActionCallback implements Function0 {
    private final Object target;
    private final int n;

    public ActionCallback(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    /** The bytes of a Base64 text, with any "data:...;base64," prefix and whitespace left out. */
    static byte[] decodeBase64(String text) {
        // Example: "data:image/png;base64,AAAA" keeps only "AAAA", the part after the first comma.
        // Text without the data: prefix is decoded whole, with spaces and line breaks removed.
        String s = text.trim();
        int comma = s.indexOf(',');
        if (s.startsWith("data:") && comma > 0) s = s.substring(comma + 1);
        byte[] bytes = Base64.decode(s.replaceAll("\\s", ""), Base64.DEFAULT);
        // Input that decodes to nothing, such as a blank field, throws the same exception type as
        // malformed Base64, so it shows the same format-error toast.
        if (bytes.length == 0) throw new IllegalArgumentException("empty");
        return bytes;
    }

    @Override
    public Object invoke() {
        // This check comes before the cast below, since a BarcodeExcelActivity target takes the
        // other set of cases.
        if (target instanceof com.dorvitra.master.ui.tools.barcodeexcel.BarcodeExcelActivity) return barcode((com.dorvitra.master.ui.tools.barcodeexcel.BarcodeExcelActivity) target);
        Base64ImageConverterActivity a = (Base64ImageConverterActivity) target;
        try {
            switch (n) {
                case 0:
                    a.imagePickerLauncher.launch("image/*");
                    break;
                case 1: {
                    // NO_WRAP keeps the text on one line. Its UTF-8 bytes are kept in textBytes
                    // for the TXT export in case 2.
                    String text = Base64.encodeToString(Files.readAllBytes(new File(a.imagePath).toPath()), Base64.NO_WRAP);
                    a.textBytes = text.getBytes(StandardCharsets.UTF_8);
                    a.base64Input.setText(text);
                    a.statusText.setText("转换完成，共 " + text.length() + " 字符");
                    a.statusText.setVisibility(View.VISIBLE);
                    a.updatePreview();
                    break;
                }
                case 2: {
                    // The file goes to the documents folder under the app's external files, named
                    // with the current milliseconds.
                    File file = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "base64_" + System.currentTimeMillis() + ".txt");
                    Files.write(file.toPath(), a.textBytes);
                    Toast.makeText(a, "已导出：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    break;
                }
                case 3:
                    a.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("text/plain"), 102);
                    break;
                case 4:
                    a.imageBytes = decodeBase64(a.base64Input.getText().toString());
                    // Clearing the path makes the preview show the decoded bytes.
                    a.imagePath = null;
                    a.updatePreview();
                    break;
                case 5: {
                    String mime = Base64ImageConverterActivity.detectImageMimeType(a.imageBytes);
                    ContentValues values = new ContentValues();
                    // For a type such as image/png, substring(6) leaves png as the extension.
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, "base64_" + System.currentTimeMillis() + "." + mime.substring(6));
                    values.put(MediaStore.Images.Media.MIME_TYPE, mime);
                    Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    try (OutputStream out = a.getContentResolver().openOutputStream(uri)) {
                        out.write(a.imageBytes);
                    } catch (Exception e) {
                        // A failed write removes the gallery entry just inserted, so no empty
                        // image remains. The error is then rethrown and shown by the toast below.
                        a.getContentResolver().delete(uri, null, null);
                        throw e;
                    }
                    Toast.makeText(a, "已保存到相册", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        } catch (IllegalArgumentException e) {
            Toast.makeText(a, "Base64格式错误", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(a, "操作失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /** BarcodeExcelActivity: 1 makes its loading spinner, 2 pastes the clipboard's text, 3 picks a TXT, 4 clears the input. */
    private Object barcode(com.dorvitra.master.ui.tools.barcodeexcel.BarcodeExcelActivity a) {
        switch (n) {
            case 1:
                // This is the only case that returns a value; every other case returns null.
                return new common.LoadingController(a);
            case 2: {
                android.content.ClipData clip = ((android.content.ClipboardManager) a.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) a.dataInput.setText(clip.getItemAt(0).coerceToText(a));
                break;
            }
            case 3:
                a.pickerLauncher.launch("text/plain");
                break;
            case 4:
                a.dataInput.setText("");
                break;
        }
        return null;
    }
}
