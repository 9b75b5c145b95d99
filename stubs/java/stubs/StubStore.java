/*
 * Stand-in: the store of the two microblog services' stand-ins. Each upload becomes a numbered
 * entry, <n>.txt with the text and <n>.jpg with the picture, under <stubs.dir>/<service>, where
 * stubs.dir is a system property that defaults to "stubs" in java.io.tmpdir.
 */
package stubs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class StubStore {
    /** Stores the text and the picture as a new entry and returns the picture's file. */
    public static synchronized File store(String service, String text, byte[] pic) throws IOException {
        File dir = new File(System.getProperty("stubs.dir",
                new File(System.getProperty("java.io.tmpdir"), "stubs").getPath()), service);
        dir.mkdirs();
        int n = 1;
        while (new File(dir, n + ".txt").exists()) {
            n++;
        }
        write(new File(dir, n + ".txt"), text.getBytes(StandardCharsets.UTF_8));
        File picture = new File(dir, n + ".jpg");
        write(picture, pic);
        return picture;
    }

    private static void write(File file, byte[] bytes) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }
}
