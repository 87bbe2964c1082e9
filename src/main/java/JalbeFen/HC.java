package JalbeFen;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The <code>HC</code> class provides a Java interface to the compiled MATLAB
 * functions, as defined in the {@link HCRemote} interface.
 *
 * <p>Call the {@link #dispose} method when you finish working with this class.
 *
 * @see HCRemote
 */
public class HC extends MWComponentInstance<HC>
{
    /**
     * Tracks all instances of this class so that they can be disposed
     * together.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();

    /**
     * Maintains information used in calling the <code>ES3</code> method.
     */
    private static final MWFunctionSignature sES3Signature =
        new MWFunctionSignature(/* max outputs = */ 4,
                                /* has varargout = */ false,
                                /* function name = */ "ES3",
                                /* max inputs = */ 8,
                                /* has varargin = */ false);

    /**
     * Maintains information used in calling the <code>JingQi</code> method.
     */
    private static final MWFunctionSignature sJingQiSignature =
        new MWFunctionSignature(/* max outputs = */ 4,
                                /* has varargout = */ false,
                                /* function name = */ "JingQi",
                                /* max inputs = */ 4,
                                /* has varargin = */ false);

    /**
     * Internal constructor that takes an MCR instance.
     *
     * @param mcr The MCR instance
     */
    private HC(MWMCR mcr) throws MWException
    {
        // If the factory call in a public constructor throws, this body never runs, so a failed
        // construction never enters sInstances.
        super(mcr);
        // add this to sInstances
        synchronized(HC.class) {
            // Registration happens under the class lock, the same lock dispose and
            // disposeAllInstances use. The set keeps a reference to every instance until it is
            // disposed.
            sInstances.add(this);
        }
    }

    /**
     * Constructs a new instance of the <code>HC</code> class.
     */
    public HC() throws MWException
    {
        // Each instance gets its own MWMCR built from the factory's default options.
        this(JalbeFenMCRFactory.newInstance());
    }

    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        // One directory serves as both the extraction target and the place the CTF archive is read
        // from.
        return new MWComponentOptions(
                                            new MWCtfExtractLocation(path), 
                                            new MWCtfDirectorySource(path));
    }
    /**
     * Constructs a new instance of the <code>HC</code> class whose CTF
     * archive is read from and extracted to the given directory.
     */
    public HC(String pathToComponent) throws MWException
    {
        this(JalbeFenMCRFactory.newInstance(
            getPathToComponentOptions(pathToComponent)));
    }

    /**
     * Constructs a new instance of the <code>HC</code> class
     * with a specified set of component options.
     * @param options Options to use to construct this instance
     */
    public HC(MWComponentOptions options) throws MWException
    {
        this(JalbeFenMCRFactory.newInstance(options));
    }

    @Override
    public void dispose()
    {
        // The try/finally removes this instance from sInstances even when super.dispose throws.
        try {
            super.dispose();
        } finally {
            // remove this from sInstances
            synchronized(HC.class) {
                sInstances.remove(this);
            }
        }
    }

    /**
     * Invokes the main method of the MATLAB function.
     *
     * @param args The command line arguments
     */
    public static void main(String[] args)
    {
        try {
            MWMCR mcr = JalbeFenMCRFactory.newInstance();
            // The command-line arguments are passed to the function described by sES3Signature.
            mcr.runMain(sES3Signature, args);
            mcr.dispose();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Disposes of all instances of <code>HC</code>.
     */
    public static void disposeAllInstances()
    {
        // The lock is held for the whole loop. Each dispose call takes the same lock again, which
        // Java monitors allow because they are reentrant.
        synchronized(HC.class) {
            // iterate over a copy, since dispose() removes from sInstances
            for (Disposable i : new ArrayList<Disposable>(sInstances)) i.dispose();
            sInstances.clear();
        }
    }

    /**
     * Invokes the first function in {@link HCRemote}.
     * @param lhs List in which to return outputs. Number of outputs (nargout)
     * is determined by allocated size of this List. Outputs are returned as
     * java.lang.Object[]. Use MWArray methods to convert the Object[] to a
     * MATLAB type. Alternatively you can pass in Java primitive types.
     * Outputs are automatically converted to the appropriate Java primitive
     * where possible.
     * @param rhs   List containing inputs. Number of inputs (nargin) is
     * determined by the allocated size of this List. Input arguments may be
     * passed as MATLAB types or as Java primitive types.
     * @see HCRemote
     */
    public void ES3(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sES3Signature);
    }

    /**
     * Invokes the first function in {@link HCRemote}.
     * @param lhs   A single-dimensional Object array in which to return
     * outputs. Number of outputs (nargout) is determined by the size of
     * this array.
     * @param rhs   A single-dimensional Object array containing inputs.
     * Number of inputs (nargin) is determined by the size of this array.
     * Input arguments may be passed as MATLAB types or Java primitive types.
     * @see HCRemote
     */
    public void ES3(Object[] lhs, Object[] rhs) throws MWException
    {
        // The lists are views over the caller's arrays, so outputs appear in lhs itself. A null
        // array throws NullPointerException here.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sES3Signature);
    }

    /**
     * Invokes the first function in {@link HCRemote}.
     * @param nargout     Number of outputs desired.
     * @param rhs   A single-dimensional Object array containing inputs.
     * Input arguments may be passed as MATLAB types or Java primitive types.
     * @return Single-dimensional Object array of length nargout containing
     * the outputs.
     * @see HCRemote
     */
    public Object[] ES3(int nargout, Object... rhs) throws MWException
    {
        // The array length is nargout, so 0 gives an empty result and a negative value throws
        // NegativeArraySizeException before any call is made.
        Object[] lhs = new Object[nargout];
        // Arrays.asList is a fixed-size view over lhs. Outputs written through the list land
        // directly in the returned array.
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sES3Signature),
                    sES3Signature);
        return lhs;
    }

    /**
     * Invokes the second function in {@link HCRemote}.
     * @param lhs List in which to return outputs. Number of outputs (nargout)
     * is determined by allocated size of this List. Outputs are returned as
     * java.lang.Object[]. Use MWArray methods to convert the Object[] to a
     * MATLAB type. Alternatively you can pass in Java primitive types.
     * Outputs are automatically converted to the appropriate Java primitive
     * where possible.
     * @param rhs   List containing inputs. Number of inputs (nargin) is
     * determined by the allocated size of this List. Input arguments may be
     * passed as MATLAB types or as Java primitive types.
     * @see HCRemote
     */
    public void JingQi(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sJingQiSignature);
    }

    /**
     * Invokes the second function in {@link HCRemote}.
     * @param lhs   A single-dimensional Object array in which to return
     * outputs. Number of outputs (nargout) is determined by the size of
     * this array.
     * @param rhs   A single-dimensional Object array containing inputs.
     * Number of inputs (nargin) is determined by the size of this array.
     * Input arguments may be passed as MATLAB types or Java primitive types.
     * @see HCRemote
     */
    public void JingQi(Object[] lhs, Object[] rhs) throws MWException
    {
        // The lists are views over the caller's arrays, so outputs appear in lhs itself. A null
        // array throws NullPointerException here.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sJingQiSignature);
    }

    /**
     * Invokes the second function in {@link HCRemote}.
     * @param nargout     Number of outputs desired.
     * @param rhs   A single-dimensional Object array containing inputs.
     * Input arguments may be passed as MATLAB types or Java primitive types.
     * @return Single-dimensional Object array of length nargout containing
     * the outputs.
     * @see HCRemote
     */
    public Object[] JingQi(int nargout, Object... rhs) throws MWException
    {
        // The array length is nargout, so 0 gives an empty result and a negative value throws
        // NegativeArraySizeException before any call is made.
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sJingQiSignature),
                    sJingQiSignature);
        return lhs;
    }
}
