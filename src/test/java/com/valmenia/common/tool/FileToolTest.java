/*
 * Checks how FileTool reads files and streams: text decoded with a named charset, bytes read
 * whole, and a 300000-byte stream read completely. It also checks how a missing file, an unknown
 * charset and a failing stream are reported. readFilesAreClosed looks in /proc/self/fd, so it
 * needs a Linux-style /proc, to check that neither FileTool nor MemberList.parseMemberList leaves
 * the file open.
 */
package com.valmenia.common.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.valmenia.common.pojo.message.MemberList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileToolTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void filesAndStreamsAreReadWhole() throws Exception {
        File file = folder.newFile("words.txt");
        byte[] text = "größe 词典".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), text);
        // Large enough to need many reads, with each byte set to i times 31, so a lost or repeated
        // chunk would change the array.
        byte[] large = new byte[300_000];
        for (int i = 0; i < large.length; i++) {
            large[i] = (byte) (i * 31);
        }

        assertEquals("größe 词典", FileTool.fileToString(file.getPath(), "UTF-8"));
        assertArrayEquals(text, FileTool.fileToByteArray(file.getPath()));
        assertArrayEquals(large, FileTool.inputstreamToByteArray(new ByteArrayInputStream(large)));
        assertNull(FileTool.fileToString(file.getPath(), "no-such-charset"));
    }

    @Test
    public void missingFileIsReported() {
        String missing = new File(folder.getRoot(), "missing.txt").getPath();

        assertThrows(FileNotFoundException.class, () -> FileTool.fileToByteArray(missing));
        // The two readers differ: the byte reader throws for a missing file, while the text reader
        // returns an empty string.
        assertEquals("", FileTool.fileToString(missing, "UTF-8"));
    }

    private static boolean isOpen(File file) throws IOException {
        // Each entry links to a file this process holds open, and resolving both paths compares
        // their targets.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (fd.getCanonicalPath().equals(file.getCanonicalPath())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void readFilesAreClosed() throws Exception {
        File file = folder.newFile("members.json");
        Files.write(file.toPath(), "[]".getBytes(StandardCharsets.UTF_8));

        FileTool.fileToByteArray(file.getPath());
        assertEquals(0, MemberList.parseMemberList(file.getPath()).size());

        assertFalse(isOpen(file));
    }

    /**
     * The timeout stops the test if reading keeps retrying a stream that always fails.
     */
    @Test(timeout = 5000)
    public void aFailingStreamIsReported() {
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        };

        assertThrows(IOException.class, () -> FileTool.inputstreamToByteArray(broken));
    }
}
