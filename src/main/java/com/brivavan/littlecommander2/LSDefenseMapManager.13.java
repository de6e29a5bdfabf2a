package com.brivavan.littlecommander2;

import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.tower.BaseTurret;

public class LSDefenseMapManager extends MapManager {
   public LSDefenseMap map;
   public boolean showSelectedTowerInfo;
   public BaseTurret selectedTurret;
   public int selectedTowerIndex = -1;
   public int selectedUpgradeMenu;
   public Dialog dialog;
   public Tutorials tutorials;
   public int state = 0;
   public AntiCrackNumF money = new AntiCrackNumF();
   public float moneyGiveBackPercent = 0.0F;
   public CycleNumF upgradeHUDAlpha = new CycleNumF(true, false, 0.0F, 0.0F, 1.0F, 0.1F);
   public BaseTurret currHandleTurret = null;
   private float camX;
   private float camY;
   private int tileX;
   private int tileY;
   private int weaponTileX;
   private int weaponTileY;
   private boolean blockMapHandle;
   private int aimTime;
   private int aimTimeLimit = 60;
   private float laserTargetX;
   private float laserTargetY;
   private boolean loadFinish;

   @Override
   public void pointerPressed(float pointerX, float pointerY, int pointer) {
      // Presses are ignored until loading finishes, while a dialog is open, or while map handling
      // is blocked. No state changes in any of those cases.
      if (this.loadFinish) {
         if (this.dialog == null) {
            if (!this.blockMapHandle) {
               // The camera position is stored at press time so later handling can compare against
               // where the view started.
               this.camX = StageApplicationAdapter.instance.camera.position.x;
               this.camY = StageApplicationAdapter.instance.camera.position.y;
               // -10 puts these tiles off the map, so no stale tile from an earlier press can
               // match.
               this.tileX = -10;
               this.tileY = -10;
               this.weaponTileX = -10;
               this.weaponTileY = -10;
               // The menu choice is cleared on every press. A button counts only if this press
               // lands on it.
               this.selectedUpgradeMenu = -1;
               switch (this.state) {
                  case 0:
                     if (this.tutorials == null || this.tutorials.mapAvailable()) {
                        if (this.selectedTowerIndex == -1) {
                           // This gives an integer tile index. For example, with a tile size of
                           // 40, a pointer at 95 falls in tile 2.
                           int touchTileX = (int)pointerX / PMap.tileWH;
                           int touchTileY = (int)pointerY / PMap.tileWH;
                           Role role = this.map.roleList.start;

                           while (role != null) {
                              if (role instanceof BaseTurret) {
                                 BaseTurret turret = (BaseTurret)role;
                                 // An area-1 turret is picked only when the touched tile is
                                 // exactly its own tile.
                                 if (turret.bean.area == 1) {
                                    if (role.xTile == touchTileX && role.yTile == touchTileY) {
                                       this.selectedTurret = turret;
                                       this.currHandleTurret = this.selectedTurret;
                                       // A turret-specific sound plays for a few tower ids, in
                                       // addition to the shared select sound.
                                       if (this.currHandleTurret.towerId == 12) {
                                          SoundPlayer.play(Sys.soundRoot + "t12_energy");
                                       } else if (this.currHandleTurret.towerId == 4) {
                                          SoundPlayer.play(Sys.soundRoot + "t04_radar");
                                       } else if (this.currHandleTurret.towerId == 11) {
                                          SoundPlayer.play(Sys.soundRoot + "t11_poison1");
                                       }

                                       SoundPlayer.play(Sys.soundRoot + "ui_select_tower");
                                       // The scan stops at the first hit, so if turrets overlap,
                                       // the one earlier in the role list wins.
                                       break;
                                    }
                                 } else if (turret.bean.area == 2
                                    // a turret of area 2 covers the 2x2 tiles up and left of the touched one
                                    && (
                                       role.xTile == touchTileX && role.yTile == touchTileY
                                          || role.xTile == touchTileX - 1 && role.yTile == touchTileY
                                          || role.xTile == touchTileX && role.yTile == touchTileY - 1
                                          || role.xTile == touchTileX - 1 && role.yTile == touchTileY - 1
                                    )) {
                                    this.selectedTurret = turret;
                                    this.currHandleTurret = this.selectedTurret;
                                    SoundPlayer.play(Sys.soundRoot + "ui_select_tower");
                                    break;
                                 }
                              }

                              role = role.next;
                           }

                           // Any handled turret switches to the upgrade menu state (6). The menu
                           // HUD fades in and pinch zoom is turned off so the gesture stays a tap.
                           if (this.currHandleTurret != null) {
                              this.selectedUpgradeMenu = -1;
                              this.state = 6;
                              this.upgradeHUDAlpha.startAdd();
                              StageApplicationAdapter.instance.setEnablePinchZoom(false);
                           }
                        }

                        if (!this.blockMapHandle) {
                           this.checkAim(pointerX, pointerY);
                        }

                        // Pickables are checked on every press in state 0, whether or not a turret
                        // was hit.
                        this.checkPickable(pointerX, pointerY);
                     }
                     break;
                  case 6:
                     if (this.showSelectedTowerInfo) {
                        // Taps are ignored while the tower info panel is showing.
                        return;
                     }

                     if (this.selectedTurret == null) {
                        // With no turret selected, the menu state cannot continue, so it falls
                        // back to the map state.
                        this.setState(0);
                        return;
                     }

                     float turretX = this.selectedTurret.x;
                     float turretY = this.selectedTurret.y;
                     float upgradeOffsetY = 0.0F;
                     float firstOffsetX = 0.0F;
                     float firstOffsetY = 0.0F;
                     float secondOffsetX = 0.0F;
                     float secondOffsetY = 0.0F;
                     // Buttons are sized in world units divided by the zoom, so they keep the same
                     // size on screen. For example, at zoom 2 they are 40 units.
                     float buttonSize = 80.0F / StageApplicationAdapter.instance.targetPinchZoom;
                     float upgradeOffsetX = -buttonSize;
                     int turretTileX = (int)this.selectedTurret.x / PMap.tileWH;
                     int turretTileY = (int)this.selectedTurret.y / PMap.tileWH;
                     // menu buttons are moved inwards when the turret stands at a map edge
                     if (turretTileX <= 1) {
                        if (turretTileY <= 1) {
                           upgradeOffsetX = buttonSize;
                           upgradeOffsetY = buttonSize;
                           firstOffsetX = buttonSize * 1.2F;
                           // At the top-left corner, the second button goes straight down by the
                           // same 1.2 spacing used to the right.
                           secondOffsetY = firstOffsetX;
                        } else if (turretTileY >= this.map.tileYSum - 2) {
                           upgradeOffsetX = 0.0F;
                           upgradeOffsetY = -buttonSize * 1.2F;
                           firstOffsetX = buttonSize * 1.2F;
                           secondOffsetX = buttonSize;
                           secondOffsetY = -buttonSize;
                        } else {
                           firstOffsetX = buttonSize;
                           secondOffsetY = -buttonSize;
                        }
                     } else if (turretTileX >= this.map.tileXSum - 2) {
                        if (turretTileY <= 1) {
                           upgradeOffsetX = -buttonSize * 1.2F;
                           firstOffsetX = -buttonSize;
                           firstOffsetY = buttonSize;
                           secondOffsetY = buttonSize * 1.2F;
                        } else if (turretTileY >= this.map.tileYSum - 2) {
                           upgradeOffsetX = -buttonSize * 1.2F;
                           firstOffsetY = -buttonSize * 1.2F;
                           secondOffsetX = -buttonSize;
                           secondOffsetY = -buttonSize;
                        } else {
                           firstOffsetX = buttonSize;
                           secondOffsetY = -buttonSize;
                        }
                     } else if (turretTileY <= 1) {
                        firstOffsetX = buttonSize;
                        secondOffsetY = buttonSize;
                     } else {
                        firstOffsetX = buttonSize;
                        secondOffsetY = -buttonSize;
                     }

                     // Each hit box is a square of buttonSize centered on the turret position plus
                     // that button's offset.
                     float halfSize = buttonSize / 2.0F;
                     if (Tool.inside(pointerX, pointerY, turretX + upgradeOffsetX - halfSize, turretY + upgradeOffsetY - halfSize, buttonSize, buttonSize)) {
                        // The upgrade cost is the bean price for the current level, reduced by the
                        // give-back percent and rounded. For example, 200 at 0.1 gives 180.
                        int upgradeCost = Math.round(this.selectedTurret.bean.money[this.selectedTurret.level] * (1.0F - this.moneyGiveBackPercent));
                        // The upgrade button only registers below level 3 and when money covers
                        // the cost. Otherwise the choice stays -1.
                        if (this.selectedTurret.level < 3 && this.money.getValue() >= upgradeCost) {
                           this.selectedUpgradeMenu = 0;
                        }
                     } else if (Tool.inside(pointerX, pointerY, turretX + firstOffsetX - halfSize, turretY + firstOffsetY - halfSize, buttonSize, buttonSize)) {
                        this.selectedUpgradeMenu = 1;
                     } else if (Tool.inside(pointerX, pointerY, turretX + secondOffsetX - halfSize, turretY + secondOffsetY - halfSize, buttonSize, buttonSize)) {
                        this.selectedUpgradeMenu = 2;
                     } else {
                        this.selectedUpgradeMenu = -1;
                     }
                     break;
                  case 11:
                     // The laser target follows the global pointer only after aiming has lasted
                     // longer than aimTimeLimit, which starts at 60.
                     if (this.aimTime > this.aimTimeLimit) {
                        this.laserTargetX = Global.currX;
                        this.laserTargetY = Global.currY;
                     }
                     break;
                  default:
                     break;
               }
            }
         }
      }
   }
}
