/* Stand-in for the unidentified newbie-guide library (obfuscated b.a.a, served by no registry): told the guide's label when the user dismisses the guide. */
package b.a.a.a;

public interface c_2 {
    void a(String label);
}
