/*
 * Builds an EPUB in two stages: write picks a reader by file extension, which fills chapters (one
 * XHTML body fragment each) and images, then zip packs them with the container, manifest, spine
 * and table of contents. Several URIs are always treated as images, whatever the name. MOBI text
 * comes from reading the record table and PalmDOC-decompressing each text record.
 */
package M7;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes an EPUB 3 (a zip of XHTML) from one text file or from images. TXT: a paragraph a line;
 * Markdown: "#" lines become headings; HTML: its body; MOBI/AZW3: the PalmDOC text records (no DRM,
 * no HUFF/CDIC), a chapter per page break; PDF: each page rendered to an image; images: one a page.
 */
final class EpubWriter {
    /**
     * One XHTML body fragment per future cN.xhtml file, in reading order; imageNames and images
     * stay in step with each other.
     */
    private final List<String> chapters = new ArrayList<>();
    private final List<String> imageNames = new ArrayList<>();
    private final List<byte[]> images = new ArrayList<>();

    static void write(Context c, List<Uri> uris, String name, String title, File out) throws Exception {
        EpubWriter w = new EpubWriter();
        // Keeps the text after the last dot, lowercased; a name without a dot yields the whole
        // name.
        String ext = name.toLowerCase(Locale.ROOT).replaceAll(".*\\.", "");
        if (uris.size() > 1 || ext.matches("jpe?g|png|webp|gif|bmp")) {
            for (Uri uri : uris) w.image(read(c, uri));
        } else if (ext.equals("pdf")) {
            w.pdf(c, uris.get(0));
        } else {
            byte[] bytes = read(c, uris.get(0));
            if (ext.equals("mobi") || ext.equals("azw3") || ext.equals("azw")) {
                // Page-break tags split chapters; line-ending tags become newlines, other tags are
                // stripped and entities decoded, and text() escapes the result again for XHTML.
                for (String part : mobiText(bytes).split("(?i)<mbp:pagebreak\\s*/?>")) w.text(unesc(part.replaceAll("(?i)<br\\s*/?>|</p>|</h\\d>|</div>", "\n").replaceAll("<[^>]*>", "")), false);
            } else if (ext.equals("html") || ext.equals("htm") || ext.equals("xhtml")) {
                String html = new String(bytes, StandardCharsets.UTF_8);
                // Drops everything through the body start tag and after the body end tag, dot
                // matching newlines; a file without body tags keeps its whole text.
                w.chapters.add(html.replaceAll("(?is).*<body[^>]*>|</body>.*", "").replaceAll("(?i)<br>", "<br/>"));
            } else {
                w.text(new String(bytes, StandardCharsets.UTF_8), ext.equals("md") || ext.equals("markdown"));
            }
        }
        // Any path can yield no chapters, for example a text file of blank lines; this stops
        // before an empty book is written.
        if (w.chapters.isEmpty()) throw new Exception("文件没有可转换的内容");
        w.zip(title, out);
    }

    static byte[] read(Context c, Uri uri) throws Exception {
        try (InputStream in = c.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unesc(String s) {
        // Decodes the five XML entities, nbsp and numeric references of at most 7 decimal or 6 hex
        // digits, so parseInt cannot overflow; "&#65;" becomes "A", and a number past the Unicode
        // range stays as written.
        Matcher m = Pattern.compile("&(#[0-9]{1,7}|#[xX][0-9a-fA-F]{1,6}|amp|lt|gt|quot|apos|nbsp);").matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String e = m.group(1), r = m.group();
            if (e.equals("amp")) r = "&";
            else if (e.equals("lt")) r = "<";
            else if (e.equals("gt")) r = ">";
            else if (e.equals("quot")) r = "\"";
            else if (e.equals("apos")) r = "'";
            else if (e.equals("nbsp")) r = "\u00a0";
            else {
                int cp = e.charAt(1) == 'x' || e.charAt(1) == 'X' ? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1));
                if (Character.isValidCodePoint(cp)) r = new String(Character.toChars(cp));
            }
            // quoteReplacement keeps a decoded "$" or "\" from being read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    void text(String text, boolean markdown) {
        StringBuilder body = new StringBuilder();
        for (String line : text.replace("\r", "").split("\n")) {
            String t = line.trim();
            if (t.isEmpty()) continue;
            int level = 0;
            while (markdown && level < t.length() && level < 6 && t.charAt(level) == '#') level++;
            // Only with markdown can level pass 0; up to six "#" followed by a space make a
            // heading, so "## Intro" gives <h2>Intro</h2> while "#tag" stays a paragraph.
            if (level > 0 && t.length() > level && t.charAt(level) == ' ') body.append("<h").append(level).append('>').append(esc(t.substring(level + 1))).append("</h").append(level).append('>');
            else body.append("<p>").append(esc(t)).append("</p>");
        }
        // Blank input adds no chapter, which lets write report an empty file.
        if (body.length() > 0) chapters.add(body.toString());
    }

    void image(byte[] bytes) {
        // The format comes from the first byte alone, anything unmatched counted as JPEG; an empty
        // array throws here.
        String type = bytes[0] == (byte) 0x89 ? "png" : bytes[0] == 'G' ? "gif" : bytes[0] == 'R' ? "webp" : bytes[0] == 'B' ? "bmp" : "jpeg";
        String file = "img" + (images.size() + 1) + "." + type;
        imageNames.add(file);
        images.add(bytes);
        chapters.add("<div style=\"text-align:center\"><img src=\"" + file + "\" alt=\"\" style=\"max-width:100%\"/></div>");
    }

    void pdf(Context c, Uri uri) throws Exception {
        try (ParcelFileDescriptor fd = c.getContentResolver().openFileDescriptor(uri, "r"); PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Each page is drawn at twice its size onto a bitmap pre-filled with white, so
                    // the PNG has no transparent background.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                    bitmap.recycle();
                    image(png.toByteArray());
                }
            }
        }
    }

    /** The text of a MOBI/AZW3 file: record 0's PalmDOC header and the text records 1..n, decompressed. */
    static String mobiText(byte[] b) throws Exception {
        // Big-endian fields: the record count at byte 76 and, from byte 78, an 8-byte entry per
        // record whose first 4 bytes are its offset.
        int records = u16(b, 76);
        int[] offsets = new int[records + 1];
        for (int i = 0; i < records; i++) offsets[i] = u32(b, 78 + i * 8);
        // A sentinel entry lets offsets[i + 1] end the last record at the file's end.
        offsets[records] = b.length;
        int r0 = offsets[0], compression = u16(b, r0), textRecords = u16(b, r0 + 8);
        // A non-zero field at record 0 offset 12 is rejected as DRM, and only compression 1
        // (copied raw below) and 2 (PalmDOC) pass.
        if (u16(b, r0 + 12) != 0) throw new Exception("带 DRM 的电子书无法转换");
        if (compression != 1 && compression != 2) throw new Exception("不支持的压缩格式");
        boolean mobi = new String(b, r0 + 16, 4, StandardCharsets.US_ASCII).equals("MOBI");
        int headerLength = mobi ? u32(b, r0 + 20) : 0;
        Charset charset = mobi && u32(b, r0 + 28) == 1252 ? Charset.forName("windows-1252") : StandardCharsets.UTF_8;
        // The flags are read only when the MOBI header is at least 0xE4 long, so their two bytes
        // at 0xE2 lie inside it.
        int flags = headerLength >= 0xE4 ? u16(b, r0 + 16 + 0xE2) : 0;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // Stops at textRecords or at the last record, whichever comes first, keeping offsets[i +
        // 1] in range.
        for (int i = 1; i <= textRecords && i < records; i++) {
            int start = offsets[i], end = offsets[i + 1];
            // Each set flag bit from 15 to 1 strips a trailing entry whose size is read backwards,
            // 7 bits per byte, up to a byte with its top bit set; 0x81 0x02 at the end give 2 | 1
            // << 7 = 130.
            for (int bit = 15; bit > 0; bit--) {
                if ((flags & (1 << bit)) == 0) continue;
                int size = 0;
                for (int k = end - 1, shift = 0; k >= start; k--, shift += 7) {
                    size |= (b[k] & 0x7f) << shift;
                    if ((b[k] & 0x80) != 0) break;
                }
                end -= size;
            }
            // Flag bit 0 strips (last byte & 3) + 1 more bytes.
            if ((flags & 1) != 0) end -= (b[end - 1] & 3) + 1;
            if (compression == 1) text.write(b, start, end - start);
            else palmdoc(b, start, end, text);
        }
        return new String(text.toByteArray(), charset);
    }

    static void palmdoc(byte[] b, int i, int end, ByteArrayOutputStream out) {
        // The largest expansion is a 2-byte copy giving up to 10 bytes, so 8 bytes per input byte
        // is enough.
        byte[] buf = new byte[(end - i) * 8 + 16];
        int n = 0;
        while (i < end) {
            int c = b[i++] & 0xff;
            // 1 to 8: that many literal bytes follow; 0 and 0x09 to 0x7f: the byte itself; 0xc0
            // and up: a space then the byte with its top bit cleared.
            if (c >= 1 && c <= 8) {
                for (int k = 0; k < c && i < end; k++) buf[n++] = b[i++];
            } else if (c < 0x80) {
                buf[n++] = (byte) c;
            } else if (c >= 0xc0) {
                buf[n++] = ' ';
                buf[n++] = (byte) (c ^ 0x80);
            } else if (i < end) {
                // 0x80 to 0xbf: with the next byte, 11 bits of distance and 3 of length plus 3;
                // 0x80 0x0A gives distance 1, length 5, repeating the last byte five times;
                // references before the output start are skipped.
                int pair = (c << 8) | (b[i++] & 0xff), distance = (pair >> 3) & 0x7ff, length = (pair & 7) + 3;
                for (int k = 0; k < length && distance > 0 && n - distance >= 0; k++, n++) buf[n] = buf[n - distance];
            }
        }
        out.write(buf, 0, n);
    }

    static int u16(byte[] b, int at) {
        return ((b[at] & 0xff) << 8) | (b[at + 1] & 0xff);
    }

    static int u32(byte[] b, int at) {
        return (u16(b, at) << 16) | u16(b, at + 2);
    }

    void zip(String title, File out) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
            byte[] mime = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry first = new ZipEntry("mimetype");
            CRC32 crc = new CRC32();
            crc.update(mime);
            // The mimetype entry comes first and uncompressed, as EPUB readers expect, and a
            // STORED entry needs its size and CRC set before putNextEntry.
            first.setMethod(ZipEntry.STORED);
            first.setSize(mime.length);
            first.setCrc(crc.getValue());
            zip.putNextEntry(first);
            zip.write(mime);
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
            // Chapters go first because this loop also fills manifest, spine and nav, which the
            // later entries embed.
            for (int i = 0; i < chapters.size(); i++) {
                String file = "c" + (i + 1) + ".xhtml";
                put(zip, "OEBPS/" + file, page(title, chapters.get(i)));
                manifest.append("<item id=\"c").append(i + 1).append("\" href=\"").append(file).append("\" media-type=\"application/xhtml+xml\"/>");
                spine.append("<itemref idref=\"c").append(i + 1).append("\"/>");
                nav.append("<li><a href=\"").append(file).append("\">").append(i + 1).append("</a></li>");
            }
            for (int i = 0; i < images.size(); i++) {
                zip.putNextEntry(new ZipEntry("OEBPS/" + imageNames.get(i)));
                zip.write(images.get(i));
                manifest.append("<item id=\"i").append(i + 1).append("\" href=\"").append(imageNames.get(i)).append("\" media-type=\"image/").append(imageNames.get(i).replaceAll(".*\\.", "")).append("\"/>");
            }
            put(zip, "OEBPS/nav.xhtml", page(title, "<nav epub:type=\"toc\" xmlns:epub=\"http://www.idpf.org/2007/ops\"><ol>" + nav + "</ol></nav>"));
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"id\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
                    + "<dc:identifier id=\"id\">urn:uuid:" + java.util.UUID.randomUUID() + "</dc:identifier><dc:title>" + esc(title) + "</dc:title><dc:language>zh</dc:language></metadata><manifest>"
                    + "<item id=\"nav\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/>" + manifest + "</manifest><spine>" + spine + "</spine></package>");
        }
    }

    static String page(String title, String body) {
        // Only the title is escaped; body fragments must already be valid XHTML.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
