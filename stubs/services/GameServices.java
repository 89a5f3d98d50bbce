/*
 * Stand-in for the game services (sign-in, achievements, leaderboard; no server here): sign-in
 * fails unless a test's own call has set a player; while signed in, the requests are recorded.
 */
package services;

import java.util.ArrayList;

public class GameServices {
	private String player = null;
	private String signedin = null;
	public final ArrayList<String> unlocked = new ArrayList<String>();
	public final ArrayList<Integer> scores = new ArrayList<Integer>();
	public int achievementviews = 0;
	public int leaderboardviews = 0;

	/**
	 * Test call only: the player that the next sign-in gets.
	 */
	public void SetPlayer(String name) {
		player = name;
	}

	/**
	 * @return The signed-in player's name, or null if sign-in failed.
	 */
	public String SignIn() {
		signedin = player;
		return signedin;
	}

	public void SignOut() {
		signedin = null;
	}

	public boolean IsSignedIn() {
		return signedin != null;
	}

	public void Unlock(String achievement) {
		if (IsSignedIn())
			unlocked.add(achievement);
	}

	public void SubmitScore(int score) {
		if (IsSignedIn())
			scores.add(score);
	}

	public void ShowAchievements() {
		if (IsSignedIn())
			achievementviews++;
	}

	public void ShowLeaderboard() {
		if (IsSignedIn())
			leaderboardviews++;
	}
}
