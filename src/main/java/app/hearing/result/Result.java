/*
 * Sealed base of the result variants; only the three permitted classes may extend it.
 */
package app.hearing.result;

public abstract sealed class Result<T> permits SuccessResult, ErrorResult, FlowResult {

}
