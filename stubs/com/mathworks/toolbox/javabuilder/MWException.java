// Stand-in for the MATLAB Runtime's Java API (see README): a failed call, with the runtime's message.
package com.mathworks.toolbox.javabuilder;

public class MWException extends Exception
{
    public MWException(String message)
    {
        super(message);
    }
}
