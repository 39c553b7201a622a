/*
 * Static helpers over java.io.File: a recursive delete, an existence check that accepts null, and
 * a whole-line search in a text file.
 */
package jp.co.dalrizo.orcaz.sdk.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * ファイル操作
 */
public class FileUtil {

    /**
     * ファイルまたはディレクトリを中身ごと削除する。存在しない場合は何もしない。
     */
    public static void del(String path) throws IOException {
        File file = new File(path);
        // listFiles returns null for a plain file or a missing path, so the recursion stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                del(child.getPath());
            }
        }
        // Children are removed first because a directory must be empty before it can be deleted,
        // and a path that does not exist is skipped without error.
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + path);
        }
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * wordと一致する行がファイルにあるかどうか。ファイルがない場合はfalse。
     */
    public static boolean isWordInFile(String word, String path) throws IOException {
        if (!isFileExist(path)) return false;
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Each line is compared whole and case-sensitively, without its line terminator.
                if (line.equals(word)) return true;
            }
            return false;
        } finally {
            reader.close();
        }
    }
}
