/*
 * Lets the user pick one PDF, tracks its page count, and starts a conversion only when that count
 * is between 1 and 10 and a saved auth token exists. onFilesPicked resets pageCount and starts an
 * ImageLoadTask thread. The status, error and canConvert methods all read pageCount and the first
 * entry of the inherited saveState list. startConversion hands that first file and the token to an
 * UploadTask thread. renderPdfPages turns PDF pages into bitmaps, and mergeFilesOnServer posts
 * files as a multipart form with the shared httpClient and writes the returned bytes to a file.
 */
package com.dorvitra.master.ui.tools.pdf_to_word;

import okhttp3.MultipartBody;

import C2.LayoutUtils;

import J8.EmptyList;
import common.StringDecoder;

import O3.LineStyle;

import O3.FileItem;

import U0.Request;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import com.dorvitra.master.ui.auth.LoginActivity;

import okhttp3.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import prefs.PrefsStore;

import k9.OkHttpClient;
import okhttp3.RequestBody;
import k9.Response;

import o9.RealCall;

import r1.HttpRequestBuilder;

import imageload.ImageLoadTask;

import kotlin.jdk7.AutoCloseableKt;

import t.StringFormatter;

import common.MembershipStore;

import F1.ResponseBody;

import drawables.DrawableUtils;

import upload.UploadTask;

import org.json.JSONObject;

public final class PdfToWordActivity extends LineStyle {
    public static final int STABILITY = 0;
    /**
     * Read as follows: 0 gives empty status and blocks conversion, 1 to 10 allows conversion,
     * above 10 shows the limit message, and below 0 shows a separate message in both status and
     * error text.
     */
    public int pageCount;
    public final String[] mimeTypes = {"application/pdf"};
    public final String title = "PDF转Word";
    public final String emptyHint = "";
    public final String buttonLabel = "";
    public final String subtitle = "";
    public final String helperText = "";
    public final String actionLabel = "";
    /**
     * Shared by both requests in mergeFilesOnServer, including the follow-up download.
     */
    public final OkHttpClient httpClient;

    public PdfToWordActivity() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        httpClientBuilder.connectTimeout(15L, timeUnit);
        // The connect timeout is set to 15 seconds before the builder and a 300-second value are
        // passed to LayoutUtils.buildClient, which produces the client.
        this.httpClient = LayoutUtils.buildClient(httpClientBuilder, 300L, timeUnit, httpClientBuilder);
    }

    @Override
    public final String getToolTitle() {
        return this.title;
    }

    @Override
    public final String[] getMimeTypes() {
        return this.mimeTypes;
    }

    @Override
    public final String getActionLabel() {
        return this.actionLabel;
    }

    @Override
    public final String getEmptyHint() {
        return this.emptyHint;
    }

    @Override
    public final String getButtonLabel() {
        return this.buttonLabel;
    }

    @Override
    public final String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public final String getHelperText() {
        return this.helperText;
    }

    @Override
    public final String buildStatusText() {
        // Only the first picked file counts, and an empty list gives empty text before pageCount
        // is examined.
        FileItem fileItem = CollectionsKt.firstOrNull(this.saveState);
        if (fileItem == null) {
            return "";
        }
        int i = this.pageCount;
        if (i > 10) {
            return StringFormatter.concat(i, "", " 页 \u00b7 超过 10 页限制");
        }
        // For example, pageCount 3 joins a prefix, the 3, and the size that querySize reports for
        // the file's uri, formatted by LineStyle.formatSize. A count of 0 falls through to the
        // empty string.
        if (i > 0) {
            return DrawableUtils.join("PDF \u00b7 ", i, "", LineStyle.formatSize(querySize(fileItem.uri)));
        } else if (i < 0) {
            return "\u8fd9\u4e2a PDF \u8bfb\u4e0d\u51fa\u6765";
        }
        return "";
    }

    @Override
    public final String buildErrorText() {
        if (this.saveState.isEmpty()) {
            return "";
        }
        int i = this.pageCount;
        // The checks run in the same order as in buildStatusText, so an over-limit count wins.
        // Counts from 0 to 10 give no error.
        if (i > 10) {
            return "\u8d85\u8fc7 10 \u9875\uff0c\u65e0\u6cd5\u8f6c\u6362";
        }
        return i < 0 ? "\u8fd9\u4e2a PDF \u8bfb\u4e0d\u51fa\u6765" : "";
    }

    @Override
    public final boolean canConvert() {
        if (!this.saveState.isEmpty()) {
            int i = this.pageCount;
            // Accepts 1 to 10 inclusive. A count of 0 (reset and not yet counted) or any negative
            // value keeps conversion off.
            if (1 <= i && i < 11) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onFilesPicked(List list) {
        // The count is reset before the background thread starts, so canConvert stays false and
        // both texts stay empty until a new count is stored for the new selection.
        this.pageCount = 0;
        new Thread(new ImageLoadTask(this, 22, list)).start();
    }

    @Override
    public final void startConversion() {
        FileItem fileItem = CollectionsKt.firstOrNull(this.saveState);
        if (fileItem == null) {
            return;
        }
        int i = this.pageCount;
        // Only the over-limit case is rechecked here, and other counts rely on canConvert.
        if (i > 10) {
            showMessage(i + " 页，超过 10 页限制", true);
            return;
        }
        String token = PrefsStore.getString(this, "flutter.auth_token");
        // A null or empty token sends the user to LoginActivity instead of uploading.
        if (token == null || token.length() == 0) {
            showMessage("\u8bf7\u5148\u767b\u5f55\u540e\u518d\u8f6c\u6362", true);
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            showProgress(getActionLabel());
            // Progress is shown with the action label first. The upload then runs on its own
            // thread so the network work stays off the UI thread.
            new Thread(new UploadTask(this, fileItem, token, 20)).start();
        }
    }

    // Renders each page at twice its size onto a white bitmap; bitmaps already rendered are recycled on failure.
    public static List renderPdfPages(ParcelFileDescriptor parcelFileDescriptor) {
        try {
            ArrayList bitmaps = new ArrayList();
            PdfRenderer pdfRenderer = null;
            List result;
            try {
                pdfRenderer = new PdfRenderer(parcelFileDescriptor);
                // A document with no pages returns the shared empty list without rendering
                // anything, and the renderer is still closed below.
                if (pdfRenderer.getPageCount() == 0) {
                    result = EmptyList.INSTANCE;
                } else {
                    // The limit is checked before any page is opened, so an 11-page file fails
                    // without allocating bitmaps.
                    if (pdfRenderer.getPageCount() > 10) {
                        throw new Exception("\u9875\u6570\u8d85\u8fc7 10 \u9875\u9650\u5236");
                    }
                    int pageCount = pdfRenderer.getPageCount();
                    for (int i = 0; i < pageCount; i++) {
                        PdfRenderer.Page page = pdfRenderer.openPage(i);
                        try {
                            // For example, a 612 by 792 page becomes a 1224 by 1584 bitmap. The
                            // clamp to 1 keeps createBitmap from receiving a zero size for tiny
                            // pages.
                            float scale = 2.0f;
                            int width = (int) (page.getWidth() * scale);
                            if (width < 1) {
                                width = 1;
                            }
                            int height = (int) (page.getHeight() * scale);
                            if (height < 1) {
                                height = 1;
                            }
                            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            // -1 is 0xFFFFFFFF, opaque white, so areas the page leaves unpainted
                            // are white instead of transparent.
                            bitmap.eraseColor(-1);
                            Matrix matrix = new Matrix();
                            matrix.setScale(scale, scale);
                            // The matrix maps page coordinates onto the doubled bitmap. Mode 1 is
                            // PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY.
                            page.render(bitmap, null, matrix, 1);
                            bitmaps.add(bitmap);
                        } catch (Throwable th) {
                            // Each page goes to PrefsStore.closeFinally both on failure and after
                            // rendering, because PdfRenderer permits only one open page at a time.
                            PrefsStore.closeFinally(page, th);
                            throw th;
                        }
                        PrefsStore.closeFinally(page, null);
                    }
                    result = bitmaps;
                }
            } catch (Exception e) {
                try {
                    int size = bitmaps.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        ((Bitmap) bitmaps.get(i3)).recycle();
                    }
                    throw e;
                } finally {
                    if (pdfRenderer != null) {
                        pdfRenderer.close();
                    }
                }
            } catch (Throwable th) {
                if (pdfRenderer != null) {
                    pdfRenderer.close();
                }
                throw th;
            }
            // Reached only on success, because the catch branches close the renderer themselves
            // before rethrowing.
            pdfRenderer.close();
            return result;
        } catch (Throwable undeclared) {
            // Lets checked exceptions from the body propagate without a throws clause. sneakyThrow
            // never returns, and the throw only satisfies the compiler.
            throw sneakyThrow(undeclared);
        }
    }

    public final File mergeFilesOnServer(ArrayList files, String token, File tempDir, String outputName) {
        try {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            Iterator it = files.iterator();
            while (it.hasNext()) {
                File file = (File) it.next();
                // 10485760 is 10 × 1024 × 1024. A file of exactly that size passes, while one byte
                // more aborts before any request is sent.
                if (file.length() > 10485760) {
                    throw new Exception("\u5355\u4e2a\u6587\u4ef6\u4e0d\u80fd\u8d85\u8fc7 10MB");
                }
                String name = file.getName();
                // Each file is read fully into memory and added as a "files[]" part under its own
                // name, in list order.
                byte[] fileBytes = FilesKt.readBytes(file);
                MediaType mediaType = MediaType.get("application/octet-stream");
                int length = fileBytes.length;
                // An offset of 0 with the array's full length always passes this check.
                okhttp3.internal.Util.checkOffsetAndCount(fileBytes.length, 0, length);
                multipartBuilder.addFormDataPart("files[]", name, RequestBody.create(fileBytes, mediaType, 0, length));
            }
            HttpRequestBuilder requestBuilder = new HttpRequestBuilder(7);
            requestBuilder.url(StringDecoder.decode(""));
            // The same Bearer token is sent again on the download request.
            requestBuilder.header("Authorization", "Bearer " + token);
            requestBuilder.method("POST", multipartBuilder.build());
            Request request = requestBuilder.build();
            OkHttpClient httpClient = this.httpClient;
            // execute is synchronous and blocks until the reply arrives, so this method must run
            // off Android's main thread, where network calls are rejected.
            Response response = new RealCall(httpClient, request, false).execute();
            File outputFile;
            try {
                ResponseBody responseBody = response.body;
                // The body is read before the status is checked, and a missing body is treated as
                // empty text.
                String responseText = responseBody != null ? responseBody.string() : null;
                if (responseText == null) {
                    responseText = "";
                }
                // A 401 raises its own message even when the body is valid JSON.
                if (response.code == 401) {
                    throw new Exception("\u672a\u767b\u5f55\u6216\u767b\u5f55\u5df2\u8fc7\u671f");
                }
                JSONObject jSONObject;
                try {
                    jSONObject = new JSONObject(responseText);
                } catch (Exception unused) {
                    // A body that is not JSON raises an exception with an empty message.
                    throw new Exception("");
                }
                // optInt yields 0 when "code" is absent, so a missing code also fails, and the
                // server's message becomes the exception text.
                int code = jSONObject.optInt("code");
                String message = jSONObject.optString("message", "");
                if (code != 200) {
                    throw new Exception(message);
                }
                JSONObject data = jSONObject.optJSONObject("data");
                String fileData = data != null ? data.optString("file_data", "") : null;
                if (fileData == null) {
                    fileData = "";
                }
                byte[] resultBytes = null;
                // Inline base64 "file_data" (flag 0 is Base64.DEFAULT) takes priority.
                // "download_url" is used only when file_data is missing or empty.
                if (fileData.length() > 0) {
                    resultBytes = Base64.decode(fileData, 0);
                } else {
                    String urlValue = data != null ? data.optString("download_url", "") : null;
                    String downloadUrl = urlValue != null ? urlValue : "";
                    if (downloadUrl.length() > 0) {
                        HttpRequestBuilder downloadBuilder = new HttpRequestBuilder(7);
                        downloadBuilder.url(downloadUrl);
                        downloadBuilder.header("Authorization", "Bearer " + token);
                        Request downloadRequest = downloadBuilder.build();
                        Response downloadResponse = new RealCall(httpClient, downloadRequest, false).execute();
                        try {
                            // A non-2xx download fails. A successful download with no body leaves
                            // resultBytes null, which fails below.
                            if (!downloadResponse.isSuccessful()) {
                                throw new Exception("\u4e0b\u8f7d\u5408\u5e76\u6587\u4ef6\u5931\u8d25");
                            }
                            ResponseBody downloadBody = downloadResponse.body;
                            if (downloadBody != null) {
                                resultBytes = downloadBody.bytes();
                            }
                        } catch (Throwable th) {
                            AutoCloseableKt.closeFinally(downloadResponse, th);
                            throw th;
                        }
                        downloadResponse.close();
                    }
                }
                // Empty or missing bytes from either path fail here, before anything is written.
                if (resultBytes == null || resultBytes.length == 0) {
                    throw new Exception("\u672a\u83b7\u53d6\u5230\u5408\u5e76\u6587\u4ef6\u5185\u5bb9");
                }
                // The target is resolved from tempDir and outputName by MembershipStore.resolve
                // and then overwritten with the bytes.
                outputFile = MembershipStore.resolve(tempDir, outputName);
                FilesKt.writeBytes(outputFile, resultBytes);
            } catch (Throwable th) {
                AutoCloseableKt.closeFinally(response, th);
                throw th;
            }
            // The response is closed only after the file is written. Failures close it through
            // AutoCloseableKt.closeFinally before rethrowing.
            response.close();
            return outputFile;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast check nothing, so the original throwable is thrown unchanged.
        // The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
