package com.brivavan.littlecommander2;

/**
 * High score board of the Amazon channel (ILSDefenseHandler.CHANNEL_AMAZON).
 */
public interface IAmazonGameCircleHandler {
	void enterHiScoreScreen();

	/**
	 * A long, so scores beyond the int range pass unchanged.
	 */
	void submitHiScore(long score);
}
