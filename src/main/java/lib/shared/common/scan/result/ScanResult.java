/*
 * Holds one scan's text, set once in the constructor and read through getContents.
 */
package lib.shared.common.scan.result;

/** The text a scan read. */
public class ScanResult {
    public final String contents;

    public ScanResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
