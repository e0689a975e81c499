/*
 * Packs a file or folder tree into a single zip named after the source, and extracts a zip into a
 * directory. Extraction refuses any entry whose canonical path falls outside that directory.
 * Compression walks folders recursively in sorted name order and adds each folder entry before its
 * children. Both directions copy data through 2048-byte buffers. Each also deletes a regular file
 * that sits where its target directory should be.
 */
package com.cytalin.libcommon.utility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/*
 * Helpers for compressing folders to zip files and extracting zip files.
 */
public class ZipUtil {

    private static final int EOF = -1;
    private static final int DEFAULT_BUFFER_SIZE = 2048;
    private static final String TAG = "ZipUtil";

    /**
     * Adds file under the entry name dir, recursing into folders; root folder "docs" holding a.txt
     * yields entries "docs/" and "docs/a.txt".
     */
    private static void createCompressedFile(ZipOutputStream out, File file, String dir)
            throws IOException {

        if (file.isDirectory()) {
            // when file is a folder
            // put a folder's name
            File[] fileList = file.listFiles();
            // Sorting fixes the entry order in the archive whatever order the file system lists
            // children.
            Arrays.sort(fileList);
            out.putNextEntry(new ZipEntry(dir + "/"));
            // An empty prefix stays empty so child names do not start with "/".
            dir = dir.length() == 0 ? "" : dir + "/";
            for (int i = 0; i < fileList.length; i++) {
                // Recursion
                createCompressedFile(out, fileList[i], dir + fileList[i].getName());
            }
        } else {
            // create file
            try (FileInputStream in = new FileInputStream(file)) {
                out.putNextEntry(new ZipEntry(dir));
                int b;

                byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
                b = in.read(buffer);
                // Copies chunks until read returns -1 at end of stream.
                while (b > 0) {
                    out.write(buffer, 0, b);
                    b = in.read(buffer);
                }
            }
        }
    }

    /**
     * Compress a folder (target folder) generate a compressed file.
     *
     * @param sourcePath source folder's path.
     * @param targetPath compressed result path.
     * @return a zip file path.
     */
    public static String forceCompressFolder(String sourcePath, String targetPath)
        throws IOException {
        String dest = "";
        File file = new File(sourcePath);
        File destDir = new File(targetPath);

        // A regular file at the target path would stop mkdirs, so it is removed; an existing
        // directory is reused.
        if (destDir.exists() && destDir.isDirectory() == false) {
            FileUtil.forceDelete(destDir);
        }
        destDir.mkdirs();
        dest = file.getName() + ".zip";

        // The archive goes to targetPath/<source name>.zip, so "/data/logs" into "/out" gives
        // "/out/logs.zip", overwriting any file there; closing zipOut writes the zip's central
        // directory.
        try (FileOutputStream out = new FileOutputStream(targetPath + "/" + dest);
             ZipOutputStream zipOut = new ZipOutputStream(out)) {
            // The source name becomes the root entry prefix, so the archive unpacks into a folder
            // of that name.
            createCompressedFile(zipOut, file, file.getName());
        }
        return targetPath + "/" + dest;
    }

    /**
     * decompression
     *
     * Unzip a file (.zip) to the directory specified.
     *
     * @param srcFile: the file to be decompress.
     * @param destDirPath: target directory path.
     */
    @SuppressWarnings("unchecked")
    public static void forceExtractFolder(String srcFile, String destDirPath)
        throws IOException {
        LogUtil.i(TAG, "extract zip file: " + srcFile + ", to: " + destDirPath);

        // Open source zip file.
        try (ZipFile zipFile = new ZipFile(new File(srcFile))) {

            File destDir = new File(destDirPath);
            // A file in the way of the destination directory is deleted so it can be created.
            if (destDir.exists() && destDir.isFile() == true) {
                FileUtil.forceDelete(destDir);
            }
            destDir.mkdirs();

            // Support some security check
            //   (1) make sure the file in zip tile will not modify any files in
            //       OS.
            String targetDirCanonicalPath = destDir.getCanonicalPath();

            // Unzip files
            for (Enumeration<?> entries = zipFile.entries();
                 entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry)entries.nextElement();
                File nextFileInZip = new File(destDirPath, entry.getName());
                String nextFileInZipCanonicalPath =
                    nextFileInZip.getCanonicalPath();
                LogUtil.i(TAG, "targetCanonicalPath " + targetDirCanonicalPath + ", " +
                          "canonicalpath " + nextFileInZipCanonicalPath);
                // An entry may be the target itself or lie beneath it; the separator suffix stops
                // "/out2" passing for target "/out", and an entry like "../x" aborts the whole
                // extraction, leaving earlier entries on disk.
                if (!nextFileInZipCanonicalPath.equals(targetDirCanonicalPath)
                        && nextFileInZipCanonicalPath.startsWith(
                        targetDirCanonicalPath + File.separator) == false) {
                    throw new SecurityException("zip file contain dangerous path");
                }

                // Write files on disk.
                nextFileInZip.getParentFile().mkdirs();

                // Folder entries only create the directory; there is no data to copy.
                if (entry.isDirectory()) {
                    nextFileInZip.mkdirs();
                    continue;
                } else {
                    try (
                            // Cache file transfer
                            BufferedInputStream bin =
                                new BufferedInputStream(zipFile.getInputStream(entry));
                            FileOutputStream fos = new FileOutputStream(nextFileInZip);
                            BufferedOutputStream bos = new BufferedOutputStream(fos,
                                                                        DEFAULT_BUFFER_SIZE)) {
                        byte data[] = new byte[DEFAULT_BUFFER_SIZE];
                        // Copies buffer-sized chunks until read returns EOF; the flush writes out
                        // bytes still held by the buffered stream.
                        for (int c = bin.read(data, 0, DEFAULT_BUFFER_SIZE); c != EOF;
                             c = bin.read(data, 0, DEFAULT_BUFFER_SIZE)) {
                            bos.write(data, 0, c);
                        }
                        bos.flush();
                    }
                }
            }
        }
    }

}
