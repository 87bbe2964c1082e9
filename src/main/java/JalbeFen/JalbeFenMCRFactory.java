package JalbeFen;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * The <code>JalbeFenMCRFactory</code> class provides a static factory
 * method, <code>newInstance</code>, that constructs an instance of
 * <code>MWMCR</code>. Use the returned instance to initialize a particular
 * <code>MWComponentInstance</code> class.
 *
 * <p>Call the <code>dispose</code> method on the returned MWMCR instance
 * when finished with the component.
 */
public class JalbeFenMCRFactory
{
    /**
     * Component id of the CTF archive
     */
    private static final String sComponentId =
        "HC_Index_74870E24D97A2C5701F34A0A0C3D652C";

    /**
     * Component name
     */
    private static final String sComponentName =
        "JalbeFen";

    /**
     * Controls how the CTF archive is extracted
     */
    private static final MWComponentOptions sDefaultComponentOptions =
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE,
            new MWCtfClassLoaderSource(JalbeFenMCRFactory.class)
        );

    /**
     * Private constructor
     */
    private JalbeFenMCRFactory() { }

    /**
     * Initializes an instance of MWMCR.
     *
     * @param options Component options; if they have no CTF source, the
     * default one is used.
     * @return An internal data structure used to initialize a particular
     * MWComponentInstance subclass.
     */
    public static MWMCR newInstance(MWComponentOptions options)
        throws MWException
    {
        // A null options argument throws NullPointerException here.
        if (null == options.getCtfSource()) {
            // The CTF source is set on a new options object built from the caller's options. It is
            // not set on the caller's object itself.
            options = new MWComponentOptions(options);
            // The default source loads the archive through this factory class's class loader.
            options.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        return MWMCR.newInstance(
           options, JalbeFenMCRFactory.class, sComponentName, 
           sComponentId,
           new int[]{9,2,0}
        );
    }

    /**
     * Initializes an instance of MWMCR with the default options.
     *
     * @return An internal data structure used to initialize a particular
     * MWComponentInstance subclass.
     */
    public static MWMCR newInstance() throws MWException
    {
        // These defaults extract to the cache and read the archive through the class loader, so
        // the first branch in newInstance(options) is skipped.
        return newInstance(sDefaultComponentOptions);
    }
}
