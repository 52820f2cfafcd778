// Stand-in for Haibin CalendarView's day (com.haibin.calendarview.Calendar, obfuscated): a year, month and day
// with a scheme text. Setters f/c/a and c(String); getters j/d/b; toString gives "yyyy-MM-dd", the scheme map key.
package h.j.a;

public class b {
    private int year;
    private int month;
    private int day;
    private String scheme;

    public void f(int year) {
        this.year = year;
    }

    public void c(int month) {
        this.month = month;
    }

    public void a(int day) {
        this.day = day;
    }

    public void c(String scheme) {
        this.scheme = scheme;
    }

    public int j() {
        return year;
    }

    public int d() {
        return month;
    }

    public int b() {
        return day;
    }

    public String scheme() {
        return scheme;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
