package stubs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the stand-in for the app's server: GET /assets/dice.zip, the drinking-dice asset pack
 * with placeholder art (plain shapes) and silent sounds: faces d{face}_{frame}.png (face 1-6 with
 * that many pips, frames 1-8 turned a little further each), bg.jpg, toudi.png (plate), gaizhi.png
 * (lid), suo.png / suozong.png (sound on / off), yao.png (roll), shezhi.png (settings),
 * touzisheng.mp3 and dice_click.mp3.
 */
final class AssetHandlers {
    static void register(StubServer s) {
        s.on("GET", "/assets/dice.zip", r -> dicePack());
    }

    static byte[] dicePack() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int face = 1; face <= 6; face++) {
                for (int frame = 1; frame <= 8; frame++) put(zip, "d" + face + "_" + frame + ".png", die(face, frame));
            }
            put(zip, "bg.jpg", FileToolHandlers.encode(shape(750, 1334, new Color(0x0B1430), null, 0), "jpg"));
            put(zip, "toudi.png", png(shape(480, 270, new Color(0x8B5A2B), null, 1)));
            put(zip, "gaizhi.png", png(shape(500, 535, new Color(0xB22222), null, 2)));
            put(zip, "suo.png", png(shape(100, 100, new Color(0x4C9BFF), Color.WHITE, 1)));
            put(zip, "suozong.png", png(shape(100, 100, Color.GRAY, Color.WHITE, 1)));
            put(zip, "yao.png", png(shape(150, 150, new Color(0xF5A623), Color.WHITE, 1)));
            put(zip, "shezhi.png", png(shape(100, 100, new Color(0x7ED321), Color.WHITE, 1)));
            // One silent MPEG-1 layer III frame (128 kbit/s, 44.1 kHz): 417 bytes.
            byte[] silence = new byte[417];
            silence[0] = (byte) 0xFF;
            silence[1] = (byte) 0xFB;
            silence[2] = (byte) 0x90;
            put(zip, "touzisheng.mp3", silence);
            put(zip, "dice_click.mp3", silence);
        }
        return bytes.toByteArray();
    }

    static void put(ZipOutputStream zip, String name, byte[] data) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    static byte[] png(BufferedImage img) throws Exception {
        return FileToolHandlers.encode(img, "png");
    }

    /** kind 0 a filled rectangle, 1 an ellipse, 2 a cup; an outline in the second colour when given. */
    static BufferedImage shape(int w, int h, Color fill, Color line, int kind) {
        BufferedImage img = new BufferedImage(w, h, kind == 0 ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(fill);
        if (kind == 0) g.fillRect(0, 0, w, h);
        else if (kind == 1) g.fillOval(0, 0, w, h);
        else g.fillPolygon(new int[]{w / 5, w * 4 / 5, w, 0}, new int[]{0, 0, h, h}, 4);
        if (line != null) {
            g.setColor(line);
            g.setStroke(new BasicStroke(w / 12f));
            g.drawOval(w / 4, h / 4, w / 2, h / 2);
        }
        g.dispose();
        return img;
    }

    static final int[][] PIPS = {{4}, {0, 8}, {0, 4, 8}, {0, 2, 6, 8}, {0, 2, 4, 6, 8}, {0, 2, 3, 5, 6, 8}};

    /** A white die showing face pips on a 3x3 grid, turned (frame - 1) * 11 degrees. */
    static byte[] die(int face, int frame) throws Exception {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.rotate(Math.toRadians((frame - 1) * 11), 60, 60);
        g.setColor(Color.WHITE);
        g.fillRoundRect(15, 15, 90, 90, 22, 22);
        g.setColor(face == 1 || face == 4 ? new Color(0xD0021B) : Color.BLACK);
        for (int cell : PIPS[face - 1]) g.fillOval(25 + cell % 3 * 27, 25 + cell / 3 * 27, 16, 16);
        g.dispose();
        return png(img);
    }
}
