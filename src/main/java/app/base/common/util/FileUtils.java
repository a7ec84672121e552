package app.base.common.util;

import java.io.File;

/**
 * Each side loses at most one separator, so with "/" both join("a/", "/b") and join("a", "b") give
 * "a/b".
 */
public final class FileUtils {

    /**
     * Joins dir and name with one separator, whether or not name starts with one.
     */
    public static String join(String dir, String name) {
        String head = dir.endsWith(File.separator) ? dir.substring(0, dir.length() - 1) : dir;
        String tail = name.startsWith(File.separator) ? name.substring(1) : name;
        return head + File.separator + tail;
    }
}
