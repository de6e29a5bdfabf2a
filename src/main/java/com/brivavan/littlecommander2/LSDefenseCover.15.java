package com.brivavan.littlecommander2;
import com.badlogic.gdx.Gdx;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.ui.LC2List;
import java.util.Vector;

/**
 * Input side of the cover and menu screens. state picks which screen's areas are hit-tested.
 * Presses only record the control that was hit, in the flags below, and play the button sound.
 */
public class LSDefenseCover extends BaseSystem {

	public CollisionArea[] coverArea;
	public CollisionArea[] levelArea;
	public CollisionArea[] towerControlArea;
	public CollisionArea[] localMapControlArea;
	public CollisionArea[] mapControlArea;
	public CollisionArea[] battleArea;
	public CollisionArea[] ladderArea;
	public CollisionArea[] ladderInfoArea;
	public CollisionArea[] settingArea;
	public CollisionArea[] regArea;
	public CollisionArea[] buyArea;
	public CollisionArea[] commanderArea;
	public CollisionArea[] commanderArea2;
	public CollisionArea[] commanderStarArea;
	public CollisionArea[] commanderIconArea;
	public CollisionArea[] forceArea;
	public CollisionArea[] labModuleArea;
	public CollisionArea[] labControlArea;
	
	/**
	 * This is static, so pending notifications from any instance capture all input until the list
	 * is empty.
	 */
	public static Vector<Notification> notifications = new Vector<Notification>();
	
	public boolean showInfo;
	
	public boolean showBuyCredits;
	public boolean showBuyCrystals;

	private LC2List towerList;
	public LC2List ladderList;
	public LC2List labList;

	public LSClient client;
	
	public ILSDefenseHandler handler;
	
	public int mode;
	public int selectedForce;
	public int currForce;
	public int selectedLevel;
	public Dialog dialog;
	public int state=0;
	
	public boolean ladderListPressed;
	public boolean labListPressed;
	public boolean regSelectPressed;
	public boolean regBackPressed;
	public boolean regSubmitPressed;
	public boolean changeServerPressed;
	public boolean labResetPressed;
	public boolean buyCrystalPressed;
	
	private boolean towerListPressed;
	
	private boolean mode0Pressed;
	private boolean mode1Pressed;
	private boolean diff0Pressed;
	private boolean diff1Pressed;
	private boolean diff2Pressed;
	private boolean backSelected;
	private boolean leftArrowPressed;
	private boolean rightArrowPressed;
	private boolean rankSelected;
	private boolean coinsSelected;
	private boolean musicPressed;
	private boolean soundPressed;
	private boolean resetDataSelected;
	private boolean logoutPressed;
	private boolean labBackSelected;
	private boolean buyPointButtonPressed;
	private boolean treasonPressed;
	private boolean confirmPressed;
	
	/**
	 * -1 means no icon is selected.
	 */
	private int selectedCommanderIcon=-1;
	
	private int selectedWeapon,selectedMenu;
	private boolean upgradePressed,resetPressed;
	private boolean weaponUpgradePressed;
	private int settingPage;
	/**
	 * -1 means no purchase option is selected.
	 */
	private int buySelected=-1;
	private boolean loginSelected,addLifeSelected;
	private boolean challengePressed,infoBackPressed;
	
	private boolean ladder0Pressed, ladder1Pressed;
	
	public int diff=0;
	
	private boolean nextSelected,crystalsSelected;
	private boolean challengeSelected;
	
	/**
	 * One flag per tower slot, matching the six selectedTowers entries tested on press.
	 */
	private boolean[] towerPressed = new boolean[6];

	private int logoStep=0;

	private boolean initResourcesFinished;
	
	@Override
	public void HUDPointerDragged(float x, float y, int pointer) {
		if (!initResourcesFinished) return;
		// The logo screen takes no drags. Presses on it are handled in HUDPointerPressed.
		if (state==0) return;
		if (notifications.size()>0) {
			notificationDragged(x, y, pointer);
			return;
		}
		if (dialog!=null) {
			dialog.HUDPointerDragged(x, y, pointer);
			return;
		}
		
		if (state==5) {
			if (towerListPressed) {
				if (towerList!=null) towerList.pointerDragged(x, y);
			}
		} else if (state==16) {
			if (labListPressed) {
				if (labList!=null) labList.pointerDragged(x, y);
			}
		} else if (state==6) {
			if (showInfo) {
			} else {
				if (ladderListPressed) {
					if (ladderList!=null) ladderList.pointerDragged(x, y);
				}
			}
		} else if (state==25) {
			if (showInfo) {
			} else {
				if (ladderListPressed) {
					if (ladderList!=null) ladderList.pointerDragged(x, y);
				}
			}
		} else if (state==10) {
			// The pressed flag keeps the slider following a drag that has moved off the bar.
			if (settingArea[5].contains(x, y)||soundPressed) {
				// Position along the bar from its left edge, as 0..1. With right=400, width=200
				// and x=350, val = 1 - 50/200 = 0.75. It is clamped because a held slider keeps
				// updating after the pointer leaves the bar.
				float val=1f-(settingArea[5].right()-x)/settingArea[5].width;
				if (val>1) val=1;
				if (val<0) val=0;
				// A volume at or below 0.01 also switches sound off.
				SoundPlayer.enableSound=val>0.01f;
				SoundPlayer.setVolume(val);
			}else if (settingArea[6].contains(x, y)||musicPressed) {
				float val=1f-(settingArea[6].right()-x)/settingArea[6].width;
				if (val>1) val=1;
				if (val<0) val=0;
				MusicPlayer.enableMusic=val>0.01f;
				MusicPlayer.setVolume(val);
			}
		}
	}
	@Override
	public void HUDPointerPressed(float x, float y, int pointer) {
		if (state==0) {
			// Taps on the logo skip ahead. Up to step 5 they are ignored, then they jump to 150,
			// then to 300, and later taps do nothing. This runs before the resource check, so
			// skipping works while loading.
			if (this.logoStep>5) {
				if (this.logoStep<150) this.logoStep=150;
				else if (this.logoStep<300) this.logoStep=300; 
			}
			return;
		}
		if (!initResourcesFinished) return;
		// Input goes to the first layer that is showing: notifications, then the dialog, then the
		// buy overlays, then the current state's screen. Each one returns, so nothing below it
		// sees the tap.
		if (notifications.size()>0) {
			notificationPressed(x, y, pointer);
			return;
		}
		if (dialog!=null) {
			dialog.HUDPointerPressed(x, y, pointer);
			return;
		}
		if (showBuyCredits) {
			for (int i=0;i<6;i++) {
				// Areas 0..5 are the purchase options and area 6 is the buy button. A tap that
				// misses all of them keeps the earlier choice in buySelected.
				if (buyArea[i].contains(x, y)) {
					buySelected=i;
					playBtn();
					break;
				}
			}
			if (buyArea[6].contains(x, y)) {
				buyPointButtonPressed=true;
				playBtn();
			}
			return;
		}
		if (showBuyCrystals) {
			for (int i=0;i<6;i++) {
				if (buyArea[i].contains(x, y)) {
					buySelected=i;
					playBtn();
					break;
				}
			}
			if (buyArea[6].contains(x, y)) {
				buyPointButtonPressed=true;
				playBtn();
			}
			return;
		}
		if (state==21) {
			if (battleArea[0].contains(x, y)) {
				backSelected=true;
				playBtn();
			} else if (battleArea[1].contains(x, y)) {
				challengeSelected=true;
				playBtn();
			} else if (battleArea[7].contains(x, y)) {
				addLifeSelected=true;
				playBtn();
			} else if(battleArea[31].contains(x, y)){
				ladder0Pressed=true;
				playBtn();
			}
		} else if (state==23) {
			// Any tap here only plays the button sound.
			playBtn();
		} else if (state==8) {
			if (mapControlArea[3].contains(x, y)) {
				coinsSelected=true;
				playBtn();
			} else if (mapControlArea[4].contains(x, y)) {
				crystalsSelected=true;
				playBtn();
			} else if (mapControlArea[5].contains(x, y)) {
				backSelected=true;
				playBtn();
			} else if (mapControlArea[6].contains(x, y)) {
				nextSelected=true;
				playBtn();
			}
		} else if (state==19) {
			if (forceArea[1].contains(x, y)) {
				playBtn();
				// Music restarts only when the chosen force actually changes.
				int oldForce=selectedForce;
				selectedForce=0;
				if (selectedForce!=oldForce) {
					stopBGM();
					playBGM(selectedForce);
				}
			} else if (forceArea[2].contains(x, y)) {
				playBtn();
				int oldForce=selectedForce;
				selectedForce=1;
				if (selectedForce!=oldForce) {
					stopBGM();
					playBGM(selectedForce);
				}
			} else if (forceArea[3].contains(x, y)) {
				playBtn();
				int oldForce=selectedForce;
				selectedForce=2;
				if (selectedForce!=oldForce) {
					stopBGM();
					playBGM(selectedForce);
				}
			} else if (forceArea[8].contains(x, y)) {
				backSelected=true;
				playBtn();
			} else if (forceArea[9].contains(x, y)) {
				loginSelected=true;
				playBtn();
			} else if (forceArea[10].contains(x, y)) {
				regSubmitPressed=true;
				playBtn();
			} 
		}else if (state==24) {
			Gdx.app.debug("lc2", client.user.user_force+"");
			// The user's current force cannot be picked. Choosing another one switches the music
			// to it.
			if (forceArea[1].contains(x, y)&&client.user.user_force!=0) {
				playBtn();
				currForce=0;
				if (currForce!=client.user.user_force) {
					stopBGM();
					playBGM(currForce);
				}
			} else if (forceArea[2].contains(x, y)&&client.user.user_force!=1) {
				playBtn();
				currForce=1;
				if (currForce!=client.user.user_force) {
					stopBGM();
					playBGM(currForce);
				}
			} else if (forceArea[3].contains(x, y)&&client.user.user_force!=2) {
				playBtn();
				currForce=2;
				if (currForce!=client.user.user_force) {
					stopBGM();
					playBGM(currForce);
				}
			} else if (forceArea[8].contains(x, y)) {
				confirmPressed=true;
				playBtn();
			} 
		} else if (state==6) {
			if (showInfo) {
				if (ladderInfoArea[7].contains(x, y)) {
					challengePressed=true;
					playBtn();
				} else if (ladderInfoArea[9].contains(x, y)) {
					infoBackPressed=true;
					playBtn();
				}
			} else {
				// Every press here is also fed to the list, including taps on the buttons below.
				ladderListPressed=true;
				ladderList.pointerPressed(x, y);
				if (ladderArea[11].contains(x, y)) {
					addLifeSelected=true;
					playBtn();
				} else if (ladderArea[12].contains(x, y)) {
					backSelected=true;
					playBtn();
				} else if(ladderArea[21].contains(x, y)){
					ladder0Pressed=true;
					playBtn();
				} else if (ladderArea[22].contains(x, y)) {
					ladder1Pressed=true;
					playBtn();
				} else if (ladderArea[23].contains(x, y)) {
					buyCrystalPressed=true;
					playBtn();
				}
			}
		} else if (state==25) {
			ladderListPressed=true;
			ladderList.pointerPressed(x, y);
			if (ladderArea[12].contains(x, y)) {
				backSelected=true;
				playBtn();
			}
		} else if (state==1) {
			// The first of the ten cover buttons that holds the point wins.
			for (int i=0;i<10;i++) {
				if (this.coverArea[i].inside(x, y)) {
					selectedMenu=i;
					playBtn();
					break;
				}
			}
		} else if (state==12) {
			if (mapControlArea[3].contains(x, y)) {
				coinsSelected=true;
				playBtn();
			} else if (mapControlArea[5].contains(x, y)) {
				backSelected=true;
				playBtn();
			} else if (mapControlArea[6].contains(x, y)) {
				nextSelected=true;
				playBtn();
			} else if (mapControlArea[7].contains(x, y)) {
				rankSelected=true;
				playBtn();
			} else if (commanderStarArea[6].contains(x, y)) {
				resetPressed=true;
				playBtn();
			}
			// There is no break, and this runs even after a button was hit, so with overlapping
			// icons the last matching index wins.
			for (int i=0;i<commanderIconArea.length;i++) {
				if (commanderIconArea[i].contains(x, y)) {
					selectedCommanderIcon=i;
					playBtn();
				}
			}
		} else if (state==14) {
			if (mapControlArea[3].contains(x, y)) {
				coinsSelected=true;
				playBtn();
			} else if (mapControlArea[4].contains(x, y)) {
				crystalsSelected=true;
				playBtn();
			} else if (mapControlArea[5].contains(x, y)) {
				backSelected=true;
				playBtn();
			} else if (mapControlArea[6].contains(x, y)) {
				nextSelected=true;
				playBtn();
			} else if (mapControlArea[7].contains(x, y)) {
				rankSelected=true;
				playBtn();
			}
			// commanderArea 3..5 are the weapon slots, giving selectedWeapon 0..2.
			for (int i=3;i<6;i++) {
				if (commanderArea[i].contains(x, y)) {
					selectedWeapon=i-3;
					playBtn();
				}
			}
			if (commanderArea[0].contains(x, y)) {
				upgradePressed=true;
				playBtn();
			} else if (settingPage==1&&commanderArea[15].contains(x, y)) {
				weaponUpgradePressed=true;
				playBtn();
			} else if (settingPage==0&&commanderArea2[5].contains(x, y)) {
				weaponUpgradePressed=true;
				playBtn();
			} else if (settingPage==2&&commanderArea2[5].contains(x, y)) {
				weaponUpgradePressed=true;
				playBtn();
			}
		} else if (state==11) {
			if (localMapControlArea[6].contains(x, y)) {
				backSelected=true;
				playBtn();
			} else if(localMapControlArea[7].contains(x, y)){
				addLifeSelected=true;
				playBtn();
			}
		} else if (state==4) {
			if (mapControlArea[3].contains(x, y)) {
				coinsSelected=true;
				playBtn();
			} else if (mapControlArea[4].contains(x, y)) {
				crystalsSelected=true;
				playBtn();
			} else if (mapControlArea[5].contains(x, y)) {
				backSelected=true;
				playBtn();
			} else if (mapControlArea[6].contains(x, y)) {
				nextSelected=true;
				playBtn();
			} else if (levelArea[8].contains(x, y)) {
				leftArrowPressed=true;
				playBtn();
			} else if (levelArea[9].contains(x, y)) {
				rightArrowPressed=true;
				playBtn();
			}
			// This is separate from the chain above, so the mode and difficulty buttons are tested
			// on every tap in this state.
			if (levelArea[0].contains(x, y)) {
				mode0Pressed=true;
				mode=0;
				playBtn();
			} else if (levelArea[1].contains(x, y)) {
				// The press is recorded even when the mode falls back to 0.
				mode1Pressed=true;
				// the second mode needs the level's second difficulty to be unlocked
				if (client.user.availableDiff[selectedLevel][1]) {
					mode=1;
				} else {
					mode=0;
					handler.showToast(Lan.luckMode);
				}
				playBtn();
			} else if (levelArea[2].contains(x, y)) {
				// availableDiff is indexed [level][difficulty]. A locked difficulty plays the
				// error sound and leaves diff unchanged.
				if (client.user.availableDiff[selectedLevel][0]) {
					diff0Pressed=true;
					diff=0;
					playBtn();
				} else {
					playError();
				}
			} else if (levelArea[3].contains(x, y)) {
				if (client.user.availableDiff[selectedLevel][1]) {
					diff1Pressed=true;
					diff=1;
					playBtn();
				} else {
					playError();
				}
			} else if (levelArea[4].contains(x, y)) {
				if (client.user.availableDiff[selectedLevel][2]) {
					diff2Pressed=true;
					diff=2;
					playBtn();
				} else {
					playError();
				}
			}
		} else if (state==5) {
			// A tap reaches the tower list only if it hit no navigation button and no filled tower
			// slot.
			boolean gameModeSelect=true;
			if (mapControlArea[3].contains(x, y)) {
				coinsSelected=true;
				playBtn();
				gameModeSelect=false;
			} else if (mapControlArea[4].contains(x, y)) {
				crystalsSelected=true;
				playBtn();
				gameModeSelect=false;
			} else if (mapControlArea[5].contains(x, y)) {
				backSelected=true;
				playBtn();
				gameModeSelect=false;
			} else if (mapControlArea[6].contains(x, y)) {
				nextSelected=true;
				playBtn();
				gameModeSelect=false;
			}
			for (int i=0;i<6;i++) {
				// towerControlArea 7..12 are the slots for selectedTowers 0..5. A slot holding -1
				// is empty and ignores taps.
				if (towerControlArea[i+7].contains(x, y)) {
					if (client.user.selectedTowers[i]==-1) continue;
					towerPressed[i]=true;
					playBtn();
					gameModeSelect=false;
				}
			}
			if(gameModeSelect){
				if (towerList!=null) {
					towerListPressed=true;
					towerList.pointerPressed(x, y);
				}
			}
		} else if (state==16) {
			labListPressed=true;
			labList.pointerPressed(x, y);
			
			if (labControlArea[4].contains(x, y)) {
				labBackSelected=true;
				playBtn();
			} else if (labControlArea[6].contains(x, y)) {
				coinsSelected=true;
				playBtn();
			} else if (labControlArea[7].contains(x, y)) {
				crystalsSelected=true;
				playBtn();
			} else if (labModuleArea[8].contains(x, y)) {
				labResetPressed=true;
				playBtn();
			}
		} else if (state==10) {
			if (settingArea[1].contains(x, y)) {
				Statics.showTile=!Statics.showTile;
				playBtn();
			}else if (settingArea[5].contains(x, y)) {
				soundPressed=true;
				float val=1f-(settingArea[5].right()-x)/settingArea[5].width;
				if (val>1) val=1;
				if (val<0) val=0;
				SoundPlayer.enableSound=val>0.01f;
				SoundPlayer.setVolume(val);
			}else if (settingArea[6].contains(x, y)) {
				musicPressed=true;
				float val=1f-(settingArea[6].right()-x)/settingArea[6].width;
				if (val>1) val=1;
				if (val<0) val=0;
				MusicPlayer.enableMusic=val>0.01f;
				MusicPlayer.setVolume(val);
			}else if ((settingArea[7].contains(x, y)&&!client.user.user_account.equals(""))||(settingArea[10].contains(x, y)&&client.user.user_account.equals(""))) {
				resetDataSelected=true;
				playBtn();
			}else if (settingArea[8].contains(x, y)) {
				backSelected=true;
				playBtn();
			}else if (settingArea[9].contains(x,y)&&!client.user.user_account.equals("")) {
				logoutPressed=true;
				playBtn();
			}
		} else if (state==18) {
			// States 18 and 17 share this layout. Only area 18 differs.
			if (regArea[12].inside(x, y)) {
				regSelectPressed=true;
				playBtn();
			} else if (regArea[16].inside(x, y)) {
				regBackPressed=true;
				playBtn();
			} else if (regArea[17].inside(x, y)) {
				regSubmitPressed=true;
				playBtn();
			} else if (regArea[18].inside(x, y)) {
				changeServerPressed=true;
				playBtn();
			}
		} else if (state==17) {
			if (regArea[12].inside(x, y)) {
				regSelectPressed=true;
				playBtn();
			} else if (regArea[16].inside(x, y)) {
				regBackPressed=true;
				playBtn();
			} else if (regArea[17].inside(x, y)) {
				regSubmitPressed=true;
				playBtn();
			} else if (regArea[18].inside(x, y)) {
				// In this state, area 18 sets treasonPressed instead of changeServerPressed.
				treasonPressed=true;
				playBtn();
			}
		}
	}
}
