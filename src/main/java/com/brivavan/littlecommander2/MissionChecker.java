/*
 * Builds the texts and rewards of a level's two extra missions, tracks whether each is finished or
 * failed, and pays out crystals. The constructor reads both mission records for the level and
 * fills in the descriptions. logic() then updates mission0State and mission1State each tick, and
 * finishCheck() turns FINISHED states into a one-time reward and records the level once both are
 * done. Both methods read the same Missions.datas entries, at indexes level*2 and level*2+1.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.littlecommander2.def.Missions;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.ModuleOnShow;

public class MissionChecker {

    public static final int NOT_FINISHED = 0;
    public static final int FINISHED = 1;
    public static final int FAILED = 2;

    public String description0 = "1. 没有额外任务。";
    public String description1 = "2. 没有额外任务。";
    public int level;
    public LSDefenseMapManager mm;

    public int reward0, reward1;

    /**
     * Each holds NOT_FINISHED, FINISHED or FAILED, and starts at NOT_FINISHED (0).
     */
    public int mission0State, mission1State;

    /**
     * Set when a mission's crystals are paid, so finishCheck() pays each mission at most once.
     */
    public boolean rewarded0, rewarded1;

    public MissionChecker(LSDefenseMapManager mm) {
        this.mm = mm;
        level = mm.level;
        init();
    }

    private void init() {
        Missions.MIssionsBean bean = Missions.datas[level * 2];
        // A time of -1 marks an untimed mission, whose text comes from extraMissions0 with #
        // replaced by the target sum. Timed missions use extraMissions1 and also put the minute
        // limit in place of *.
        if (bean.time == -1) {
            description0 = Lan.extraMissions0[bean.missionType].replace("#", "" + bean.sum);
            if (bean.missionType == 2) {
                // Building names come in four tiers by level: below 16 is tier 0, 16 to 34 is tier
                // 1, 35 to 47 is tier 2, and 48 and up is tier 3, so level 20 uses tier 1.
                int i = level < 16 ? 0 : (level < 35 ? 1 : (level < 48 ? 2 : 3));
                description0 = description0.replace("%", Lan.extraMissionsBuildingName[i][bean.type1]);
            } else {
                description0 = description0.replace("%", Lan.extraMissionsType[bean.missionType][bean.type1]);
            }
        } else {
            description0 = Lan.extraMissions1[bean.missionType].replace("#", "" + bean.sum).replace("*", "" + bean.time);
            if (bean.missionType == 2) {
                int i = level < 16 ? 0 : (level < 35 ? 1 : (level < 48 ? 2 : 3));
                description0 = description0.replace("%", Lan.extraMissionsBuildingName[i][bean.type1]);
            } else {
                description0 = description0.replace("%", Lan.extraMissionsType[bean.missionType][bean.type1]);
            }
        }

        // Builds the text for the level's second mission with the same rules as above.
        Missions.MIssionsBean bean1 = Missions.datas[level * 2 + 1];
        if (bean1.time == -1) {
            description1 = Lan.extraMissions0[bean1.missionType].replace("#", "" + bean1.sum);
            if (bean1.missionType == 2) {
                int i = level < 16 ? 0 : (level < 35 ? 1 : (level < 48 ? 2 : 3));
                description1 = description1.replace("%", Lan.extraMissionsBuildingName[i][bean1.type1]);
            } else {
                description1 = description1.replace("%", Lan.extraMissionsType[bean1.missionType][bean1.type1]);
            }
        } else {
            Gdx.app.debug("lc2", "bean1.type1=" + bean1.type1);
            description1 = Lan.extraMissions1[bean1.missionType].replace("#", "" + bean1.sum).replace("*", "" + bean1.time);
            if (bean1.missionType == 2) {
                int i = level < 16 ? 0 : (level < 35 ? 1 : (level < 48 ? 2 : 3));
                description1 = description1.replace("%", Lan.extraMissionsBuildingName[i][bean1.type1]);
            } else {
                description1 = description1.replace("%", Lan.extraMissionsType[bean1.missionType][bean1.type1]);
            }
        }
        reward0 = bean.reward;
        reward1 = bean1.reward;
    }

    public void finishCheck() {
        if (mission0State == FINISHED && !rewarded0) {
            rewarded0 = true;
            LSDefenseCover.instance.client.user.crystals.addValue(reward0);
            LSDefenseMapManager.animHUD.add(new ModuleOnShow(140, reward0));
            LSDefenseMapManager.instance.setFlashs(0, 80);
        }
        if (mission1State == FINISHED && !rewarded1) {
            rewarded1 = true;
            LSDefenseCover.instance.client.user.crystals.addValue(reward1);
            LSDefenseMapManager.animHUD.add(new ModuleOnShow(140, reward1));
            LSDefenseMapManager.instance.setFlashs(0, 80);
        }
        // Once both missions are finished, the level is flagged in the user's data and saved, and
        // this repeats on every call while both stay FINISHED.
        if (mission0State == FINISHED && mission1State == FINISHED) {
            mm.game.cover.client.user.extraMissionFinished[mm.level] = true;
            mm.game.cover.saveUserRMS();
        }
    }

    public void logic() {
        // Missions are only tracked when the map's diff is 2; otherwise both states keep their
        // values.
        if (mm.diff != 2)
            return;
        Missions.MIssionsBean bean = Missions.datas[level * 2];
        boolean flag = false;
        // time is given in minutes, gameStepMM in milliseconds
        if (bean.time != -1 && mission0State != FINISHED) {
            // The limit is in minutes and gameStepMM is in milliseconds, so a time of 5 fails once
            // gameStepMM passes 300000. A FINISHED mission is not re-checked for time and stays
            // finished.
            if (bean.time * 60 * 1000 < mm.gameStepMM) {
                mission0State = FAILED;
                flag = true;
            }
        }
        // On a tick where the limit has passed, the goal is not checked, so a mission cannot
        // finish after time runs out. The goal compares sum against kills, maxLvTowerBuild,
        // tearDowns, money or killsByTower for types 0 to 4, each indexed by type1 except money.
        // These checks only ever raise the state to FINISHED.
        if (!flag) {
            if (bean.missionType == 0) {
                if (mm.kills[bean.type1] >= bean.sum) {
                    mission0State = FINISHED;
                }
            } else if (bean.missionType == 1) {
                if (mm.maxLvTowerBuild[bean.type1] >= bean.sum) {
                    mission0State = FINISHED;
                }
            } else if (bean.missionType == 2) {
                if (mm.tearDowns[bean.type1] >= bean.sum) {
                    mission0State = FINISHED;
                }
            } else if (bean.missionType == 3) {
                if (mm.money.getIntValue() >= bean.sum) {
                    mission0State = FINISHED;
                }
            } else if (bean.missionType == 4) {
                if (mm.killsByTower[bean.type1] >= bean.sum) {
                    mission0State = FINISHED;
                }
            }
        }

        Missions.MIssionsBean bean1 = Missions.datas[level * 2 + 1];
        flag = false;
        // The second mission follows the same timing and goal rules.
        if (bean1.time != -1 && mission1State != FINISHED) {
            if (bean1.time * 60 * 1000 < mm.gameStepMM) {
                mission1State = FAILED;
                flag = true;
            }
        }
        if (!flag) {
            if (bean1.missionType == 0) {
                if (mm.kills[bean1.type1] >= bean1.sum) {
                    mission1State = FINISHED;
                }
            } else if (bean1.missionType == 1) {
                if (mm.maxLvTowerBuild[bean1.type1] >= bean1.sum) {
                    mission1State = FINISHED;
                }
            } else if (bean1.missionType == 2) {
                if (mm.tearDowns[bean1.type1] >= bean1.sum) {
                    mission1State = FINISHED;
                }
            } else if (bean1.missionType == 3) {
                if (mm.money.getIntValue() >= bean1.sum) {
                    mission1State = FINISHED;
                }
            } else if (bean1.missionType == 4) {
                if (mm.killsByTower[bean1.type1] >= bean1.sum) {
                    mission1State = FINISHED;
                }
            }
        }
    }
}
