package app.hearing.result;

/**
 * Common base of the success, error and flow variants; holds no data.
 */
public abstract class Result<T> {

}
