// Stand-in for the MATLAB Runtime's Java API (see README): the folder a runtime extracts the
// archive's files to.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class MWCtfExtractLocation
{
    /** Extracts to a fresh temporary folder for each runtime. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    private final String fPath;

    public MWCtfExtractLocation(String path)
    {
        fPath = path;
    }

    /** The folder to extract to, made if it does not exist yet. */
    public File makeFolder() throws IOException
    {
        if (fPath == null) {
            return Files.createTempDirectory("JalbeFen").toFile();
        }
        File folder = new File(fPath);
        folder.mkdirs();
        return folder;
    }
}
