package stubs;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST /barcode/excel {text, height_mm, serial_column, barcode_only, number_below} -> {name, base64, count}: an
 * xlsx (Apache POI) with one row per non-blank line "SKU,名称,编码" (comma, Chinese comma or tab keep empty fields;
 * spaces separate too), columns 序号 / SKU / 商品名称 / 商品编码 (a column blank in every row is left out; barcode_only
 * keeps only the barcode) and a Code128 image (zxing, 600 dpi, height_mm tall, the content printed below when
 * number_below) of the first non-blank of 编码, SKU, 名称.
 */
final class BarcodeHandlers {
    static void register(StubServer s) {
        s.on("POST", "/barcode/excel", r -> {
            Map<String, Object> in = r.json();
            List<String[]> rows = new ArrayList<>();
            for (String line : String.valueOf(in.get("text")).split("\n")) {
                if (line.isBlank()) continue;
                String[] f = line.trim().split("\\s*[,，\\t]\\s*|\\s+", -1);
                rows.add(new String[]{f[0], f.length > 1 ? f[1] : "", f.length > 2 ? f[2] : ""});
            }
            if (rows.isEmpty()) throw new StubServer.Fail(400, "没有可生成的商品");
            int heightPx = (int) Math.round(((Number) in.get("height_mm")).doubleValue() / 25.4 * 600);
            boolean only = Boolean.TRUE.equals(in.get("barcode_only")), below = Boolean.TRUE.equals(in.get("number_below"));
            List<Integer> cols = new ArrayList<>();
            for (int c = 0; c < 3 && !only; c++) for (String[] row : rows) if (!row[c].isEmpty()) { cols.add(c); break; }
            boolean serial = !only && Boolean.TRUE.equals(in.get("serial_column"));
            String[] names = {"SKU", "商品名称", "商品编码"};
            try (XSSFWorkbook book = new XSSFWorkbook()) {
                XSSFSheet sheet = book.createSheet("条码");
                XSSFDrawing drawing = sheet.createDrawingPatriarch();
                Row head = sheet.createRow(0);
                int x = 0;
                if (serial) head.createCell(x++).setCellValue("序号");
                for (int c : cols) head.createCell(x++).setCellValue(names[c]);
                head.createCell(x).setCellValue("条形码");
                sheet.setColumnWidth(x, 40 * 256);
                for (int i = 0; i < rows.size(); i++) {
                    String[] row = rows.get(i);
                    Row line = sheet.createRow(i + 1);
                    line.setHeightInPoints(heightPx * 72f / 600 + (below ? 14 : 6));
                    int y = 0;
                    if (serial) line.createCell(y++).setCellValue(i + 1);
                    for (int c : cols) line.createCell(y++).setCellValue(row[c]);
                    String content = !row[2].isEmpty() ? row[2] : !row[0].isEmpty() ? row[0] : row[1];
                    int picture = book.addPicture(png(content, heightPx, below), Workbook.PICTURE_TYPE_PNG);
                    XSSFClientAnchor anchor = new XSSFClientAnchor(0, 0, 0, 0, y, i + 1, y + 1, i + 2);
                    anchor.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);
                    drawing.createPicture(anchor, picture);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                book.write(out);
                return Json.of("name", "商品条码_" + System.currentTimeMillis() + ".xlsx", "base64", java.util.Base64.getEncoder().encodeToString(out.toByteArray()), "count", rows.size());
            }
        });
    }

    /** The Code128 bars of content, 4 px a module, height px tall, with the content printed below when asked. */
    static byte[] png(String content, int height, boolean below) throws Exception {
        BitMatrix bars = new Code128Writer().encode(content, BarcodeFormat.CODE_128, 0, 1);
        int text = below ? height / 4 : 0, w = bars.getWidth() * 4 + 80;
        BufferedImage img = new BufferedImage(w, height + text, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, height + text);
        g.setColor(Color.BLACK);
        for (int i = 0; i < bars.getWidth(); i++) if (bars.get(i, 0)) g.fillRect(40 + i * 4, 0, 4, height);
        if (below) {
            g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, text * 3 / 4));
            g.drawString(content, (w - g.getFontMetrics().stringWidth(content)) / 2, height + text * 3 / 4);
        }
        g.dispose();
        return FileToolHandlers.encode(img, "png");
    }
}
