/*
 * A callback with no arguments, run only for its side effect.
 */
package app.callback;

public interface Action {
    void execute();
}
