package app.hearing.result;

import g0.a0_2;

/**
 * Result variant carrying an a0_2 of T instead of a single value.
 */
public final class FlowResult<T> extends Result<T> {
	public final a0_2<T> flow;
	
	public FlowResult(a0_2<T> flow) {
		this.flow = flow;
	}
}
