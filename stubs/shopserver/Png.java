// Stand-in for the app's shop server (which can't be had): encodes the plain placeholder images it
// serves, one solid colour each, as PNG (no AWT: chunks written by hand, pixels deflated with zlib).
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class Png {
    private Png() {
    }

    /** A width x height PNG filled with one RGB colour (0xRRGGBB). */
    public static byte[] solid(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) {
                z.write(row); // filter byte 0 (none) then the pixels
            }
            z.close();

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[] {8, 2, 0, 0, 0}); // 8 bits, RGB, deflate, no filter, no interlace
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A stable, mid-tone colour for a name, so each placeholder keeps its colour. */
    public static int colourFor(String name) {
        int h = name.hashCode();
        int r = 80 + ((h >> 16) & 0x7f), g = 80 + ((h >> 8) & 0x7f), b = 80 + (h & 0x7f);
        return (r << 16) | (g << 8) | b;
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
