// Stand-in for the MATLAB Runtime's Java API (see README): where a component's archive, its
// MATLAB function files, is read from.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public abstract class MWCtfSource
{
    /** Opens one file of the archive, or gives null when the archive has no such file. */
    protected abstract InputStream open(String name) throws IOException;

    /** Copies one file of the archive into folder; a file the archive lacks is not copied. */
    public void extract(String name, File folder) throws IOException
    {
        try (InputStream in = open(name)) {
            if (in != null) {
                Files.copy(in, new File(folder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
