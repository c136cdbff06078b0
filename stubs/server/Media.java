// Stands in for the app's content backend in tests: the media files ContentServer serves are made
// here in code (WAV audio, PNG images, WebVTT captions, PDF and HTML pages, a VAST tag), never fetched.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Media {
    private Media() {}

    /** A RIFF WAV, 16-bit PCM mono at 8 kHz: a quiet sine tone with a short fade in and out. */
    static byte[] wav(int seconds, double freq) {
        int rate = 8000, n = seconds * rate, data = n * 2;
        byte[] out = new byte[44 + data];
        put(out, 0, "RIFF"); le32(out, 4, 36 + data); put(out, 8, "WAVE");
        put(out, 12, "fmt "); le32(out, 16, 16); le16(out, 20, 1); le16(out, 22, 1);
        le32(out, 24, rate); le32(out, 28, rate * 2); le16(out, 32, 2); le16(out, 34, 16);
        put(out, 36, "data"); le32(out, 40, data);
        int fade = rate / 10;
        for (int i = 0; i < n; i++) {
            double env = Math.min(1.0, Math.min(i, n - 1 - i) / (double) fade);
            le16(out, 44 + 2 * i, (int) Math.round(1500 * env * Math.sin(2 * Math.PI * freq * i / rate)));
        }
        return out;
    }

    /** A solid-colour RGB PNG written with the chunk format and zlib. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] line = new byte[1 + 3 * w];
                for (int x = 0; x < w; x++) {
                    line[1 + 3 * x] = (byte) (rgb >> 16); line[2 + 3 * x] = (byte) (rgb >> 8); line[3 + 3 * x] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) z.write(line);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(png);
            d.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w); hd.writeInt(h); hd.write(new byte[] {8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A pleasant colour picked from a name, so the same image always looks the same. */
    static int colourOf(String name) {
        double h = (name.hashCode() & 0xffff) / 65536.0 * 6, s = 0.45, v = 0.85, f = h - Math.floor(h);
        double p = v * (1 - s), q = v * (1 - s * f), t = v * (1 - s * (1 - f));
        double[][] rgb = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
        double[] c = rgb[(int) h % 6];
        return (int) (c[0] * 255) << 16 | (int) (c[1] * 255) << 8 | (int) (c[2] * 255);
    }

    /** WebVTT captions: one cue every 4 s over the given length, cycling through the lines. */
    static byte[] vtt(int seconds, String... lines) {
        StringBuilder sb = new StringBuilder("WEBVTT\n\n");
        for (int t = 0, i = 0; t < Math.max(seconds, 4); t += 4, i++) {
            sb.append(i + 1).append('\n').append(ts(t)).append(" --> ").append(ts(t + 3)).append('\n')
              .append(lines[i % lines.length]).append("\n\n");
        }
        return bytes(sb.toString());
    }

    /** A one-page PDF with a line of text; the cross-reference offsets are computed. */
    static byte[] pdf(String text) {
        String safe = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 18 Tf 72 720 Td (" + safe + ") Tj ET";
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static byte[] html(String title, String body) {
        return bytes("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>\n"
                + "<body><h1>" + esc(title) + "</h1>\n<p>" + esc(body) + "</p></body></html>\n");
    }

    /** A minimal VAST 3.0 linear ad whose media file is one of the server's WAV files. */
    static byte[] vast(String id, String mediaUrl, int seconds) {
        return bytes("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\"><Ad id=\"" + esc(id) + "\"><InLine>"
                + "<AdSystem>local</AdSystem><AdTitle>" + esc(id) + "</AdTitle><Impression/><Creatives><Creative><Linear>"
                + "<Duration>" + ts(seconds).substring(0, 8) + "</Duration><MediaFiles><MediaFile delivery=\"progressive\" "
                + "type=\"audio/wav\" width=\"640\" height=\"360\"><![CDATA[" + mediaUrl + "]]></MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>\n");
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String ts(int s) {
        return String.format("%02d:%02d:%02d.000", s / 3600, s / 60 % 60, s % 60);
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t); crc.update(data);
        d.writeInt(data.length); d.write(t); d.write(data); d.writeInt((int) crc.getValue());
    }

    private static void put(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) b[off + i] = (byte) s.charAt(i);
    }

    private static void le16(byte[] b, int off, int v) {
        b[off] = (byte) v; b[off + 1] = (byte) (v >> 8);
    }

    private static void le32(byte[] b, int off, int v) {
        le16(b, off, v); le16(b, off + 2, v >> 16);
    }
}
