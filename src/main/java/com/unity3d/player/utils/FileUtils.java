/*
 * Read, write and copy helpers over plain paths that report failure by returning null or false
 * rather than throwing; only copy throws. writeFileFromString and copyFile first ensure the parent
 * folder exists through createParent, and all of them move bytes through copy.
 */
package com.unity3d.player.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers on plain paths. Writers create missing parent folders.
 */
public class FileUtils {

    /**
     * Returns null when the file is missing or cannot be read.
     */
    public static String readFile2String(String filePath, String charsetName) {
        File file = new File(filePath);
        // isFile is false both for a missing path and for a directory.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream is = new FileInputStream(file)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            copy(is, baos);
            // An unsupported charsetName raises UnsupportedEncodingException, an IOException, so
            // it also yields null.
            return baos.toString(charsetName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean writeFileFromString(String filePath, String content, boolean append) {
        File file = new File(filePath);
        // Fails early with false if the parent folder is absent and cannot be made.
        if (!createParent(file)) {
            return false;
        }
        try (OutputStream os = new FileOutputStream(file, append)) {
            // Always encodes as UTF-8 whatever charset a reader later uses; append false truncates
            // the file first.
            os.write(content.getBytes("utf-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyFile(String srcFilePath, String destFilePath) {
        File src = new File(srcFilePath);
        File dest = new File(destFilePath);
        // dest is overwritten if it exists; a missing or directory src gives false.
        if (!src.isFile() || !createParent(dest)) {
            return false;
        }
        try (InputStream is = new FileInputStream(src); OutputStream os = new FileOutputStream(dest)) {
            copy(is, os);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean createParent(File file) {
        File parent = file.getParentFile();
        // parent is null for a bare name such as "a.txt". isDirectory is checked before mkdirs
        // because mkdirs returns false when the folder already exists.
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    public static void copy(InputStream is, OutputStream os) throws IOException {
        // Copies in chunks of at most 8192 bytes until end of stream. It neither flushes nor
        // closes the streams; the caller owns them.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = is.read(buffer)) != -1) {
            os.write(buffer, 0, read);
        }
    }
}
