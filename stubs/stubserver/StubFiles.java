/**
 * Part of the stand-in backend (StubServer): makes the small files it serves by URL instead of shipping
 * them. ".wav" a short tone, ".png" a small one-colour picture,
 * ".mp4" a tiny placeholder container (header boxes only, no frames), ".apk" a small zip.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class StubFiles {

    private static final int RATE = 16000;
    private static final int[] PALETTE = {0x5b9bd5, 0x70ad47, 0xed7d31, 0xa5a5a5, 0xffc000, 0x4472c4, 0x9e67c9, 0x43b5a8};

    private StubFiles() {
    }

    /** Whether the path names a file it makes (by its extension), wherever it lies: /files/x.wav, /video/x.mp4... */
    static boolean isFile(String path) {
        return contentType(path) != null;
    }

    /** The type of the named file, or null for a kind it doesn't make. */
    static String contentType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".wav") ? "audio/wav" : n.endsWith(".png") ? "image/png" : n.endsWith(".mp4") ? "video/mp4"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : null;
    }

    /** The bytes of the named file, of a kind it makes. */
    static byte[] make(String name) throws IOException {
        int seed = Math.abs(name.hashCode());
        switch (contentType(name)) {
            case "audio/wav":
                return wav(330 + seed % 400, 600);
            case "image/png":
                return png(PALETTE[seed % PALETTE.length]);
            case "video/mp4":
                return mp4();
            default:
                return apk(name);
        }
    }

    /** 16-bit mono PCM sine tone with a short fade in and out. */
    static byte[] wav(int hz, int millis) {
        int samples = RATE * millis / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        int fade = RATE / 50;
        for (int i = 0; i < samples; i++) {
            double gain = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) fade);
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / RATE) * 9000 * gain));
        }
        return b.array();
    }

    /** A 96x96 PNG of one colour (RGB, 8 bits a channel), written by hand: signature, IHDR, IDAT, IEND. */
    static byte[] png(int rgb) throws IOException {
        int size = 96;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(t);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** An "ftyp" box and an empty "mdat" box. */
    static byte[] mp4() {
        ByteBuffer b = ByteBuffer.allocate(32 + 8);
        b.putInt(32).put("ftyp".getBytes(StandardCharsets.US_ASCII)).put("isom".getBytes(StandardCharsets.US_ASCII))
                .putInt(0x200).put("isomiso2avc1mp41".getBytes(StandardCharsets.US_ASCII));
        b.putInt(8).put("mdat".getBytes(StandardCharsets.US_ASCII));
        return b.array();
    }

    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Placeholder package " + name + " served by the stand-in server.\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
