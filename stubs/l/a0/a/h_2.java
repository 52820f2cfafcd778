// Stand-in for an obfuscated lifecycle scope-provider interface of an unserved library: a type only.
package l.a0.a;

public interface h_2 {
}
