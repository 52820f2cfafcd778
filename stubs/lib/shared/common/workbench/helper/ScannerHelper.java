// Stand-in for a device: the hardware scan head of a scanner handset. This machine has none, so there is nothing to
// start or stop.
package lib.shared.common.workbench.helper;

/** The scan head of a scanner handset. */
public class ScannerHelper {
    public static void initScanner() {
    }

    public static void releaseScanner() {
    }

    public static void stopScanner() {
    }
}
