// Stand-in for the MATLAB Runtime's Java API (see README): runs the component's MATLAB functions
// in GNU Octave, one octave-cli process a call.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWCtfSource;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.StringJoiner;

/**
 * Each invoke extracts the function's .m file into the extract folder, writes the inputs as Octave
 * literals into a script, and pipes that script to a new octave-cli process. It then reads the
 * outputs back from a temporary file as Double, String or double[][] values, and turns an Octave
 * error or a nonzero exit into an MWException. Once dispose has run, invoke throws, and a
 * temporary extract folder is deleted along with its files.
 */
public class MWMCR
{
    private final MWCtfSource fSource;
    private final File fFolder;
    private final boolean fTemporary;
    private volatile boolean fDisposed;

    private MWMCR(MWCtfSource source, File folder, boolean temporary)
    {
        fSource = source;
        fFolder = folder;
        fTemporary = temporary;
    }

    public static MWMCR newInstance(MWComponentOptions options, Class<?> cls, String name,
                                    String id, int[] version) throws MWException
    {
        MWCtfExtractLocation location = options.getExtractLocation();
        try {
            return new MWMCR(options.getCtfSource(), location.makeFolder(),
                             location == MWCtfExtractLocation.EXTRACT_TO_CACHE);
        } catch (IOException e) {
            throw new MWException("Cannot make the extract folder: " + e.getMessage());
        }
    }

    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return Arrays.asList(rhs);
    }

    /** Calls the function with the command-line arguments as char inputs and no outputs. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        invoke(Collections.emptyList(), Arrays.asList((Object[]) args), signature);
    }

    /** Calls the function with rhs as inputs and nargout = lhs.size(), and sets the outputs into lhs. */
    public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException
    {
        if (fDisposed) {
            throw new MWException("This runtime has been disposed");
        }
        StringJoiner call = new StringJoiner(", ", signature.name + "(", ")");
        for (Object input : rhs) {
            call.add(literal(input));
        }
        File out = null;
        File err = null;
        try {
            fSource.extract(signature.name + ".m", fFolder);
            out = File.createTempFile("JalbeFen", ".out");
            err = File.createTempFile("JalbeFen", ".err");
            // Each output is written as its class, its size and its values in row order; an
            // error as its message.
            String script = "f__ = fopen(" + literal(out.getPath()) + ", 'w');\ntry\n"
                + (lhs.isEmpty() ? call + ";\n"
                   : "o__ = cell(1, " + lhs.size() + ");\n[o__{:}] = " + call + ";\n"
                     + "for i__ = 1:numel(o__)\n  x__ = o__{i__};\n"
                     + "  fprintf(f__, '%s %d %d\\n', class(x__), size(x__, 1), size(x__, 2));\n"
                     + "  fprintf(f__, '%.17g\\n', double(x__).');\nend\n")
                + "catch e__\n  fprintf(f__, 'error %s', e__.message);\nend\nfclose(f__);\n";
            Process octave = new ProcessBuilder("octave-cli", "--quiet", "--norc")
                .directory(fFolder).redirectError(err).start();
            try (OutputStream in = octave.getOutputStream()) {
                in.write(script.getBytes(StandardCharsets.UTF_8));
            }
            octave.getInputStream().transferTo(System.out);
            System.out.flush();
            int status = octave.waitFor();
            // Octave 7 ends its stderr with a line of noise, whether or not anything failed.
            List<String> errors = Files.readAllLines(err.toPath());
            errors.removeIf(line -> line.endsWith("while preparing to exit"));
            if (status != 0) {
                throw new MWException(String.join("\n", errors).trim());
            }
            errors.forEach(System.err::println);
            String result = Files.readString(out.toPath());
            if (result.startsWith("error ")) {
                throw new MWException(result.substring(6));
            }
            Scanner values = new Scanner(result);
            for (int i = 0; i < lhs.size(); i++) {
                String type = values.next();
                double[][] array = new double[values.nextInt()][values.nextInt()];
                for (double[] row : array) {
                    for (int j = 0; j < row.length; j++) {
                        row[j] = Double.parseDouble(values.next().replace("Inf", "Infinity"));
                    }
                }
                lhs.set(i, output(type, array));
            }
        } catch (IOException | InterruptedException e) {
            throw new MWException("Cannot run octave-cli: " + e.getMessage());
        } finally {
            if (out != null) out.delete();
            if (err != null) err.delete();
        }
    }

    public void dispose()
    {
        fDisposed = true;
        // A temporary extract folder goes with its runtime.
        File[] files = fTemporary ? fFolder.listFiles() : null;
        if (files != null) {
            for (File file : files) file.delete();
            fFolder.delete();
        }
    }

    /** An input as an Octave expression: numbers, booleans, strings and (nested) arrays. */
    private static String literal(Object value) throws MWException
    {
        if (value == null) {
            return "[]";
        }
        if (value instanceof String) {
            return "['" + ((String) value).replace("'", "''").replace("\n", "' char(10) '") + "']";
        }
        if (value instanceof Boolean) {
            return value.toString();
        }
        if (value instanceof Number) {
            return Double.toString(((Number) value).doubleValue()).replace("Infinity", "Inf");
        }
        if (value.getClass().isArray()) {
            int length = Array.getLength(value);
            // Nested arrays are the rows of a matrix.
            boolean rows = length > 0 && Array.get(value, 0) != null
                           && Array.get(value, 0).getClass().isArray();
            StringJoiner items = new StringJoiner(rows ? "; " : ", ", "[", "]");
            for (int i = 0; i < length; i++) {
                items.add(literal(Array.get(value, i)));
            }
            return items.toString();
        }
        throw new MWException("Unsupported input type: " + value.getClass().getName());
    }

    /** A char output as a String, a 1x1 one as a Double, any other as double[][]. */
    private static Object output(String type, double[][] array)
    {
        if (type.equals("char")) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            for (double[] row : array) {
                for (double code : row) text.write((int) code);
            }
            return new String(text.toByteArray(), StandardCharsets.UTF_8);
        }
        return array.length == 1 && array[0].length == 1 ? (Object) array[0][0] : array;
    }
}
