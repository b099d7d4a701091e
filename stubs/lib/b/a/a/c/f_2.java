/* Stand-in for the unidentified newbie-guide library (obfuscated b.a.a, served by no registry): the shape of the hole cut around the highlighted view. */
package b.a.a.c;

public enum f_2 {
    CIRCLE,
    RECTANGLE
}
