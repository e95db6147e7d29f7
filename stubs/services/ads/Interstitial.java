// Stands in for an ad network's full-screen interstitial: having no network it closes as soon as it
// opens; it counts how often it was asked to show.
package services.ads;

public class Interstitial {

	public volatile int shows;

	private final Runnable onClosed;

	public Interstitial(Runnable onClosed) {
		this.onClosed = onClosed;
	}

	public void show() {
		shows++;
		onClosed.run();
	}
}
