/*
 * Extracts every entry of a zip file into a target directory, streaming each file through an 8 KB
 * buffer. Before writing, each entry's resolved path is checked against the target directory.
 * Directories are created as they are met, and files are written after their parent folders are
 * made.
 */
package com.calnolor.framework.core.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtil {

    /**
     * 把 zip 文件解压到 outPathString 目录
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws IOException {
        final ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFileString));
        try {
            final byte[] buffer = new byte[8192];
            ZipEntry entry;
            // getNextEntry positions the stream at this entry's data, so read below returns only
            // this entry's bytes and then -1.
            while ((entry = zipIn.getNextEntry()) != null) {
                final File file = new File(outPathString, entry.getName());
                final String basePath = new File(outPathString).getCanonicalPath();
                final String filePath = file.getCanonicalPath();
                // Canonical paths resolve ".." and links. An entry such as ../x therefore resolves
                // outside basePath, and the whole extraction stops with an IOException; files
                // already written stay. The separator suffix stops a sibling such as /out2 from
                // passing a prefix test against /out.
                if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                final File parent = file.getParentFile();
                // Parents are created here because a file entry can come before its directory
                // entry, or the archive may have no directory entry at all.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // An existing file at that path is overwritten.
                final FileOutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    while ((len = zipIn.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zipIn.close();
        }
    }
}
