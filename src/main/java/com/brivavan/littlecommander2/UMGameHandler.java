package com.brivavan.littlecommander2;

/**
 * Game analytics calls (virtual economy, level funnel, player). Every ILSDefenseHandler also
 * implements this, as the game casts its handler to it.
 */
public interface UMGameHandler {
	void buy(String item, int number, double price);

	void use(String item, int number, double price);

	/**
	 * Two overloads: this one takes an item name, count and price; the next takes a coin amount
	 * alone.
	 */
	void bonus(String item, int number, double price, int trigger);

	void bonus(double coins, int trigger);

	void pay(double coins, double price, int channel);

	void pay(double money, String item, int number, double price, int channel);

	void startLevel(String level);

	void finishLevel(String level);

	void failLevel(String level);

	void setPlayerInfo(String playerId, int age, int gender, String platform);

	void setPlayerLevel(String level);
}
