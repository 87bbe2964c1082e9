// Stand-in for the MATLAB Runtime's Java API (see README): a component interface that remote
// callers reach through RMI.
package com.mathworks.toolbox.javabuilder.pooling;

import java.rmi.Remote;

public interface Poolable extends Remote
{
}
