// Stand-in for the MATLAB Runtime's Java API (see README): the name and arity of a MATLAB function.
package com.mathworks.toolbox.javabuilder.internal;

public class MWFunctionSignature
{
    public final int maxOutputs;
    public final boolean hasVarargout;
    public final String name;
    public final int maxInputs;
    public final boolean hasVarargin;

    public MWFunctionSignature(int maxOutputs, boolean hasVarargout, String name,
                               int maxInputs, boolean hasVarargin)
    {
        this.maxOutputs = maxOutputs;
        this.hasVarargout = hasVarargout;
        this.name = name;
        this.maxInputs = maxInputs;
        this.hasVarargin = hasVarargin;
    }
}
