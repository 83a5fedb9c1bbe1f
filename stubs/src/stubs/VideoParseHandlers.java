package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A stand-in video-parse API for the parser's user-added APIs (share links can't be resolved here):
 * POST /video/parse {url} answers from the link itself: its last path segment is the id, its host the
 * author. A link with /note/ is an image set of three whose second is a live photo; any other link is
 * a video in two qualities with a cover and background music. The media are served at
 * /video/media/{id}_{name}: images drawn from the id, videos and music placeholder bytes; a media
 * request must send the Referer the answer's headers name.
 */
final class VideoParseHandlers {
    static void register(StubServer s) {
        s.on("POST", "/video/parse", r -> {
            String link = String.valueOf(r.json().getOrDefault("url", ""));
            URI uri;
            try {
                uri = URI.create(link.trim());
            } catch (IllegalArgumentException e) {
                throw new StubServer.Fail(400, "无法识别的链接");
            }
            if (uri.getHost() == null || uri.getPath() == null || !uri.getScheme().startsWith("http")) throw new StubServer.Fail(400, "无法识别的链接");
            String id = uri.getPath().replaceAll(".*/", "");
            if (id.isEmpty()) throw new StubServer.Fail(404, "链接里没有作品");
            String m = "/video/media/" + id + "_";
            boolean note = uri.getPath().contains("/note/");
            return Json.of("type", note ? "image" : "video", "title", (note ? "图集 " : "视频 ") + id, "author", uri.getHost(),
                    "description", "来自 " + link, "cover", m + "cover.jpg",
                    "videoUrls", note ? List.of() : List.of(m + "hd.mp4", m + "sd.mp4"),
                    "images", note ? List.of(m + "1.jpg", m + "2.jpg", m + "3.jpg") : List.of(),
                    "livePhotos", note ? List.of("", m + "2.mp4", "") : List.of(),
                    "musicUrl", note ? "" : m + "music.m4a", "headers", Json.of("Referer", "http://127.0.0.1/video"));
        });
        s.on("GET", "/video/media/*", r -> {
            if (!"http://127.0.0.1/video".equals(r.header("Referer"))) throw new StubServer.Fail(403, "缺少 Referer");
            String name = r.path.substring("/video/media/".length());
            if (!name.endsWith(".jpg")) return ("placeholder media " + name).getBytes(StandardCharsets.UTF_8);
            BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(name.hashCode() & 0xFFFFFF));
            g.fillRect(0, 0, 120, 160);
            g.setColor(Color.WHITE);
            g.drawString(name, 4, 80);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        });
    }
}
