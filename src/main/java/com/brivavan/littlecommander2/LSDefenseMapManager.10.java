package com.brivavan.littlecommander2;

import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.j2me.lcdui.DecalStage;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.AntiAirBullet;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.BigCannonBullet;
import com.brivavan.littlecommander2.bullet.BulletLine;
import com.brivavan.littlecommander2.bullet.CannonBullet;
import com.brivavan.littlecommander2.bullet.Coins;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.bullet.HotOilBullet;
import com.brivavan.littlecommander2.bullet.Mine;
import com.brivavan.littlecommander2.bullet.MineOnLand;
import com.brivavan.littlecommander2.bullet.Missile;
import com.brivavan.littlecommander2.bullet.Missile4Air;
import com.brivavan.littlecommander2.bullet.PerfectRound;
import com.brivavan.littlecommander2.bullet.Pickable;
import com.brivavan.littlecommander2.bullet.Poison;
import com.brivavan.littlecommander2.bullet.PoisonBullet;
import com.brivavan.littlecommander2.bullet.PoisonGasMine;
import com.brivavan.littlecommander2.bullet.PoisonGasMineOnLand;
import com.brivavan.littlecommander2.bullet.SW_Bomb;
import com.brivavan.littlecommander2.bullet.UIItemAccelerate;
import com.brivavan.littlecommander2.bullet.UIItemMove;
import com.brivavan.littlecommander2.bullet.V3MissileBullet;
import com.brivavan.littlecommander2.def.Paths;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.littlecommander2.tower.T04_RadarTurret;
import com.brivavan.littlecommander2.tower.T07_PrismTurret;
import com.brivavan.particle.CatParticleSystem;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {
	
	private DecalStage ds;
	private float dsAlpha=0;
	
	public Playerr effects, icon, aim, control, setting, flame, bullet, dialogAni;
	public Playerr explo_cannon,explo_blood,explo_bullet,explo_emp,explo_v3,explo_vehicle,explo_building,explo_ion,explo_cannon1,finish;
	public Playerr[] arrows, enemiesAni;
	public BaseTurret[] towers;
	public Image fire0, fire1,smoke0,smoke1, poison, oil0, s2, s3,cloud1;
	public Playerr hpAni;
	public Playerr smoke;
	public static Vector<BaseBullet> mines = new Vector<BaseBullet>();
	public static Vector<BaseBullet> bullets = new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_filter = new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_normal = new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_coins = new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_single = new Vector<BaseBullet>();
	
	public static Vector<CatParticleSystem> particles = new Vector<CatParticleSystem>();
	 
	public static Vector<BaseBullet> overSky = new Vector<BaseBullet>();
	public static Vector<Pickable> pickable = new Vector<Pickable>();
	
	public static Vector<BaseBullet> animBottom = new Vector<BaseBullet>();
	public static Vector<BaseBullet> animHUD = new Vector<BaseBullet>();
	
	public static Vector<Notification> notifications = new Vector<Notification>();
	public static Vector<Notification> toasts = new Vector<Notification>();
	public static LSDefenseMapManager instance;
	public Playerr moduleAnim;
	public Playerr specialWeapon;

			
	public int level;
	
	public LSDefenseGame game;
	public LSDefenseCover cover;
	
	public LSDefenseMap map;
	public EnemyHandler handler;
	public AntiCrackNum score = new AntiCrackNum();
	public AntiCrackNumF money = new AntiCrackNumF();
	
	public int allKills;
	public int[] kills;
	public Tutorials tutorials, tutorialsBak;
	private boolean notificationOnShow;

	public int addMoney;
	private int lastRank;
	private long[] scores={0,0,0,0,0,0};
	public void addMoney(int money) {
		this.money.addValue(money);
		// Each threshold is checked after every addition, so passing 100000 at once also triggers
		// the 10000 and 50000 achievements in the same call.
		if(this.money.getValue()>=10000){
			getAchieve(6);
		}
		if(this.money.getValue()>=50000){
			getAchieve(7);
		}
		if(this.money.getValue()>=100000){
			getAchieve(8);
		}
	}
	public int weaponPoint=100;
	public CycleNumF upgradeHUDAlpha=new CycleNumF(true, false, 0.0F, 0.0F, 1.0F, 0.1F);
	public void addScore(int i, int scor) {
		// The lifetime total is clamped to the last rank threshold before this kill is counted, so
		// it never stays above the top rank's score here.
		if(game.cover.client.user.allScore.getValue()>game.cover.rankScore[game.cover.rankScore.length-1]){
			game.cover.client.user.allScore.setValue(game.cover.rankScore[game.cover.rankScore.length-1]);
		}
		score.addValue(scor);
		kills[i]++;
		allKills++; 
		// Achievement thresholds are checked on every kill, so each getAchieve call must tolerate
		// being asked again for an achievement already earned.
		game.cover.client.user.allKilled++;
		if(game.cover.client.user.allKilled>=100000){
			getAchieve(5);
		}
		if(game.cover.client.user.allKilled>=10000){
			getAchieve(4);
		}
		if(game.cover.client.user.allKilled>=1000){
			getAchieve(3);
		}
		if(cover.getRankLevel()>=65){
			LSDefenseMapManager.instance.getAchieve(13);
		}
		if(cover.getRankLevel()>=90){
			LSDefenseMapManager.instance.getAchieve(14);
		}
	}
	
	public BaseTurret addTower(int id, int i, int j, boolean randomSelect, boolean upgradeUnlock) {
		return addTower(getTower(id, false), i, j, randomSelect, upgradeUnlock);
	}
	public void addWeaponPts(int pts){
		// Weapon points are capped at the user's maximum; e.g. with 90 points, a max of 100 and
		// pts of 20, the result is 100 rather than 110.
		if(weaponPoint+pts<cover.client.user.getMaxWeaponPts())
			weaponPoint+=pts;
		else{
			weaponPoint=cover.client.user.getMaxWeaponPts();
		}
	}

	public void checkWaveAward(int i) {
		if(i>=100){
			getAchieve(15);
		}
		if(i>=200){
			getAchieve(16);
		}
		if(i>=300){
			getAchieve(17);
		}
	}

	@Override
	public void clear() {
		super.clear();
		
		// Tutorials are dropped only when a backup exists; otherwise the current tutorials
		// reference is left as it is.
		if (tutorialsBak != null) {
			tutorialsBak.clear();
			tutorialsBak = null;
			tutorials = null;
		}
		
		effects.clear();
		fire0.recycle();
		fire1.recycle();
		smoke0.recycle();
		smoke1.recycle();
		poison.recycle();
		oil0.recycle();
		s2.recycle();
		s3.recycle();
		cloud1.recycle();
		moduleAnim.clear();
		specialWeapon.clear();
		aim.clear();
		control.clear();
		
		setting.clear();
		icon.clear();
		
		explo_cannon.clear();
		explo_blood.clear();
		explo_bullet.clear();
		explo_emp.clear();
		explo_v3.clear();
		explo_vehicle.clear();
		explo_building.clear();
		explo_ion.clear();
		explo_cannon1.clear();
		
		finish.clear();

		hpAni.clear();
		smoke.clear();
		flame.clear();
		bullet.clear();
		dialogAni.clear();
		// Each pooled object is cleared before its list is emptied. These lists are static and
		// shared with any later instance, so leaving entries in them would carry objects over into
		// the next map.
		for (int i = 0; i < mines.size(); i++) {
			BaseBullet bb = mines.elementAt(i);
			bb.clear();
		}
		mines.clear();
		for (int i = 0; i < bullets.size(); i++) {
			BaseBullet bb = bullets.elementAt(i);
			bb.clear();
		}
		bullets.clear();
		for (int i = 0; i < explo_filter.size(); i++) {
			BaseBullet bb = explo_filter.elementAt(i);
			bb.clear();
		}
		explo_filter.clear();
		
		for (int i = 0; i < explo_normal.size(); i++) {
			BaseBullet bb = explo_normal.elementAt(i);
			bb.clear();
		}
		explo_normal.clear();
		
		for (int i = 0; i < explo_coins.size(); i++) {
			BaseBullet bb = explo_coins.elementAt(i);
			bb.clear();
		}
		explo_coins.clear();
		
		for (int i = 0; i < explo_single.size(); i++) {
			BaseBullet bb = explo_single.elementAt(i);
			bb.clear();
		}
		explo_single.clear();
		
		for (int i = 0; i < overSky.size(); i++) {
			BaseBullet bb = overSky.elementAt(i);
			bb.clear();
		}
		overSky.clear();
		
		for (int i = 0; i < pickable.size(); i++) {
			BaseBullet bb = (BaseBullet) pickable.elementAt(i);
			bb.clear();
		}
		pickable.clear();
		for (int i = 0; i < animHUD.size(); i++) {
			BaseBullet bb = animHUD.elementAt(i);
			bb.clear();
		}
		animHUD.clear();
		for (int i = 0; i < animBottom.size(); i++) {
			BaseBullet bb = animBottom.elementAt(i);
			bb.clear();
		}
		animBottom.clear();
		for (int i = 0; i < notifications.size(); i++) {
			Notification bb = notifications.elementAt(i);
			bb.clear();
		}
		notifications.clear();
		
		particles.clear();
		for (int i = 0; i < arrows.length; i++) {
			arrows[i].clear();
			arrows[i] = null;
		}
		arrows = null;
		// Tower slots may be empty, unlike arrows and enemy animations, which are assumed to be
		// filled in every slot.
		for (int i = 0; i < towers.length; i++) {
			if (towers[i] != null) {
				towers[i].clear();
				towers[i] = null;
			}
		}
		towers = null;
		for (int i = 0; i < enemiesAni.length; i++) {
			enemiesAni[i].clear();
			enemiesAni[i] = null;
		}
		enemiesAni = null;
		
		this.effects = null;
		this.fire0 = null;
		this.fire1 = null;
		this.smoke1 = null;
		this.poison = null;
		this.oil0 = null;
		this.s2 = null;
		this.s3 = null;
		this.cloud1 = null;
		this.aim = null;
		this.moduleAnim = null;
		this.specialWeapon = null;
		
		this.control = null;
		this.setting = null;
		this.icon = null;
		this.finish = null;
		
		this.arrows = null;
		this.towers = null;
		this.enemiesAni = null;
		this.hpAni = null;
		this.smoke = null;
		this.flame = null;
		this.bullet = null;
		this.explo_cannon=null;
		this.explo_blood=null;
		this.explo_bullet=null;
		this.explo_emp=null;
		this.explo_v3=null;
		this.explo_vehicle=null;
		this.showArrows = null;
		this.mapEntranceArrow = null;
		// The handler is cleared before being dropped, and the object pools are released only
		// after every list that held pooled objects has been emptied.
		handler.clear();
		
		handler = null;
		
		Animation.releasePool();
		AntiAirBullet.releasePool();
		
		BigCannonBullet.releasePool();
		BulletLine.releasePool();
		CannonBullet.releasePool();
		Coins.releasePool();
		Explo.releasePool();
		HotOilBullet.releasePool();
		Mine.releasePool();
		MineOnLand.releasePool();
		Missile.releasePool();
		Missile4Air.releasePool();
		PerfectRound.releasePool();
		Poison.releasePool();
		PoisonBullet.releasePool();
		PoisonGasMine.releasePool();
		PoisonGasMineOnLand.releasePool();
		SW_Bomb.releasePool();
		UIItemAccelerate.releasePool();
		UIItemMove.releasePool();
		V3MissileBullet.releasePool();

		stopBGM();
	}

	private int tileX;
	private int tileY;
	private boolean pathOk;
	private int[] showArrows;
	private int[] mapEntranceArrow;
	private float weaponX;
	private float weaponY;
	public float v3Alpha;
	public boolean v3AlphaAdd;
	public int selectedTowerIndex=-1;
	public SpecialWeapon selectedWeapon;
	public int selectedUpgradeMenu;
	public BaseTurret selectedTurret;
	protected void drawNormal(Graphics g, float viewX, float viewY) {
		map.paint(g, viewX, viewY, true);
		// Arrows are only painted for entries with a positive value. The arrows array and the
		// paths for this level must have at least as many entries as showArrows.
		for (int i = 0; i < showArrows.length; i++) {
			if (showArrows[i] > 0) {
				arrows[i].paint(g, Paths.paths[level][i][0] * PMap.tileWH + PMap.tileWH / 2, Paths.paths[level][i][1] * PMap.tileWH + PMap.tileWH / 2);
			}
		}

		drawBullets(g, viewX, viewY);

		map.drawPlane(g, viewX, viewY);
		
		for (int i = 0; i < explo_filter.size(); i++) {
			explo_filter.elementAt(i).paint(g, map.viewX, map.viewY);
		}
		
		for (int i = 0; i < explo_normal.size(); i++) {
			explo_normal.elementAt(i).paint(g, map.viewX, map.viewY);
		}
		for (int i = 0; i < explo_single.size(); i++) {
			explo_single.elementAt(i).paint(g, map.viewX, map.viewY);
		}
		for (int i = 0; i < overSky.size(); i++) {
			overSky.elementAt(i).paint(g, map.viewX, map.viewY);
		}
		
		for (int i = 0; i < explo_coins.size(); i++) {
			explo_coins.elementAt(i).paint(g, map.viewX, map.viewY);
		}

		// fade the weapon decal out once no special weapon is selected
		if(selectedWeapon==null){
			// Fades by 0.1 per frame, so from full opacity the decal takes ten frames to
			// disappear. Selecting a weapon snaps it back to 1 with no fade-in.
			dsAlpha-=0.1f;
			if(dsAlpha<0){
				dsAlpha=0;
			}
		}else{
			dsAlpha=1;
		}
		
		if(dsAlpha>0){
			float offY=0;
			boolean decalRotate = true;
			// Weapon id 3 draws its decal 60 units higher and without rotation.
			if(selectedWeapon!=null&&selectedWeapon.id==3){
				offY=-60;
				decalRotate = false;
			}
			// Pending batched drawing is flushed before the decal stage renders, and the batch is
			// ended and restarted afterwards so later sprite drawing starts from a fresh begin.
			g.flush();
			setDecalPosition(weaponX, weaponY+offY, 3, decalRotate, dsAlpha);
			ds.update();
			ds.render();
			g.end();
			g.begin();
		}
		if(v3AlphaAdd){
			// Alpha moves 0.05 per frame in either direction and is clamped to the range 0 to 1,
			// so a full fade takes twenty frames.
			v3Alpha+=0.05f;
			if(v3Alpha>1){
				v3Alpha = 1;
			}
		}else{
			v3Alpha-=0.05f;
			if(v3Alpha<0){
				v3Alpha = 0;
			}
		}
		if(v3Alpha>0){
			g.flush();
			setDecalPosition(weaponX, weaponY, 1, true, v3Alpha);
			ds.update();
			ds.render();
			g.end();
			g.begin();
		}
		
		// preview of the tower being placed under the cursor
		if(selectedTowerIndex!=-1&&towers[selectedTowerIndex]!=null){
			if(towers[selectedTowerIndex].bean.area==1){
				towers[selectedTowerIndex].setLocation(Global.currX, Global.currY-PMap.tileWH*2);
				// Offset between the cursor and the centre of the snapped tile, one tile lower.
				// Subtracting it from the view origin draws the placement area on the grid while
				// the body follows the cursor.
				float ofx=Global.currX-(tileX*PMap.tileWH+PMap.tileWH/2);
				float ofy=Global.currY-((tileY+1)*PMap.tileWH+PMap.tileWH/2+PMap.tileWH);
				if(pathOk){
					// Green when the placement keeps a valid path, red otherwise. Colours are ARGB
					// with about 73% alpha.
					g.setColor(0xbb00ff00);
				}else{
					g.setColor(0xbbff0000);
				}
				towers[selectedTowerIndex].drawArea1(g, viewX-ofx, viewY-ofy);
				g.setColor(0xffffff);
				towers[selectedTowerIndex].drawBody(g, viewX, viewY);
			}else if(towers[selectedTowerIndex].bean.area==2){
				towers[selectedTowerIndex].setLocation(Global.currX, Global.currY-PMap.tileWH*2);
				// Area-2 towers centre on a tile corner, a full tile from the tile origin, instead
				// of a tile centre.
				float ofx=Global.currX-(tileX*PMap.tileWH+PMap.tileWH);
				float ofy=Global.currY-((tileY+1)*PMap.tileWH+PMap.tileWH+PMap.tileWH);
				towers[selectedTowerIndex].drawArea(g, viewX-ofx, viewY-ofy);
				towers[selectedTowerIndex].drawBody(g, viewX, viewY);
			}
		}
	}
	/**绘制通知*/
	public void drawNotifications(Graphics g) {
		notificationOnShow=false;
		// Set on every call and only turned back on while at least one notification is painted, so
		// it holds true only for frames where the notification list is non-empty.
		for (int i = 0; i < notifications.size(); i++) {
			Notification notification = notifications.elementAt(i);
			notification.paint(g, 0, 0);
			notificationOnShow=true;
		}
	}
	/**绘制物品并执行logic*/
	public void drawPickableHUD(Graphics g) {
		// Dead items are removed in place and the index stepped back so the next element, which
		// has shifted down, is not skipped. A dead item is still painted once on the frame it is
		// removed.
		for (int i = 0; i < animHUD.size(); i++) {
			BaseBullet bb = animHUD.elementAt(i);
			if (bb.dead) {
				animHUD.removeElement(bb);
				i--;
			} else {
				bb.logic();
			}
			bb.paint(g, 0, 0);
		}
	}
	/**绘制Toast通知*/
	public void drawToasts(Graphics g) {
		for (int i = 0; i < toasts.size(); i++) {
			Notification toast = toasts.elementAt(i);
			toast.paint(g, 0, 0);
		}
	
	}
	public void drawUpgrade(Graphics g, boolean zombie) {
		if(selectedTurret==null){
			return;
		}
		if(upgradeHUDAlpha.value>0){
			float alpha=upgradeHUDAlpha.value;
			g.setAlpha(alpha);
			selectedTurret.getMaxSight(selectedTurret.level);
			if (selectedUpgradeMenu==0&&selectedTurret.level<2) {
				// show the range of the next level
				selectedTurret.level++;
				selectedTurret.drawArea(g, 0, 0);
				selectedTurret.level--;
			} else if (selectedUpgradeMenu==1) {
				g.setColor(1,0,0,1);
				selectedTurret.drawArea(g,0,0);
				g.setColor(1,1,1,1);
			} else {
				selectedTurret.drawArea(g, 0, 0);
			}
			
			if (selectedTurret instanceof T07_PrismTurret) {
				((T07_PrismTurret) selectedTurret).drawBodyNoRotate(g, 0, 0);
			} else if (selectedTurret instanceof T04_RadarTurret) {
				((T04_RadarTurret) selectedTurret).drawBodyNoRotate(g, 0, 0);
			} else {
				selectedTurret.drawBody(g, 0, 0);
			}
			g.setAlpha(1);
		}
	}
	
	public void finishCalcImmediately() {
		lastRank=cover.getRankLevel();
		// The last entry of scores is never added to the total; only the first five are summed.
		for (int i = 0; i < scores.length-1; i++) {
			game.cover.client.user.allScore.addValue(scores[i]);
		}
		int currentRank=0;
		// Scans from the second-to-last threshold downward and stops at the first one the total
		// reaches, so the highest reached rank wins. If the total is below every threshold
		// checked, the rank stays 0.
		for (int i = cover.rankScore.length -2; i>-1; i--) {
			if (cover.client.user.allScore.getValue() >= cover.rankScore[i]) {
				currentRank=i;
				break;
			}
		}
		// one commander star for every five ranks gained
		int old=lastRank/5;
		// Integer division counts whole groups of five ranks, e.g. going from rank 12 to rank 21
		// gives 21/5 - 12/5 = 4 - 2 = 2 stars. Gaining ranks inside one group of five gives none,
		// and a drop in rank never takes stars away.
		int now=currentRank/5;
		int addSt=now-old;
		if (addSt > 0) {
			cover.client.user.commanderStar.addValue(addSt);
		
		} 
	}


	
}
