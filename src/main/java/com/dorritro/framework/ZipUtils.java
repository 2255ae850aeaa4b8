/*
 * Packs and unpacks zip archives on disk and from app assets. Unpacking reads entries in sequence
 * with ZipInputStream and drops any entry whose canonical target lies outside the output folder,
 * checked by isInsideFolder. unzipFile also reports byte-based progress against the total from
 * getUncompressedSize. Packing either walks a folder recursively into entries named relative to
 * its parent, or writes a name-to-file map into one zip, deleting each source file after its entry
 * is written; zipTombstones uses the map path.
 */
package com.dorritro.framework;

import android.content.Context;
import android.util.Log;

import com.dorritro.framework.callback.IUnzipCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * <p>
 * zip工具类
 */

public abstract class ZipUtils {
    /**
     * Shared static handle to the input stream of the file addToZipRecursive is currently copying,
     * replaced for each file and closed once that file is written.
     */
    public static FileInputStream currentStream;


    /**
     * 获取zip解压后的大小
     *
     * @param path 路径
     * @return 解压后的大小
     */
    public static long getUncompressedSize(String path) {
        try (ZipFile zipFile = new ZipFile(path)) {
            long uncompressedSize = 0;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // getSize returns -1 for entries whose size the archive does not record, which
                // lowers the sum; an unreadable archive yields 0 from the catch below.
                uncompressedSize += entry.getSize();
            }
            return uncompressedSize;
        } catch (IOException e) {
            return 0;
        }

    }

    /**
     * Copies oldFile into a new entry named zipEntry using the caller's buffer, then deletes
     * oldFile; on an I/O error the trace is printed and the source is kept.
     */
    public static void addFileToZip(ZipOutputStream newZip, byte[] buf, String zipEntry, File oldFile) {
        try (FileInputStream in = new FileInputStream(oldFile)) {
            ZipEntry zinp = new ZipEntry(zipEntry);
            newZip.putNextEntry(zinp);
            int len;
            while ((len = in.read(buf)) > 0) {
                newZip.write(buf, 0, len);
            }
            newZip.closeEntry();

            // Deletion runs only after the entry has been fully written and closed, so a failed
            // copy never removes the source.
            oldFile.delete();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts a zip stored in assets into outPath and returns true whenever no IOException
     * propagates. When almostOverwrite is false, existing files and folders are left untouched and
     * their entries skipped.
     */
    public static boolean unzipFromAssets(Context context, String assetPath, String outPath, boolean almostOverwrite) throws IOException {
        int BUFFER = 1024 * 1024;
        int size;
        File dirs = new File(outPath);

        if (!dirs.exists()) {
            dirs.mkdirs();
        }

        InputStream is = context.getAssets().open(assetPath);
        // Entry names are decoded as ISO-8859-1, so any byte sequence maps to a name instead of
        // failing on invalid UTF-8.
        ZipInputStream zis = new ZipInputStream(is, Charset.forName("ISO-8859-1"));

        ZipEntry ze;
        byte[] buffer = new byte[BUFFER];
        try {
            while ((ze = zis.getNextEntry()) != null) {
                if (!isInsideFolder(outPath, ze.getName())) {
                    continue;
                }
                if (ze.isDirectory()) {
                    File fmd = new File(outPath + File.separator + ze.getName());
                    if (almostOverwrite || !fmd.exists()) {
                        fmd.mkdir();
                    }
                } else {
                    File file = new File(outPath + File.separator + ze.getName());
                    if (almostOverwrite || !file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                        FileOutputStream fout = new FileOutputStream(file);
                        try {
                            // ZipInputStream.read stops at the end of the current entry, so this
                            // loop copies exactly one entry's bytes.
                            while ((size = zis.read(buffer)) > 0) {
                                fout.write(buffer, 0, size);
                            }
                        } finally {
                            fout.close();
                        }
                    }
                }
            }
        } finally {
            // Closing the ZipInputStream also closes the asset stream it wraps.
            zis.close();
        }
        return true;
    }

    /**
     * Extracts a zip file into unzipFilePath, creating folders as needed and skipping entries that
     * resolve outside it. IOExceptions propagate to the caller after the input stream is closed.
     */
    public static void unzipFile(String zipFilePath, String unzipFilePath, IUnzipCallback callback) throws IOException {
        //zipFilePath 解压文件路径  unzipFilePath解压到路径
        Log.e("bcf", "unZip2Folder  zipFilePath:" + zipFilePath + "   outFolderPath: " + unzipFilePath);
        //创建Zip输入流

        ZipInputStream inZip = null;
        inZip = new ZipInputStream(new FileInputStream(zipFilePath));
        //创建解压目的地目录
        File outFolder = new File(unzipFilePath);
        if (!outFolder.exists()) {
            outFolder.mkdirs();
        }
        String szName = "";
        //获取一个Zip实体
        ZipEntry zipEntry;

        long uncompressedSize = getUncompressedSize(zipFilePath);
        long current = 0;
        int fileNumber = 0;
        try {
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                if (!isInsideFolder(unzipFilePath, szName))
                    continue;
                //是一个文件夹，创建文件夹
                if (zipEntry.isDirectory()) {
                    // Directory entry names end with a separator, which is trimmed before the
                    // folder is created.
                    szName = szName.substring(0, szName.length() - 1);
                    File folderName = new File(unzipFilePath + File.separator + szName);
                    folderName.mkdirs();
                } else {
                    //是一个文件，创建文件
                    File unzippedfile = new File(unzipFilePath + File.separator + szName);
                    unzippedfile.getParentFile().mkdirs();
                    unzippedfile.createNewFile();
                    //创建输出流
                    FileOutputStream out = new FileOutputStream(unzippedfile);
                    int len;
                    byte[] buffer = new byte[1024 * 10];

                    // fileNumber counts only file entries, starting at 1 for the first file
                    // extracted.
                    fileNumber++;
                    try {
                        while ((len = inZip.read(buffer)) != -1) {
                            current += len;                             //已解压的字节数
                            // Progress covers the whole archive, not this file: with 2000 total
                            // uncompressed bytes and 500 written so far, percent is 25. The
                            // callback fires for every buffer read, before that chunk is written.
                            int percent = (int) (current * 100 / uncompressedSize);  //总体解压进度

                            if (callback != null)
                                callback.onProgress(unzippedfile.getPath(), unzippedfile.getName(), fileNumber, percent);

                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            inZip.close();
        }
    }


    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Example: folder /data/out
     * with entry "../x" resolves to /data/x, which is not under the "/data/out/" prefix, so the
     * entry is rejected; the appended separator also stops /data/outside from matching.
     */
    private static boolean isInsideFolder(String folderPath, String entryName) throws IOException {
        String basePath = new File(folderPath + File.separator).getCanonicalPath();
        String targetPath = new File(folderPath + File.separator + entryName).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * 添加文件到Zip文件中
     *
     * @param filePath 父目录路径，以分隔符结尾
     * @param dirPath  该文件相对于filePath的路径
     * @param zipout   压缩输出流
     */
    public static void addToZipRecursive(String filePath, String dirPath, ZipOutputStream zipout) throws IOException {
        // The entry name is dirPath, the path below filePath, so archives built by zipFolder
        // contain the top folder's own name. Example: filePath "/a/" with dirPath "b" stores
        // /a/b/c.txt as entry "b/c.txt".
        if (zipout == null) {
            return;
        }

        File file = new File(filePath + dirPath);

        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(dirPath);
            currentStream = new FileInputStream(file);
            try {
                zipout.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[4096];
                while ((len = currentStream.read(buffer)) != -1) {
                    zipout.write(buffer, 0, len);
                }
            } finally {
                currentStream.close();
            }
            zipout.closeEntry();
        } else {
            String fileList[] = file.list();
            //若文件夹为空
            if (fileList.length <= 0) {
                ZipEntry zipEntry = new ZipEntry(dirPath + File.separator);
                zipout.putNextEntry(zipEntry);
                zipout.closeEntry();
            }
            //若文件夹不为空
            for (int i = 0; i < fileList.length; i++) {
                addToZipRecursive(filePath, dirPath + File.separator + fileList[i], zipout);
            }
        }
    }

    /**
     * Writes each map entry as a zip entry named by its key, reusing one 10 KB buffer.
     * addFileToZip deletes every source file it writes, and failures are only printed.
     */
    public static void zipFiles(Map<String, File> files, File zipFile) {
        byte[] buf = new byte[10240];
        try (ZipOutputStream newZip = new ZipOutputStream(new FileOutputStream(zipFile))){
            files.forEach((name, f) -> addFileToZip(newZip, buf, name, f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩文件夹
     *
     * @param folderPath 文件夹路径
     * @param zipPath    生成zip文件路径
     * @throws IOException ioException
     */
    public static void zipFolder(String folderPath, String zipPath) throws IOException {
        File zipFile = new File(zipPath);
        // The target file and its parent folders are created first so that the FileOutputStream
        // can open the path.
        if (!zipFile.exists()) {
            zipFile.getParentFile().mkdirs();
            zipFile.createNewFile();
        }
        ZipOutputStream zipout = new ZipOutputStream(new FileOutputStream(zipPath));

        File file = new File(folderPath);
        // Splitting the folder into parent path and name makes entries start with the folder name
        // rather than an absolute path.
        String pathString = file.getParent() + File.separator;
        String dirPath = file.getName();
        try {
            addToZipRecursive(pathString, dirPath, zipout);

            // finish writes the zip's central directory before close releases the file.
            zipout.finish();
        } finally {
            zipout.close();
        }
    }


    /**
     * Zips only the regular files directly inside folderPath whose names start with "tombstone",
     * keyed by file name. The target file is created even when none match, and no archive is
     * written in that case; matched files are deleted once they are written.
     */
    public static void zipTombstones(String folderPath, String zipPath) throws IOException {
        final String TOMBSTONES = "tombstone";
        File zipFile = new File(zipPath);
        if (!zipFile.exists()) {
            zipFile.getParentFile().mkdirs();
            zipFile.createNewFile();
        }

        File file = new File(folderPath);
        final Map<String, File> files = new HashMap<>();
        for (File f : file.listFiles()) {
            if (f.isFile() && f.getName().startsWith(TOMBSTONES))
                files.put(f.getName(), f);
        }

        if (files.size() > 0)
            zipFiles(files, new File(zipPath));
    }
}
