// Stand-in for the upload progress of an unserved, obfuscated HTTP parameter library: bytes sent (a), the
// percentage (b) and the body's size (c).
package v.j0.f;

public class f_2 {
    private final long currentSize;
    private final long totalSize;

    public f_2(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public long a() {
        return currentSize;
    }

    public int b() {
        return totalSize <= 0 ? 0 : (int) (currentSize * 100 / totalSize);
    }

    public long c() {
        return totalSize;
    }
}
