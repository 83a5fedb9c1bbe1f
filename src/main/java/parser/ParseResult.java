package parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What a parse API answered for a share link: type (video, image, live_photo), the video (videoUrls: each
 * quality, videoUrl the first), the images with their live-photo videos at the same index, cover, texts,
 * background music, and the headers downloads of its media need. Missing texts are "".
 */
public final class ParseResult {
    public String type = "";
    public String videoUrl = "";
    public List<String> videoUrls = new ArrayList<>();
    public ArrayList<String> images = new ArrayList<>();
    public List<String> livePhotos = new ArrayList<>();
    public String cover = "";
    public String title = "";
    public String author = "";
    public String description = "";
    public String musicUrl = "";
    public Map<String, String> headers;
}
