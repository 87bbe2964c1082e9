// Stand-in for the MATLAB Runtime's Java API (see README): the archive's files are read from a folder.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MWCtfDirectorySource extends MWCtfSource
{
    private final File fFolder;

    public MWCtfDirectorySource(String path)
    {
        fFolder = new File(path);
    }

    @Override
    protected InputStream open(String name) throws IOException
    {
        File file = new File(fFolder, name);
        return file.isFile() ? new FileInputStream(file) : null;
    }

    @Override
    public void extract(String name, File folder) throws IOException
    {
        // Where the archive is read from the extract folder itself, there is nothing to copy.
        if (!fFolder.getCanonicalFile().equals(folder.getCanonicalFile())) {
            super.extract(name, folder);
        }
    }
}
