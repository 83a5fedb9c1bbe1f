package stitch;

import java.io.IOException;
import java.io.OutputStream;

/** Writes the stitched image into the gallery entry's stream. */
public interface SharedPrefsProvider {
    void write(OutputStream out) throws IOException;
}
