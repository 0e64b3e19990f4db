/*
 * Extracts and creates zip archives with java.util.zip, copying data in 4 KB chunks. UnZipFolder
 * checks each entry's resolved path against the target folder before writing it. ZipFolder names
 * entries relative to the source's parent folder and walks subfolders recursively through
 * zipFiles, adding an entry for each empty folder.
 */
package com.landevex.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Extracts every entry of a zip file under outPathString.
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[4096];
            // The trailing separator keeps a sibling such as /out2 from passing as inside /out.
            String canonicalOut = new File(outPathString).getCanonicalPath() + File.separator;
            while ((entry = inZip.getNextEntry()) != null) {
                File file = new File(outPathString, entry.getName());
                // An entry such as "../x" resolves outside the target and stops extraction with an
                // IOException; entries already written stay on disk.
                if (!(file.getCanonicalPath() + File.separator).startsWith(canonicalOut)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made here because an archive need not contain entries for its
                // directories.
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    // The stream returns -1 at the end of the current entry, not of the archive.
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            inZip.close();
        }
    }

    /**
     * Zips a file, or a folder with everything below it, into zipFileString.
     */
    public static void ZipFolder(String srcFileString, String zipFileString) throws Exception {
        ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(zipFileString));
        try {
            File file = new File(srcFileString);
            // Entry names start at the source's own name: zipping /a/b gives entries like
            // "b/c.txt".
            zipFiles(file.getParent() + File.separator, file.getName(), outZip);
            outZip.finish();
        } finally {
            outZip.close();
        }
    }

    private static void zipFiles(String folderString, String fileString, ZipOutputStream zipOutputStream) throws Exception {
        File file = new File(folderString + fileString);
        if (file.isFile()) {
            // fileString is the path relative to the source's parent, joined with File.separator.
            zipOutputStream.putNextEntry(new ZipEntry(fileString));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    zipOutputStream.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            zipOutputStream.closeEntry();
        } else {
            // An unreadable folder (list returns null) is stored like an empty one.
            String[] fileList = file.list();
            if (fileList == null || fileList.length <= 0) {
                // The trailing separator marks the entry as a directory, so an empty folder
                // survives extraction.
                zipOutputStream.putNextEntry(new ZipEntry(fileString + File.separator));
                zipOutputStream.closeEntry();
                return;
            }
            for (String child : fileList) {
                zipFiles(folderString, fileString + File.separator + child, zipOutputStream);
            }
        }
    }
}
