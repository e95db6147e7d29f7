// Stands in for a game-services leaderboard client: no sign-in, no network; it keeps the ids of the
// leaderboards it was asked to show.
package services.games;

import java.util.List;
import java.util.Vector;

public class Leaderboards {

	public final List<String> asked = new Vector<String>();

	public void show(String leaderboardId) {
		asked.add(leaderboardId);
	}
}
