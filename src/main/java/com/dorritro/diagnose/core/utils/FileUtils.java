/*
 * Copies and deletes files and directory trees with plain java.io streams. copyFileOrDir walks a
 * directory and hands each file to copyFile, or hands a single file to copyFileToDir.
 * deleteFileOrDir wraps the recursive delete. Failures come back as boolean results or printed
 * stack traces.
 */
package com.dorritro.diagnose.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public abstract class FileUtils {

    /**
     * Paths are joined by plain concatenation, so toFile should end with a separator: toFile
     * "/out/" and file "a.txt" give "/out/a.txt", while "/out" would give "/outa.txt".
     */
    public static boolean copyFileOrDir(String fromFile, String toFile) {
        File root = new File(fromFile);
        if (!root.exists()) {
            return false;
        }
        if (root.isDirectory()) {
            File[] currentFiles;
            currentFiles = root.listFiles();
            if (currentFiles == null) {
                return false;
            }
            File targetDir = new File(toFile);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            // Every child is tried even after a failure, and the result is false if any copy
            // failed.
            boolean allCopied = true;
            for (int i = 0; i < currentFiles.length; i++) {
                if (currentFiles[i].isDirectory()) {
                    allCopied &= copyFileOrDir(currentFiles[i].getPath() + "/", toFile + currentFiles[i].getName() + "/");
                } else {
                    allCopied &= copyFile(currentFiles[i].getPath(), toFile + currentFiles[i].getName());
                }
            }
            return allCopied;
        } else {
            // A single file goes into toFile treated as a directory, and true is returned whatever
            // copyFileToDir reports.
            copyFileToDir(fromFile, toFile);
            return true;
        }
    }

    /**
     * Overwrites newPath; any exception, such as a missing source, yields false.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try (InputStream inputStream = new FileInputStream(oldPath);
             OutputStream fileOutputStream = new FileOutputStream(newPath)) {
            int byteRead;
            byte[] buffer = new byte[1024];

            while ((byteRead = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            inputStream.close();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean copyFileToDir(String fromFile, String toFile) {
        int byteRead;
        File f = new File(toFile);
        if (!f.exists()) {
            f.mkdir();
        }
        // For fromFile "/in/a.txt" and toFile "/out" the copy lands at "/out/a.txt"; mkdir creates
        // only the last missing directory level.
        String fileName = toFile + "/" + new File(fromFile).getName();

        try (InputStream inputStream = new FileInputStream(fromFile);
             OutputStream fileOutputStream = new FileOutputStream(fileName)) {
            byte[] buffer = new byte[1024];

            while ((byteRead = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            inputStream.close();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void deleteFileOrDir(String filePath) {
        try {
            deleteRecursive(new File(filePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteRecursive(File fileOrDirectory) {
        try {
            // Only existing directories are handled; a path naming a plain file is left as it is.
            if (fileOrDirectory != null && fileOrDirectory.exists() && fileOrDirectory.isDirectory()) {
                File[] children = fileOrDirectory.listFiles();
                // listFiles can return null on an I/O error; this line then throws, and the catch
                // below prints it.
                Objects.requireNonNull(children);
                for (File child : children) {
                    if (child.isFile()) {
                        child.delete();
                    } else if (child.isDirectory()) {
                        FileUtils.deleteRecursive(child);
                    }
                }
                // The directory is deleted after its children, since a non-empty directory cannot
                // be removed.
                fileOrDirectory.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
