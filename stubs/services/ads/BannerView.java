// Stands in for an ad network's banner view: no network, no ad; it keeps whether it was asked to show.
package services.ads;

import android.content.Context;
import android.view.View;

public class BannerView extends View {

	public volatile boolean shown;

	public BannerView(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void show() {
		shown = true;
		setVisibility(VISIBLE);
	}

	public void hide() {
		shown = false;
		setVisibility(GONE);
	}
}
