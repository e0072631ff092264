// Façade: MPAndroidChart data.Entry under its shrunken name (a type only; Entry implements it).
package g.c.a.a.e;

public interface m {
}
