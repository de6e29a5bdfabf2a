package com.brivavan.littlecommander2;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CallBackLater;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.def.LevelWaveBean;
import com.brivavan.littlecommander2.def.Paths;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.tower.BaseTurret;
import java.util.ArrayList;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {

	public static LSDefenseMapManager instance;
	
	public static Vector<BaseBullet> animBottom = new Vector<BaseBullet>();
	public static Vector<BaseBullet> animHUD = new Vector<BaseBullet>();
	
	public int state = 0;
	public LSDefenseMap map;
	public EnemyHandler handler;
	public Tutorials tutorials;
	
	public AntiCrackNumF money = new AntiCrackNumF();
	
	public int[] towerIds = new int[6];
	public BaseTurret[] towers;
	public Playerr[] arrows;
	public int weaponPoint = 100;
	public Vector<LevelWaveBean> nextEnemiesId;
	public float moneyGiveBackPercent = 0;

	public int level;
	
	public Vector<CallBackLater> laters = new Vector<CallBackLater>();
	
	public ArrayList<BaseTurret> turrets = new ArrayList<BaseTurret>();
	public ArrayList<BaseTurret> v3Turrets = new ArrayList<BaseTurret>();
	public ArrayList<BaseEnemy> enemies = new ArrayList<BaseEnemy>();
	
	public CycleNumF upgradeHUDAlpha = new CycleNumF(true, false, 0, 0, 1f, 0.1f);
	public BaseTurret selectedTurret;
	public BaseTurret currHandleTurret = null;
	public int selectedUpgradeMenu;
	public int selectedTowerIndex = -1;
	public boolean showSelectedTowerInfo;
	
	public boolean isPaused;
	
	private boolean showControls = true;
	private boolean cancelTower;
	public Dialog dialog;
	public boolean dialogIn;
	public int dialogOffsetIndex;
	
	
	public boolean showBuyCrystals;

	public SpecialWeapon selectedWeapon;
	private int weaponTileX, weaponTileY;
	private float weaponX, weaponY;
	
	private boolean couldReleaseWeapon = false;
	private boolean blockMapHandle;
	
	public boolean v3Preparation;
	public boolean v3Ready;
	public boolean v3AlphaAdd;
	public boolean v3PanelIn;
	private boolean controlStateBeforeV3;
	
	private int sellMoney;
	
	private boolean isUpgrade;
	
	private boolean loadFinish;
	private float camX, camY;
	private int tileX, tileY;
	
	public LSDefenseCover cover;
	
	@Override
	public void pointerReleased(float x, float y, int pointer) {
		if (!loadFinish) {
			return;
		}
		if(dialog != null){
			return;
		}
		map.setLightLine(-1, -1, 1, 0);
				
		float deltaX = StageApplicationAdapter.instance.camera.position.x - camX;
		float deltaY = StageApplicationAdapter.instance.camera.position.y - camY;

		if (Math.abs(deltaX) > PMap.tileWH || Math.abs(deltaY) > PMap.tileWH) {
			// a camera drag does not change the release handling
		}
		
		if(blockMapHandle){
			blockMapHandle = false;
			return;
		}

		switch (state) {
		case 6:
			if (showSelectedTowerInfo) {
				break;
			}
			if (selectedTurret == null) {
				setState(0);
				return;
			}
			float cx = selectedTurret.x;
			float cy = selectedTurret.y;

			// button size and distance from the tower, independent of zoom
			float offset = 80 / StageApplicationAdapter.instance.targetPinchZoom;
			float upgradePosMoveX = -offset;
			float upgradePosMoveY = 0;
			float sellPosMoveX = 0;
			float sellPosMoveY = 0;
			float detailPosMoveX = 0;
			float detailPosMoveY = 0;
			int _tx = (int) selectedTurret.x / PMap.tileWH;
			int _ty = (int) selectedTurret.y / PMap.tileWH;
			if (_tx <= 1) {
				if (_ty <= 1) {
					upgradePosMoveX = offset;
					upgradePosMoveY = offset;
					sellPosMoveX = offset * 1.2f;
					detailPosMoveY = offset * 1.2f;
				} else if (_ty >= map.tileYSum - 2) {
					upgradePosMoveX = 0;
					upgradePosMoveY = -offset * 1.2f;
					sellPosMoveX = offset * 1.2f;
					detailPosMoveX = offset;
					detailPosMoveY = -offset;
				} else {
					sellPosMoveX = offset;
					detailPosMoveY = -offset;
				}
			} else if (_tx >= map.tileXSum - 2) {
				if (_ty <= 1) {
					upgradePosMoveX = -offset * 1.2f;
					sellPosMoveX = -offset;
					sellPosMoveY = offset;
					detailPosMoveY = offset * 1.2f;
				} else if (_ty >= map.tileYSum - 2) {
					upgradePosMoveX = -offset * 1.2f;
					sellPosMoveY = -offset * 1.2f;
					detailPosMoveX = -offset;
					detailPosMoveY = -offset;
				} else {
					sellPosMoveX = offset;
					detailPosMoveY = -offset;
				}
			} else {
				if (_ty <= 1) {
					sellPosMoveX = offset;
					detailPosMoveY = offset;
				} else {
					sellPosMoveX = offset;
					detailPosMoveY = -offset;
				}
			}

			if(tutorials == null || tutorials.isLegal()){
				if (selectedUpgradeMenu == 0 && selectedTurret.level < 2
						&& Tool.inside(x, y, cx + upgradePosMoveX - offset / 2, cy + upgradePosMoveY - offset / 2, offset, offset)) {
					
					int cost = Math.round(selectedTurret.bean.money[selectedTurret.level] * (1.0f-moneyGiveBackPercent));
					money.subValue(cost);
					
					selectedTurret.setLevel(selectedTurret.level + 1);
					isUpgrade = true;
					
					state = 0;
					upgradeHUDAlpha.startSub();
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
					Animation anim = Animation.newObject(Sys.spriteRoot+"Bullet00", 64, true, selectedTurret.x, selectedTurret.y);
					if(selectedTurret.bean.area == 1) anim.ani.setScale(1.5f);
					else  anim.ani.setScale(3);
					LSDefenseMapManager.animBottom.add(anim);
					
					Vector2 pt2hud = StageApplicationAdapter.instance.convertPt2HUD(selectedTurret.x, selectedTurret.y);
					anim = Animation.newObject(Sys.spriteRoot+"Bullet00", selectedTurret.level==1?62:63, true, pt2hud.x, pt2hud.y);
					if(selectedTurret.bean.area == 1) anim.ani.setScale(0.4f);
					else  anim.ani.setScale(0.5f);
					LSDefenseMapManager.animHUD.add(anim);
					SoundPlayer.play(Sys.soundRoot+"tower_upgrade");
				} else if (selectedUpgradeMenu == 1 && Tool.inside(x, y, cx + sellPosMoveX - offset / 2, cy + sellPosMoveY - offset / 2, offset,
						offset)) {
					
					if(selectedTurret.bean.area == 1){
						map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH] = 0;
					}else if(selectedTurret.bean.area == 2){
						map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH] = 0;
						map.pass[(int) selectedTurret.y / PMap.tileWH+1][(int) selectedTurret.x / PMap.tileWH] = 0;
						map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH+1] = 0;
						map.pass[(int) selectedTurret.y / PMap.tileWH+1][(int) selectedTurret.x / PMap.tileWH+1] = 0;
					}
										
					map.roleList.remove(selectedTurret);
					handler.requestNewPath();
					money.addValue(this.getSellMoney(selectedTurret));
					sellMoney+=this.getSellMoney(selectedTurret);
					state = 0;
					upgradeHUDAlpha.startSub();
					selectedTurret = null;
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
					SoundPlayer.play(Sys.soundRoot+"ui_sell_tower");
				} else if (selectedUpgradeMenu == 2 && Tool.inside(x, y, cx + detailPosMoveX - offset / 2, cy + detailPosMoveY - offset / 2, offset,
						offset)) {
					
					showTowerDetails(selectedTurret);
					SoundPlayer.play(Sys.soundRoot+"ui_press");
				} else if(currHandleTurret == null){
					state = 0;
					upgradeHUDAlpha.startSub();
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
					SoundPlayer.play(Sys.soundRoot+"ui_deselect_tower");
				}
			}
			break;
		case 0:
			if (selectedTowerIndex != -1) {
				boolean canDeploy;
				if (tileX > 1 && tileX < map.tileXSum - 1 - towers[selectedTowerIndex].bean.area && tileY > 1
						&& tileY < map.tileYSum - 1 - towers[selectedTowerIndex].bean.area
						&& ((towers[selectedTowerIndex].bean.area == 1 && map.isPassType(tileX, tileY, 0) && !cancelTower  )
								|| (towers[selectedTowerIndex].bean.area == 2 
								&& map.isPassType(tileX, tileY, 0) 
								&& map.isPassType(tileX + 1, tileY, 0)
								&& map.isPassType(tileX, tileY + 1, 0)
								&& map.isPassType(tileX + 1, tileY + 1, 0)
								&& !cancelTower  ))) { 
					canDeploy = true;
				} else {
					canDeploy = false;
				}

				if (canDeploy) {
					if(tutorials==null || tutorials.isLegal()){
						BaseTurret tower = addTower(towerIds[selectedTowerIndex], tileX, tileY, true, !LevelData.firmPath[level]);
						Animation anim = Animation.newObject(Sys.spriteRoot+"Bullet00", 64, true, tower.x, tower.y);
						if(towers[selectedTowerIndex].bean.area == 1) anim.ani.setScale(1.5f);
						else  anim.ani.setScale(3);
						LSDefenseMapManager.animBottom.add(anim);
						
						if(tutorials!=null){
							tutorials.setCurrTower(tower);
						}
						if(towers[selectedTowerIndex].bean.area == 1) SoundPlayer.play(Sys.soundRoot+"tower_place0");					
						else SoundPlayer.play(Sys.soundRoot+"tower_place1");
					}
				}else{
					SoundPlayer.play(Sys.soundRoot+"ui_error");
				}
				showSelectedTowerInfo = false;
				selectedTowerIndex = -1;
				showControls = true;
				
				if(v3Turrets.size()>0){
					v3PanelIn = true;
				}
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
			}
			

			if(v3Preparation){
				
				if(v3Turrets.size() > 0){
				    v3Turrets.get(Tool.getRandom(v3Turrets.size())).att(weaponX, weaponY);
				}
				
				
				v3Preparation = false;
				v3AlphaAdd = false;
				this.showControls = this.controlStateBeforeV3;
				v3PanelIn = true;
				isPaused = false;
			}
			
			if ((tutorials != null && !tutorials.isLegal()) || selectedWeapon == null || !couldReleaseWeapon) {
				selectedWeapon = null;
			} else {
				weaponX = x;
				weaponY = y;
				weaponTileX = (int) x / PMap.tileWH;
				weaponTileY = (int) y / PMap.tileWH;

				final float fx = x, fy=y;
				final boolean lock = couldReleaseWeapon;
				final int weaponCost = selectedWeapon.getWeaponValue();
				if (weaponCost <= weaponPoint) {
					if (releaseSpecialWeapon(selectedWeapon.id, x, y)) {
						weaponPoint -= weaponCost;
						isPaused = false;
					}
				} else {
					// not enough power: pay half the cost in crystals instead
					if(cover.client.user.alwaysReleaseWeapon){
						CallBackLater later = new CallBackLater(selectedWeapon) {

								@Override
								public void callback(int index) {
									SpecialWeapon swp = (SpecialWeapon) userData;
									selectedWeapon = swp;
									if (cover.client.user.crystals
											.getValue() >= weaponCost
											* 5 / 10) {
										cover.client.user.crystals
												.subValue(weaponCost
														* 5 / 10);
										cover.saveUserRMS();
										if (lock) {
											isPaused = false;
											releaseSpecialWeapon(swp.id,
													fx, fy);
										}
										if (selectedWeapon.id != 2) {
											showControls = true;
										}
										if (selectedWeapon.id == 3
												|| (selectedWeapon.id == 6)
												|| (selectedWeapon.id == 2)) {
											selectedWeapon = null;
										}

									} else {
										cover.handler
												.showToast(Lan.youdonthavecrystals);
										showBuyCrystals = true;
										dialogIn = true;
										dialogOffsetIndex = 0;
									}
									blockMapHandle = true;
								}
							};
						laters.add(later);
					}else{
						dialog = Dialog.createDialog(selectedWeapon, new Dialog.DialogCallBack() {
								@Override
								public void callback(int op) {
									if(op == 0||op == 1){
										if(op == 1){
											cover.client.user.alwaysReleaseWeapon = true;
										}
										if (cover.client.user.crystals
												.getValue() >= weaponCost * 5 / 10) {
											cover.client.user.crystals.subValue(weaponCost * 5 / 10);
											cover.saveUserRMS();
											SpecialWeapon sw = (SpecialWeapon) dialog.userData;
											selectedWeapon = sw;
											if (lock) {
												isPaused = false;
												releaseSpecialWeapon(sw.id, fx, fy);
											}
											if(selectedWeapon.id!=2){
												showControls = true;
											}
											if(selectedWeapon.id==3 || (selectedWeapon.id==6)
													 || (selectedWeapon.id==2)){
												selectedWeapon = null;
											}
											
										} else {
											cover.handler.showToast(Lan.youdonthavecrystals);
											showBuyCrystals = true;
											dialogIn = true;
											dialogOffsetIndex = 0;
										}
										blockMapHandle = true;
									}else if(op == 1){
										blockMapHandle = true;
										selectedWeapon = null;
									}
								}
							}, Lan.noEnoughPower, Lan.credits4Power0.replace("*", (""+ weaponCost * 5/10)), Lan.yes, Lan.always, Lan.no);
					}
				}
			
				if(selectedWeapon.id!=2){
					showControls = true;
					if(v3Turrets.size()>0){
						v3PanelIn = true;
					}
				}
				
				if (selectedWeapon.id != 0 && selectedWeapon.id != 5 && selectedWeapon.id != 8) {
					selectedWeapon = null;
				}
			}
			break;
		}
		
		couldReleaseWeapon = false;
		blockMapHandle = false;
		selectedUpgradeMenu = -1;
		currHandleTurret = null;
	}
	
	public void prepare(Vector<LevelWaveBean> enemiesIds) {
		if(mapEntranceArrow==null){
			showArrows = new int[Paths.paths[level].length];
			mapEntranceArrow = new int[Paths.paths[level].length];
		}
		
		for (int i = 0; i < mapEntranceArrow.length; i++) {
			if(Paths.paths[level][i][0] == Paths.paths[level][i][2]){//up down
				if(Paths.paths[level][i][1] > Paths.paths[level][i][3]){//up
					mapEntranceArrow[i] = 4;
				}else{//down
					mapEntranceArrow[i] = 5;
				}
			}else{
				if(Paths.paths[level][i][0] > Paths.paths[level][i][2]){//left
					mapEntranceArrow[i] = 7;
				}else{//right
					mapEntranceArrow[i] = 6;
				}
			}
		}

		nextEnemiesId = enemiesIds;

		prepareStep = 0;
		prepareState = 1;
		for (int i = 0; i < showArrows.length; i++) {
			showArrows[i] = 0;
		}

		for (int i = 0; i < enemiesIds.size(); i++) {
			LevelWaveBean bean = enemiesIds.get(i);
			showArrows[bean.entrance % showArrows.length] = 30 * 3;
		}
		if (arrows != null) {
			for (int i = 0; i < showArrows.length; i++) {
				if (showArrows[i] > 0) {
					arrows[i].playAction(mapEntranceArrow[i], -1);
				}
			}
		}

	}

	private int[] mapEntranceArrow;
	
	private int prepareState;

	private int prepareStep, showArrows[];

	@Override
	public void roleMove() {
		turrets.clear();
		v3Turrets.clear();
		enemies.clear();
		
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseTurret) {
				BaseTurret t = (BaseTurret) r;
				turrets.add(t);
				if(t.weaponsReady){
					v3Turrets.add(t);
					if(!v3Ready){
						v3Ready = true;
						v3PanelIn = true;
					}
				}
			} else if (r instanceof BaseEnemy) {
				enemies.add((BaseEnemy) r);
			}
		}
		if(v3Turrets.size()==0){
			v3Ready = false;
			v3PanelIn = false;
		}
		for (Role r = map.roleList.start; r != null; r = r.next) {
			r.move(map);
		}
	}
	
	public void setFlashs(int type, int remain){
		flashType = type;
		flashRemain = remain;
	}
	
	private int flashType, flashRemain;
	

}
