package stubs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Vocal separation: POST /audio/separate (multipart "file") answers {vocal_url, accompaniment_url}, two
 * GET /audio/track?path=<id>/<name> addresses. A 16-bit stereo WAV is split the classic way: the centre
 * (L+R)/2 as the vocals, the sides (L-R)/2 as the accompaniment; any other upload is returned as both tracks.
 */
final class AudioHandlers {
    static final Map<String, byte[]> TRACKS = new ConcurrentHashMap<>();

    static void register(StubServer s) {
        s.on("POST", "/audio/separate", r -> {
            StubServer.Part file = r.part("file");
            if (file == null || file.bytes.length == 0) throw new StubServer.Fail(400, "请上传音频");
            String ext = file.fileName.contains(".") ? file.fileName.substring(file.fileName.lastIndexOf('.') + 1).toLowerCase() : "wav";
            byte[] vocal = file.bytes, accomp = file.bytes;
            int data = dataOffset(file.bytes);
            if (data > 0) {
                vocal = file.bytes.clone();
                accomp = file.bytes.clone();
                ByteBuffer in = ByteBuffer.wrap(file.bytes).order(ByteOrder.LITTLE_ENDIAN);
                ByteBuffer v = ByteBuffer.wrap(vocal).order(ByteOrder.LITTLE_ENDIAN), a = ByteBuffer.wrap(accomp).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = data; i + 4 <= file.bytes.length; i += 4) {
                    int l = in.getShort(i), rr = in.getShort(i + 2);
                    short mid = (short) ((l + rr) / 2), side = (short) ((l - rr) / 2);
                    v.putShort(i, mid).putShort(i + 2, mid);
                    a.putShort(i, side).putShort(i + 2, side);
                }
            }
            String id = UUID.randomUUID().toString();
            TRACKS.put(id + "/vocals." + ext, vocal);
            TRACKS.put(id + "/accompaniment." + ext, accomp);
            return Json.of("vocal_url", "/audio/track?path=" + id + "/vocals." + ext, "accompaniment_url", "/audio/track?path=" + id + "/accompaniment." + ext);
        });
        s.on("GET", "/audio/track", r -> {
            byte[] track = TRACKS.get(r.query.get("path"));
            if (track == null) throw new StubServer.Fail(404, "音轨不存在");
            return track;
        });
    }

    /** Where the samples of a 16-bit stereo PCM WAV start, or -1 for anything else. */
    static int dataOffset(byte[] wav) {
        if (wav.length < 44 || !new String(wav, 0, 4).equals("RIFF") || !new String(wav, 8, 4).equals("WAVE")) return -1;
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        boolean stereo16 = false;
        for (int at = 12; at + 8 <= wav.length; at += 8 + b.getInt(at + 4)) {
            String id = new String(wav, at, 4);
            if (id.equals("fmt ")) stereo16 = b.getShort(at + 8) == 1 && b.getShort(at + 10) == 2 && b.getShort(at + 22) == 16;
            if (id.equals("data")) return stereo16 ? at + 8 : -1;
        }
        return -1;
    }
}
