/*
 * Immutable value holding two consent flags, with equality, hashing and a readable string all
 * based on both flags together.
 */
package app.hearing.model.consent;

public final class ConsentModel {
	public final boolean seeRelevantAds;
	public final boolean crashlyticsEnabled;
	
	public ConsentModel(boolean seeRelevantAds, boolean crashlyticsEnabled) {
		this.seeRelevantAds = seeRelevantAds;
		this.crashlyticsEnabled = crashlyticsEnabled;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (other instanceof ConsentModel) {
			ConsentModel model = (ConsentModel) other;
			// Two models are equal only when both flags match.
			if (this.seeRelevantAds == model.seeRelevantAds && this.crashlyticsEnabled == model.crashlyticsEnabled) {
				return true;
			}
			
			return false;
		} else {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		// Each flag hashes to 1 or 0, so the four combinations give 0, 1, 31 and 32; for example
		// ads on and crash reporting off gives 1*31+0 = 31.
		int seeRelevantAdsHash = this.seeRelevantAds ? 1 : 0;
		int result = seeRelevantAdsHash * 31;
		int crashlyticsEnabledHash = this.crashlyticsEnabled ? 1 : 0;
		
		return result + crashlyticsEnabledHash;
	}
	
	@Override
	public String toString() {
		return "ConsentModel(seeRelevantAds=" + this.seeRelevantAds + ", crashlyticsEnabled=" + this.crashlyticsEnabled + ")";
	}
}
