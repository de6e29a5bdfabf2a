/*
 * Holds a snapshot of a player's account and ladder figures, copied from a User by loadInfoFrom.
 * Costs and rewards are derived from user_m_rank, win_sum and lose_sum, and medals are stored as
 * bits of one int.
 */
package com.brivavan.littlecommander2.entity;

import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.bean.User;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 0L;
	public int user_id;
	public String user_account = "";
	public String user_email = "";
	public String user_imei = "";
	public String user_nick = "";
	public String user_password = "";
	public int user_sex;
	public int user_force;
	public int user_power;
	public int user_honor;
	
	public int user_m_rank;
	public int win_sum;
	public int lose_sum;
	public int kill_total;
	public long score_total;
	public int medal_unlock;
	public int crystals;
	public int credits;
	public int arvhive_no;

	public int curr_reward;
	public int last_checkin_time;

	public int tileforce_reward_day;
	
	public int user_global_rank;

	/**
	 * Rank 10 costs 10*3+50 = 80.
	 */
	public int getCost() {
		return user_m_rank * 3 + 50;
	}

	public int getCrystalsReward() {
		return 100 + user_m_rank * 3;
	}

	/**
	 * Same force gives a fixed -10. Otherwise the honor gap divided by 10 is clamped to 1..20: 350
	 * against 100 gives 25, which becomes 20, and lower honor gives 1.
	 */
	public int getHonorReward(User u) {
		if(user_force == u.user_force) return -10;
		int p = (user_honor - u.user_honor.getValue()) / 10;
		if (p < 1)
			p = 1;
		if (p > 20)
			p = 20;
		return p;
	}

	/**
	 * Rank divided by 5, clamped to 0..18: rank 47 gives 9, and rank 100 gives 18.
	 */
	public int getMRankId() {
		int id = user_m_rank / 5;
		if(id < 0) id = 0;
		else if(id >= 18) id = 18;
		return id;
	}

	/**
	 * Starts at tier rank/10 and rolls that tier's chance out of 100. On a failed roll it drops
	 * one tier and rolls again, and probs[0] is 100. A success returns the tier plus 20 times
	 * Tool.getRandom(7).
	 */
	public int getModuleReward() {
		final int[] probs = { 100, 90, 80, 70, 60, 50, 40, 30, 20, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		int i = getModulesLevelReward();
		boolean res = Tool.getProb(probs[i], 100);
		while (i > 0 && res == false) {
			i--;
			res = Tool.getProb(probs[i], 100);
		}
		if (res)
			return i + Tool.getRandom(7) * 20;
		return 0;
	}

	public int getModulesLevelReward() {
		return user_m_rank / 10;
	}

	/**
	 * A power value of 1160 gives 116.
	 */
	public int getPointsReward() {
		return getPowerValue() / 10;
	}

	/**
	 * 1000, plus 100 per rank, plus 8 per win, minus 4 per loss, floored at 1000. Rank 2 with 10
	 * wins and 30 losses gives 1000+200+80-120 = 1160.
	 */
	public int getPowerValue() {
		float v = 1000 + (float) user_m_rank * 100 + win_sum * 8 + lose_sum * -4;
		return (int) (v < 1000 ? 1000 : v);
	}

	/**
	 * Tests bit id: id 3 checks the marker 8.
	 */
	public boolean isMedalUnlock(int id) {
		int marker = 1 << id;
		return (medal_unlock & marker) == marker;
	}

	public void loadInfoFrom(User user) {
		user_id = user.user_id;
		user_account = user.user_account;
		user_password = user.user_password;
		user_email = user.user_email;
		user_nick = user.user_nick;
		user_sex = user.user_sex;
		user_imei = user.user_imei;
		user_force = user.user_force;
		user_power = user.getPowerValue();
		user_honor = user.user_honor.getValue();

		user_m_rank = user.user_m_rank;
		win_sum = user.ladderWin;
		lose_sum = user.ladderLose;
		kill_total = user.allKilled;
		score_total = user.allScore.getValue();
		// Rebuilt from zero so that medals not finished on the user are cleared; MedalUnlock index
		// i maps to bit i.
		medal_unlock = 0;
		for (int i = 0; i < user.MedalUnlock.length; i++) {
			if (user.MedalUnlock[i].finished)
				unlockMedal(i);
		}

		credits = user.credits.getIntValue();
		crystals = user.crystals.getIntValue();
		curr_reward = user.currReward;
		last_checkin_time = user.lastCheckinTime;
		arvhive_no = user.archive_no; 
		
		tileforce_reward_day = user.tileforce_reward_day;
	}

	public void unlockMedal(int id) {
		int marker = 1 << id;
		medal_unlock = marker | medal_unlock;
	}
}
