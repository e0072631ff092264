package app.hearing.result;

import retrofit2.Response;

/**
 * Result variant carrying a Response of T instead of a single value.
 */
public final class FlowResult<T> extends Result<T> {
	public final Response<T> flow;
	
	public FlowResult(Response<T> flow) {
		this.flow = flow;
	}
}
