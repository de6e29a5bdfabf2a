/*
 * Abstract base application class that forwards game analytics events to UMGameAgent. Each
 * UMGameHandler method passes its arguments straight to the matching static UMGameAgent call, so
 * game code can report purchases, rewards, payments and level progress through the handler
 * interface. onCreate records the running instance for the static getInstance accessor and
 * initializes the agent. onPause and onResume forward each lifecycle transition to the agent after
 * the superclass has handled it.
 */
package com.brivavan.littlesoldiers2;

import android.content.Context;
import android.os.Bundle;

import com.brivavan.littlecommander2.UMGameHandler;
import com.brivavan.util.CatAndroidApplication;
import com.umeng.analytics.game.UMGameAgent;

public abstract class UMGameAgentLayer extends CatAndroidApplication implements UMGameHandler {

    public static final int APP_STORE = 1;
    public static final int ZHI_FU_BAO = 2;
    public static final int WANG_YIN = 3;
    public static final int CAI_FU_TONG = 4;
    public static final int YI_DONG = 5;
    public static final int LIAN_TONG = 6;
    public static final int DIAN_XIN = 7;
    public static final int PAYPAL = 8;
    /**
     * Set in onCreate to the most recently created instance; getInstance returns null until
     * onCreate has run.
     */
    private static UMGameAgentLayer instance;

    public static UMGameAgentLayer getInstance() {
        return instance;
    }
    @Override
    public void buy(String item, int number, double price) {
        UMGameAgent.buy(item,number,price);
    }

    @Override
    public void use(String item, int number, double price) {
        UMGameAgent.use(item,number,price);
    }

    @Override
    public void bonus(String item, int number, double price, int trigger) {
        UMGameAgent.bonus(item,number,price,trigger);
    }

    @Override
    public void bonus(double coins, int trigger) {
        UMGameAgent.bonus(coins,trigger);
    }

    @Override
    public void pay(double coins, double price, int channel) {
        UMGameAgent.pay(coins,price,channel);
    }

    @Override
    public void pay(double money, String item, int number, double price, int channel) {
        UMGameAgent.pay(money,item,number,price,channel);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void setPlayerInfo(String playerId, int age, int gender, String platform) {

    }

    @Override
    public void setPlayerLevel(String level) {

    }

    /**
     * Initializes the agent with any given context; onCreate already makes the same call with this
     * instance.
     */
    public void init(Context context) {
        UMGameAgent.init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        UMGameAgent.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMGameAgent.onResume(this);
    }
}
