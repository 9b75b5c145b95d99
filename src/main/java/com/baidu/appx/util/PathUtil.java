/*
 * Turns a path into an absolute, normalized one against the working directory, so img/../bg2.png
 * ends as bg2.png there.
 */
package com.baidu.appx.util;

import java.io.File;

public class PathUtil {
    /**
     * Makes an image path absolute and normalized; an empty path stays empty.
     */
    public static String resolve(String path) {
        if (path == null || path.length() == 0) {
            return path;
        }
        return new File(path).getAbsoluteFile().toPath().normalize().toString();
    }
}
