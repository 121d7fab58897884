/*
 * Byte-level helpers for streams and UTF-8 files: contentEquals compares two streams, and
 * file2String and string2File move text between a String and a file. The file helpers print IO
 * errors instead of throwing them, so callers learn of a failed read only through null and never
 * learn of a failed write.
 */
package com.elvenor.advlib.__remote__.framework.network.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class IOUtils {
    /**
     * @return true when both streams hold the same bytes; both are closed
     */
    public static boolean contentEquals(InputStream input1, InputStream input2) throws IOException {
        // Both streams are wrapped, so try-with-resources closes them on every return, including
        // the early false.
        try (InputStream in1 = new BufferedInputStream(input1); InputStream in2 = new BufferedInputStream(input2)) {
            int ch;
            // Reads one byte from each stream per turn; a length mismatch shows up as -1 against a
            // byte. For example, "ab" against "abc" gives -1 against 'c' on the third read, so the
            // result is false. Two empty streams give -1 and -1, so the loop ends and the result
            // is true.
            do {
                ch = in1.read();
                if (ch != in2.read()) {
                    return false;
                }
            } while (ch != -1);
            return true;
        }
    }

    /**
     * @return the file's text, or null when it can't be read
     */
    public static String file2String(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void string2File(String text, String path) {
        try {
            Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
