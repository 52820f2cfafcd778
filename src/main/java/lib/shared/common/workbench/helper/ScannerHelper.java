package lib.shared.common.workbench.helper;

/** The hardware scan head of a scanner handset: this device has none, so there is nothing to start or stop. */
public class ScannerHelper {
    public static void initScanner() {
    }

    public static void releaseScanner() {
    }

    public static void stopScanner() {
    }
}
