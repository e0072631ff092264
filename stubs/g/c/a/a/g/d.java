// Façade: MPAndroidChart highlight.Highlight under its shrunken name (a type only; Highlight implements it).
package g.c.a.a.g;

public interface d {
}
