// Stand-in for Fresco's com.facebook.binaryresource.FileBinaryResource: one entry of the disk cache,
// a file on disk.
package com.facebook.binaryresource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileBinaryResource {

    private final File file;

    public FileBinaryResource(File file) {
        this.file = file;
    }

    /** Opens the entry's bytes; the caller closes the stream. */
    public InputStream openStream() throws IOException {
        return new FileInputStream(file);
    }

    public File getFile() {
        return file;
    }

    public long size() {
        return file.length();
    }
}
