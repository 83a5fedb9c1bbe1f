package stubs;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the stand-in for the app's server: prank voices. GET /prank-voice/voices (signed in) ->
 * [{label, voices: [{id, name, icon, preview}]}]; GET /prank-voice/preview/{id}.wav -> a sample of
 * the voice; POST /prank-voice/generate {text, voice_id} (signed in) -> {url} of a WAV made from the
 * text in that voice (one tone per character, pitched by the voice and the character); GET
 * /prank-voice/audio/{n}.wav (signed in) -> that WAV.
 */
final class PrankVoiceHandlers {
    /** Category, then voice id, name and base pitch (Hz) triples. */
    static final String[][] VOICES = {
            {"搞怪", "duck", "小黄鸭", "880", "robot", "机器人", "220"},
            {"恐怖", "ghost", "幽灵", "110", "witch", "巫婆", "660"}
    };
    static final int RATE = 8000;

    static void register(StubServer s) {
        Map<Integer, byte[]> made = new ConcurrentHashMap<>();
        AtomicInteger next = new AtomicInteger();
        s.on("GET", "/prank-voice/voices", r -> {
            r.user();
            List<Object> groups = new ArrayList<>();
            for (String[] g : VOICES) {
                List<Object> voices = new ArrayList<>();
                for (int i = 1; i < g.length; i += 3) {
                    voices.add(Json.of("id", g[i], "name", g[i + 1], "icon", null, "preview", "/prank-voice/preview/" + g[i] + ".wav"));
                }
                groups.add(Json.of("label", g[0], "voices", voices));
            }
            return groups;
        });
        s.on("GET", "/prank-voice/preview/*", r -> wav("哈哈", pitch(r.path.replaceAll(".*/|\\.wav$", ""))));
        s.on("POST", "/prank-voice/generate", r -> {
            r.user();
            Map<String, Object> body = r.json();
            String text = String.valueOf(body.getOrDefault("text", "")).trim();
            if (text.isEmpty()) throw new StubServer.Fail(400, "请输入要配音的文字");
            int n = next.incrementAndGet();
            made.put(n, wav(text, pitch(String.valueOf(body.get("voice_id")))));
            return Json.of("url", "/prank-voice/audio/" + n + ".wav");
        });
        s.on("GET", "/prank-voice/audio/*", r -> {
            r.user();
            byte[] wav = made.get(Integer.parseInt(r.path.replaceAll(".*/|\\.wav$", "")));
            if (wav == null) throw new StubServer.Fail(404, "配音不存在");
            return wav;
        });
    }

    static int pitch(String id) {
        for (String[] g : VOICES) for (int i = 1; i < g.length; i += 3) if (g[i].equals(id)) return Integer.parseInt(g[i + 2]);
        throw new StubServer.Fail(404, "配音不存在");
    }

    /** 16-bit mono PCM WAV: 150 ms per character at base * (1 + (code point % 12) / 12). */
    static byte[] wav(String text, int base) {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        text.codePoints().forEach(c -> {
            double f = base * (1 + (c % 12) / 12.0);
            for (int i = 0; i < RATE * 150 / 1000; i++) {
                short v = (short) (Math.sin(2 * Math.PI * f * i / RATE) * 8000);
                pcm.write(v & 0xff);
                pcm.write(v >> 8 & 0xff);
            }
        });
        byte[] data = pcm.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + data.length);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16);
        le(out, 1 | 1 << 16);
        le(out, RATE);
        le(out, RATE * 2);
        le(out, 2 | 16 << 16);
        out.writeBytes("data".getBytes());
        le(out, data.length);
        out.writeBytes(data);
        return out.toByteArray();
    }

    static void le(ByteArrayOutputStream out, int v) {
        for (int i = 0; i < 4; i++) out.write(v >> 8 * i & 0xff);
    }
}
