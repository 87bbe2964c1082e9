/*
 * Tests the HC component end to end: ES3 forecasting on a synthetic trend-plus-season series, main
 * printing forecasts from string arguments, refusal of bad arguments with a readable reason,
 * JingQi run from a folder of function files, disposal of every live instance, and options that
 * give no archive source. Each test makes its own HC instances, and the @After hook disposes them
 * all so no runtime outlives its test. assertRefused is the shared check that a call throws
 * MWException with a given fragment in its message.
 */
package JalbeFen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.rules.TemporaryFolder;

public class HCTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The pattern sums to zero, so the season adds no drift to the trend; (t - 1) % 4 starts it at
     * t = 1, so series(1, 4) gives 107, 101, 107, 105.
     */
    private static final double[] PATTERN = {5, -3, 1, -3};

    /** 100 + 2t plus a season of length 4, for t = from..to. */
    private static double[] series(int from, int to)
    {
        double[] y = new double[to - from + 1];
        // from must be at least 1, since t = 0 would give index -1.
        for (int t = from; t <= to; t++) y[t - from] = 100 + 2 * t + PATTERN[(t - 1) % 4];
        return y;
    }

    @After
    public void disposeAll()
    {
        HC.disposeAllInstances();
    }

    @Test
    public void es3ForecastsTheSeriesContinuation() throws MWException
    {
        // The leading 4 asks for four outputs. Forecasts are allowed within 0.5 of the true
        // continuation because smoothing only approaches the trend. out[3] is checked against the
        // seasonal pattern.
        Object[] out = new HC().ES3(4, series(1, 40), 4, 0.5, 0.3, 0.4, 4);
        assertArrayEquals(series(41, 44), ((double[][]) out[0])[0], 0.5);
        assertArrayEquals(PATTERN, ((double[][]) out[3])[0], 0.25);
    }

    @Test
    public void mainPrintsTheForecastsOfItsStringArguments()
    {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes sure everything main prints reaches the buffer. The finally block
        // restores stdout even when main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            // The series goes in as one string in Arrays.toString form, such as "[107.0, 101.0,
            // ...]". The other five arguments are strings as well.
            HC.main(new String[] {Arrays.toString(series(1, 40)), "4", "0.5", "0.3", "0.4", "4"});
        } finally {
            System.setOut(stdout);
        }
        // This parsing works only if main prints nothing but the forecast numbers.
        double[] forecasts = Arrays.stream(printed.toString().trim().split("\\s+"))
                                   .mapToDouble(Double::parseDouble).toArray();
        assertArrayEquals(series(41, 44), forecasts, 0.5);
    }

    @Test
    public void es3RefusesBadArgumentsWithTheReason() throws MWException
    {
        HC hc = new HC();
        // An alpha of 2 is out of range; 7 points are too few for a season of 4; three extra
        // inputs go beyond the seven ES3 takes.
        assertRefused("alpha", () -> hc.ES3(1, series(1, 12), 4, 2, 0.3, 0.4, 4));
        assertRefused("y must have at least", () -> hc.ES3(1, series(1, 7), 4, 0.5, 0.3, 0.4, 4));
        assertRefused("too many inputs", () -> hc.ES3(1, series(1, 12), 4, 0.5, 0.3, 0.4, 4, 100, 2, 9));
    }

    @Test
    public void jingQiComputesTheIndexesFromAFolder() throws Exception
    {
        File folder = tmp.newFolder();
        // JingQi.m is copied from the classpath into a fresh folder, so HC(String) must find the
        // function there.
        try (InputStream in = HC.class.getResourceAsStream("JingQi.m")) {
            Files.copy(in, new File(folder, "JingQi.m").toPath());
        }
        HC hc = new HC(folder.getPath());
        // lead: both rise, split, both fall, one unchanged and one rising
        double[][] lead = {{10, 20}, {11, 21}, {12, 20}, {11, 19}, {11, 20}};
        double[][] coin = {{5}, {6}, {6}, {5}, {5.5}};
        double[][] lag = {{3}, {3.5}, {4}, {3}, {3.2}};
        Object[] lhs = new Object[4];
        // The array form takes nargout from lhs.length (4) and fills lhs. The fourth input picks
        // periods 1 and 2 as the base.
        hc.JingQi(lhs, new Object[] {lead, coin, lag, new int[] {1, 2}});
        double[][] ci = (double[][]) lhs[0];
        // For each of the three groups, the first two periods average exactly 100.
        for (int g = 0; g < 3; g++) assertEquals(100, (ci[0][g] + ci[1][g]) / 2, 1e-9);
        double[][] di = (double[][]) lhs[1];
        // Each diffusion value is the share of rising series, with an unchanged series counting
        // half. For the lead column: both rise gives 100, a split gives 50, both fall gives 0, and
        // one unchanged with one rising gives 75.
        assertArrayEquals(new double[] {100, 50, 0, 75}, Arrays.stream(di).mapToDouble(r -> r[0]).toArray(), 1e-9);
        assertArrayEquals(new double[] {100, 50, 0, 100}, Arrays.stream(di).mapToDouble(r -> r[1]).toArray(), 1e-9);
        assertEquals(1, ((double[][]) lhs[3])[0][1], 1e-12);

        double[][] shortLag = {{3}, {3.5}, {4}};
        // A 3-row lag against 5-row lead and coincident inputs must be refused.
        assertRefused("same number of rows", () -> hc.JingQi(lhs, new Object[] {lead, coin, shortLag}));
    }

    @Test
    public void disposeAllInstancesDisposesEveryLiveInstance() throws MWException
    {
        HC first = new HC();
        HC second = new HC();
        // The static call alone must reach both instances, so each one then refuses calls with a
        // "disposed" message.
        HC.disposeAllInstances();
        assertRefused("disposed", () -> first.ES3(1, series(1, 12), 4, 0.5, 0.3, 0.4, 4));
        assertRefused("disposed", () -> second.JingQi(1, new double[] {1, 2}, new double[] {1, 2}, new double[] {1, 2}));
    }

    @Test
    public void optionsWithoutCtfSourceReadTheArchiveThroughTheClassLoader() throws Exception
    {
        File folder = tmp.newFolder();
        // With a null archive source, the test expects HC to read ES3.m through the class loader
        // and extract it into the given folder, as checked after the call.
        HC hc = new HC(new MWComponentOptions(new MWCtfExtractLocation(folder.getPath()), null));
        Object[] out = hc.ES3(1, series(1, 40), 4, 0.5, 0.3, 0.4, 4);
        assertArrayEquals(series(41, 44), ((double[][]) out[0])[0], 0.5);
        assertTrue(new File(folder, "ES3.m").isFile());
    }

    private static void assertRefused(String reason, ThrowingRunnable call)
    {
        // The actual message is passed as the failure text, so a mismatch shows what was thrown.
        String message = assertThrows(MWException.class, call).getMessage();
        assertTrue(message, message.contains(reason));
    }
}
