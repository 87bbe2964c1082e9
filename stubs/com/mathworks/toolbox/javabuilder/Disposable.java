// Stand-in for the MATLAB Runtime's Java API (see README): a thing whose resources are freed by dispose.
package com.mathworks.toolbox.javabuilder;

public interface Disposable
{
    void dispose();
}
