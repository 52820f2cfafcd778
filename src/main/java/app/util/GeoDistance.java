package app.util;

/**
 * Geographical distance calculations
 *
 */
public final class GeoDistance {

    /**
     * 平面近似计算两点间距离，地球半径随第一点的纬度变化
     *
     * @param lgt1 location 1 longitude
     * @param lat1 location 1 latitude
     * @param lgt2 location 2 longitude
     * @param lat2 location 2 latitude
     * @return distance in meters
     */
    public static double planarDistance(double lgt1, double lat1, double lgt2, double lat2) {
        final double radPerDegree = 0.01745329238474369;
        final double earthRadiusInMeter = (90D - lat1) * 21412D / 90D + 6356725D;
        final double dx = (lgt2 * radPerDegree - lgt1 * radPerDegree)
                * (Math.cos(3.1415927410125732 * lat1 / 180D) * earthRadiusInMeter);
        final double dy = (lat2 * radPerDegree - lat1 * radPerDegree) * earthRadiusInMeter;
        return Math.pow(dx * dx + dy * dy, 0.5);
    }
}
