// Stand-in for Fresco's file binary resource under the shrunk name the code imports
// (com.facebook.binaryresource.b_2): one entry of the disk cache, a file on disk.
package com.facebook.binaryresource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class b_2 {

    private final File file;

    public b_2(File file) {
        this.file = file;
    }

    /** Opens the entry's bytes; the caller closes the stream. */
    public InputStream a() throws IOException {
        return new FileInputStream(file);
    }

    public File getFile() {
        return file;
    }

    public long size() {
        return file.length();
    }
}
