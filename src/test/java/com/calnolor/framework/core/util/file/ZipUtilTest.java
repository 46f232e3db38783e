/*
 * Builds a zip in a temporary folder that holds a directory entry and a file nested under it. It
 * unpacks the zip with ZipUtil.UnZipFolder and checks that the nested file's bytes come out
 * unchanged. TemporaryFolder deletes all of it after the test.
 */
package com.calnolor.framework.core.util.file;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;

public class ZipUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unzipsNestedSkinFiles() throws Exception {
        File zip = tmp.newFile("skin.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The directory entry comes before the file, so the unpacker must handle directory
            // entries and also create the nested path for the file.
            out.putNextEntry(new ZipEntry("skin/"));
            out.putNextEntry(new ZipEntry("skin/colors.txt"));
            out.write("navigate=#1E88E5".getBytes(StandardCharsets.UTF_8));
        }
        File dir = tmp.newFolder("out");
        ZipUtil.UnZipFolder(zip.getPath(), dir.getPath());
        assertEquals("navigate=#1E88E5",
                new String(Files.readAllBytes(new File(dir, "skin/colors.txt").toPath()), StandardCharsets.UTF_8));
    }
}
