package chm;

import android.text.Html;

import org.apache.tika.parser.microsoft.chm.ChmExtractor;
import org.apache.tika.parser.microsoft.chm.DirectoryListingEntry;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

/**
 * A CHM (ITSF) book read with Apache Tika's CHM extractor (LZX-compressed and stored files): its
 * files by path, the #SYSTEM title, home page and contents file, and the parsed contents (.hhc).
 */
public final class ChmBook {
    private static final Pattern TOC_TOKENS = Pattern.compile("(?is)<(/?)ul\\b[^>]*>|<object\\b[^>]*text/sitemap[^>]*>(.*?)</object>");

    private final byte[] data;
    private final ChmExtractor extractor;
    /** Files by lower-case path without the leading slash; names starting with # or $ are the book's own. */
    private final Map<String, DirectoryListingEntry> files = new LinkedHashMap<>();
    private final Map<Integer, String> system = new HashMap<>();
    private final SharedPrefsProvider toc;

    public ChmBook(byte[] data) throws Exception {
        this.data = data;
        extractor = new ChmExtractor(new ByteArrayInputStream(data));
        for (DirectoryListingEntry e : extractor.getChmDirList().getDirectoryListingEntryList()) {
            if (e.getName().startsWith("/") && !e.getName().endsWith("/")) files.put(e.getName().substring(1).toLowerCase(Locale.ROOT), e);
        }
        readSystem();
        BenefitRow contents = resolveEntry(system.getOrDefault(0, ""));
        for (String name : files.keySet()) {
            if (contents == null && name.endsWith(".hhc")) contents = resolveEntry(name);
        }
        toc = contents == null ? null : parseToc(text(read(contents)));
    }

    /** #SYSTEM records (code, length, value) in section 0, which Tika leaves unread: 0 contents file, 2 home page, 3 title. */
    private void readSystem() {
        DirectoryListingEntry e = files.get("#system");
        if (e == null) return;
        ByteBuffer b = ByteBuffer.wrap(data, (int) extractor.getChmDirList().getDataOffset() + e.getOffset(), e.getLength()).slice().order(ByteOrder.LITTLE_ENDIAN);
        b.position(4);
        while (b.remaining() >= 4) {
            int code = b.getShort() & 0xFFFF, len = b.getShort() & 0xFFFF;
            if (len > b.remaining()) return;
            byte[] value = new byte[len];
            b.get(value);
            int end = 0;
            while (end < len && value[end] != 0) end++;
            system.put(code, text(Arrays.copyOf(value, end)));
        }
    }

    private static SharedPrefsProvider parseToc(String html) {
        SharedPrefsProvider root = new SharedPrefsProvider("", "", -1), level = root, last = root;
        Deque<SharedPrefsProvider> parents = new ArrayDeque<>();
        Matcher m = TOC_TOKENS.matcher(html);
        while (m.find()) {
            if (m.group(1) == null) {
                String local = param(m.group(2), "Local");
                int store = local.indexOf("::");
                if (store >= 0) local = local.substring(store + 2);
                int anchor = local.indexOf('#');
                last = new SharedPrefsProvider(param(m.group(2), "Name"), anchor >= 0 ? local.substring(0, anchor) : local, level.depth + 1);
                level.children.add(last);
            } else if (m.group(1).isEmpty()) {
                parents.push(level);
                level = last;
            } else if (!parents.isEmpty()) {
                level = last = parents.pop();
            }
        }
        return root;
    }

    private static String param(String object, String name) {
        Matcher m = Pattern.compile("(?is)<param[^>]*name\\s*=\\s*\"" + name + "\"[^>]*value\\s*=\\s*\"([^\"]*)\"").matcher(object);
        return m.find() ? Html.fromHtml(m.group(1), Html.FROM_HTML_MODE_LEGACY).toString().trim() : "";
    }

    /** UTF-8 when the bytes are valid UTF-8, else GBK (the usual code page of Chinese books). */
    public static String text(byte[] bytes) {
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
        } catch (Exception e) {
            return new String(bytes, Charset.forName("GBK"));
        }
    }

    /** The contents tree, or null when the book has none. */
    public SharedPrefsProvider getToc() {
        return toc;
    }

    public String title() {
        return system.get(3);
    }

    public BenefitRow homePage() {
        return resolveEntry(system.getOrDefault(2, ""));
    }

    /** Hands each file of the book (not its own #/$ files) to callback. */
    public void forEachEntry(Function1 callback) {
        for (DirectoryListingEntry e : files.values()) {
            String path = e.getName().substring(1);
            if (!path.startsWith("#") && !path.startsWith("$")) callback.invoke(new BenefitRow(path));
        }
    }

    /** The file at path (leading slash and case ignored), or null. */
    public BenefitRow resolveEntry(String path) {
        DirectoryListingEntry e = files.get((path.startsWith("/") ? path.substring(1) : path).toLowerCase(Locale.ROOT));
        return e == null ? null : new BenefitRow(e.getName().substring(1));
    }

    public synchronized byte[] read(BenefitRow file) throws Exception {
        return extractor.extractChmEntry(files.get(file.path.toLowerCase(Locale.ROOT)));
    }
}
