package JalbeFen;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The <code>HCRemote</code> interface provides access to the MATLAB
 * functions, without specific knowledge of the underlying interface
 * implementation or return types. For each method in the interface,
 * nargout specifies the number of outputs desired.
 *
 * <p> To release internal resources associated with this interface,
 * call the dispose method.
 *
 * @see HC
 */
public interface HCRemote extends Poolable
{

    /**
     * Invokes the first function in {@link HCRemote}.
     * @param nargout Number of outputs desired.
     * @param rhs     The inputs specified as an array of
     *                Object.
     * @return Array of length nargout containing the function
     *         outputs.
     * @see    HC
     */
    Object[] ES3(int nargout, Object... rhs) throws RemoteException;

    /**
     * Invokes the second function in {@link HCRemote}.
     * @param nargout Number of outputs desired.
     * @param rhs     The inputs specified as an array of
     *                Object.
     * @return Array of length nargout containing the function
     *         outputs.
     * @see    HC
     */
    Object[] JingQi(int nargout, Object... rhs) throws RemoteException;

    /**
     * Frees native resources associated with the remote server object
     */
    void dispose() throws RemoteException;
}
