// Stand-in for the MATLAB Runtime's Java API (see README): the archive's files are resources
// beside the given class, read through its class loader.
package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

public class MWCtfClassLoaderSource extends MWCtfSource
{
    private final Class<?> fClass;

    public MWCtfClassLoaderSource(Class<?> cls)
    {
        fClass = cls;
    }

    @Override
    protected InputStream open(String name)
    {
        return fClass.getResourceAsStream(name);
    }
}
