/*
 * Success variant of Result, carrying the produced value of type T.
 */
package app.hearing.result;

public final class SuccessResult<T> extends Result<T> {
	public final T value;
	
	public SuccessResult(T value) {
		this.value = value;
	}
}
