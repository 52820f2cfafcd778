package app.util;

/**
 *     Encrypting byte array using XXTEA algorithm
 */
public final class XxteaCipher {

    public static int blockSize = 4;

    /**
     *     Encrypt input byte array with a key.
     *
     * @param data byte array to encrypt
     * @param key key as byte array
     * @return encrypted byte array
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data.length == 0)
            return data;
        // Pad up to whole blocks, and to two at least, each pad byte holds the pad length
        int size = blockSize;
        int n = Math.max((data.length / size + 1) * size, 2 * size);
        int t = n - data.length;
        byte[] data_raw = new byte[n];
        System.arraycopy(data, 0, data_raw, 0, data.length);
        for (int i = data.length; i < n; i++)
            data_raw[i] = (byte) t;

        int[] data_int = toIntArray(data_raw);
        int[] key_int = toIntArray(key);
        int last = data_int.length - 1;

        // XXTEA encrypt
        if (last > 0) {
            if (key_int.length < 4) {
                int[] fullKey = new int[4];
                System.arraycopy(key_int, 0, fullKey, 0, key_int.length);
                key_int = fullKey;
            }
            int z = data_int[last];
            int q = 52 / (last + 1) + 6;
            int sum = 0;
            while (q-- > 0) {
                // adds the delta 0x9E3779B9
                sum -= 1640531527;
                int e = sum >>> 2 & 3;
                int p;
                for (p = 0; p < last; p++) {
                    int y = data_int[p + 1];
                    z = ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (y ^ sum) + (z ^ key_int[p & 3 ^ e])) + data_int[p];
                    data_int[p] = z;
                }
                int y = data_int[0];
                z = ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (y ^ sum) + (z ^ key_int[e ^ p & 3])) + data_int[last];
                data_int[last] = z;
            }
        }

        // Return a byte array
        int M = data_int.length << 2;
        byte[] rv = new byte[M];
        for (int i = 0; i < M; i++)
            rv[i] = (byte) ((data_int[i >>> 2] >>> ((i & 3) << 3)) & 0xff);
        return rv;
    }

    /**
     *     Straightforward way to convert "byte[]" to "int[]" (little-endian).
     *
     * @param data as byte array
     * @return converted int array
     */
    public static int[] toIntArray(byte[] data) {
        int[] rt = new int[(data.length + 3) >>> 2];
        int limit = data.length;
        for (int i = 0; i < limit; i++) {
            rt[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        return rt;
    }
}
