/*
 * Streams a PNG straight to the output: signature, IHDR, the rows of every listed page in order
 * inside IDAT chunks, then IEND. The caller computes and passes in all sizes: the common width,
 * the total height, and per page its render size and scaled height, indexed like pages. Each page
 * is rendered onto a white bitmap, drawn scaled onto a second white bitmap of the common width,
 * and then packed out row by row.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import Y8.IntHolder;
import drawing.DrawableBuilder;
import holders.LongHolder;

/**
 * The long image of PdfToImageActivity as a PNG written row by row: each page is rendered at its
 * measured size, scaled to the common width and its scaled height, and its rows are deflated into
 * IDAT chunks, so only one page is in memory at a time.
 */
public final class SalaryRepository {
    private final int width;
    private final long height;
    private final List pages;
    private final PdfRenderer renderer;
    private final DrawableBuilder brush;
    private final int[] widths, heights;
    private final long[] scaledHeights;

    public SalaryRepository(IntHolder maxWidth, LongHolder totalHeight, List pages, PdfRenderer renderer, DrawableBuilder brush,
                            int[] widths, int[] heights, long[] scaledHeights) {
        this.width = maxWidth.total;
        this.height = totalHeight.total;
        this.pages = pages;
        this.renderer = renderer;
        this.brush = brush;
        this.widths = widths;
        this.heights = heights;
        this.scaledHeights = scaledHeights;
    }

    public void writeTo(OutputStream out) throws IOException {
        DataOutputStream png = new DataOutputStream(out);
        // The fixed eight-byte signature that every PNG file begins with.
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        // IHDR holds 32-bit fields, so the long height is written as an int.
        h.writeInt((int) height);
        // Bit depth 8 and colour type 2 (RGB, no alpha), then the default compression and filter
        // methods and no interlacing, as the PNG format defines them.
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray(), header.size());
        IdatStream idat = new IdatStream(png);
        // All rows go through one deflate stream, because PNG image data must be a single zlib
        // stream split across IDAT chunks.
        DeflaterOutputStream rows = new DeflaterOutputStream(idat);
        int[] pixels = new int[width];
        // One filter byte plus three bytes per pixel; the filter byte stays 0 (None) because
        // nothing writes to it. An 800 px width gives 2401-byte rows.
        byte[] row = new byte[1 + width * 3];
        for (int i = 0; i < pages.size(); i++) {
            Bitmap page = Bitmap.createBitmap(widths[i], heights[i], Bitmap.Config.ARGB_8888);
            // Pixels the render leaves untouched stay white rather than transparent, which matters
            // because alpha is dropped when the rows are packed.
            page.eraseColor(Color.WHITE);
            try (PdfRenderer.Page opened = renderer.openPage(((Number) pages.get(i)).intValue())) {
                opened.render(page, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            }
            // Each page contributes exactly scaledHeights[i] rows, so these values must add up to
            // the height written in IHDR.
            int rowsOfPage = (int) scaledHeights[i];
            Bitmap scaled = Bitmap.createBitmap(width, rowsOfPage, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scaled);
            canvas.drawColor(Color.WHITE);
            // Stretches the full page render into width by rowsOfPage pixels, drawn with the given
            // brush.
            canvas.drawBitmap(page, null, new Rect(0, 0, width, rowsOfPage), brush);
            // The unscaled page is freed before its rows are packed.
            page.recycle();
            for (int y = 0; y < rowsOfPage; y++) {
                scaled.getPixels(pixels, 0, width, 0, y, width, 1);
                for (int x = 0; x < width; x++) {
                    // ARGB_8888 pixels are 0xAARRGGBB: shifting by 16, shifting by 8 and taking
                    // the low byte give red, green and blue, and alpha is dropped.
                    row[1 + x * 3] = (byte) (pixels[x] >> 16);
                    row[2 + x * 3] = (byte) (pixels[x] >> 8);
                    row[3 + x * 3] = (byte) pixels[x];
                }
                rows.write(row);
            }
            scaled.recycle();
        }
        // Closing finishes the deflate stream so its last bytes reach idat; the flush then writes
        // the buffered remainder as the final IDAT chunk before IEND.
        rows.close();
        idat.flush();
        chunk(png, "IEND", new byte[0], 0);
        png.flush();
    }

    /**
     * Writes one chunk: big-endian length, four-byte type, data, then a CRC-32 over the type and
     * data, as PNG defines.
     */
    private static void chunk(DataOutputStream png, String type, byte[] data, int length) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data, 0, length);
        png.writeInt(length);
        png.write(name);
        png.write(data, 0, length);
        png.writeInt((int) crc.getValue());
    }

    /** Collects deflated bytes and writes them out as IDAT chunks of up to 64 KB. */
    private static final class IdatStream extends OutputStream {
        private final DataOutputStream png;
        private final byte[] buffer = new byte[65536];
        /**
         * Count of buffered bytes; when the 65536-byte buffer is full, it is written out before
         * more bytes are taken.
         */
        private int size;

        IdatStream(DataOutputStream png) {
            this.png = png;
        }

        @Override
        public void write(int b) throws IOException {
            if (size == buffer.length) flush();
            buffer[size++] = (byte) b;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            while (len > 0) {
                if (size == buffer.length) flush();
                int n = Math.min(len, buffer.length - size);
                System.arraycopy(b, off, buffer, size, n);
                size += n;
                off += n;
                len -= n;
            }
        }

        @Override
        public void flush() throws IOException {
            // An empty buffer writes nothing, so repeated flushes add no empty IDAT chunks.
            if (size > 0) chunk(png, "IDAT", buffer, size);
            size = 0;
        }
    }
}
