/*
 * Failure variant of Result, carrying the Throwable that caused it.
 */
package app.hearing.result;

public final class ErrorResult<T> extends Result<T> {
	public final Throwable error;
	
	public ErrorResult(Throwable error) {
		this.error = error;
	}
}
