// Stand-in for an obfuscated lifecycle-scope provider type of an unserved library (requests may be tied to it).
package l.a0.a;

public interface h_2 {
}
