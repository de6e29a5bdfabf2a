package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.ui.LC2Item;

/**
 * Lab module assembly screen: a module is bought or attached to a tower and the
 * tech budget is checked.
 */
public class LSDefenseCover extends BaseSystem {

	public int state = 0;

	public ILSDefenseHandler handler;

	public Playerr cover;

	public boolean showBuyCredits, showBuyCrystals;

	public boolean dialogIn;
	public int dialogOffsetIndex;

	public Dialog dialog;

	public int selectedModulePos;

	public LSClient client;

	public CollisionArea[] labControlArea;

	public int assemblyTower;

	class LabItem extends LC2Item {

		private boolean btnSelected;
		private boolean itemSelected;

		public TowerModule module;

		@Override
		public void pointerReleased(float xx, float yy, boolean occurInRect) {
			// 16 is the lab state
			if (state == 16) {
				// Only the rightmost 100 px of the control area act as the button.
				if (btnSelected && xx > (labControlArea[3].right() - 100) && occurInRect) {
					Gdx.app.debug("lc2", "click button actionPerformed " + selectedModulePos);
					TowerModule temp = null;
					// -1 marks an empty slot.
					if (client.user.towerConfigs[assemblyTower].modules[selectedModulePos] == -1) {
						temp = null;
					} else {
						temp = client.user.modules[client.user.towerConfigs[assemblyTower].modules[selectedModulePos]];

					}

					// The tech of the module being replaced; 0 for an empty slot.
					int usedTech_0 = temp == null ? 0 : temp.moduleBean.tech;
					// The toast shows id * 2 + 1, so id 2 asks for 5.
					if (client.user.towerConfigs[assemblyTower].level < id) {
						handler.showToast(Lan.needLevel.replace("*", "" + (id * 2 + 1)));
						playError();
						btnSelected = false;
						itemSelected = false;
						return;
					}
					// The budget grows by 2 per star in commanderUsedStars[0]; 3 stars add 6 to
					// DEF_MAX_TECH.
					int tech = Statics.DEF_MAX_TECH + client.user.commanderUsedStars[0].getValue() * 2;
					int usedTech = 0;
					boolean allow = true;

					for (int i = 0; i < client.user.towerConfigs[assemblyTower].modules.length; i++) {
						int idx = client.user.towerConfigs[assemblyTower].modules[i];
						if (idx != -1) {
							// Type 6 and 7 modules shrink the budget itself instead of counting as
							// used tech.
							if (client.user.modules[idx].moduleBean.type == 6
									|| client.user.modules[idx].moduleBean.type == 7) {
								tech -= client.user.modules[idx].moduleBean.tech;
							} else {
								usedTech += client.user.modules[idx].moduleBean.tech;
							}
						}
					}

					// A positive sum means an owned copy can be attached without buying.
					if (module.sum.getValue() > 0) {
						// switch
						if (module.moduleBean.type == 6 || module.moduleBean.type == 7) {

							if (tech - usedTech < -usedTech_0 + module.moduleBean.tech) {
								dialog = Dialog.createDialog(null, null, Lan.dialogTitle[0], Lan.moduleTips[0],
										Lan.ok);
								allow = false;
								playError();
							}

						} else {
							// The slot's old tech is refunded first: with usedTech 8, swapping
							// tech 3 for tech 5 under budget 10 gives 10, which is allowed.
							if (usedTech - usedTech_0 + module.moduleBean.tech > tech) {
								dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.moduleTips[1],
										Lan.ok);

								allow = false;
								playError();
							}
						}
					} else {
						if ((module.moduleBean.coinType == 0 && client.user.credits.getValue() >= module.moduleBean.price
								.getValue())
								|| (module.moduleBean.coinType == 1
										&& client.user.crystals.getValue() >= module.moduleBean.price.getValue())) {
							// The purchase is committed and saved below even when the attach is
							// then refused, so a bought module always stays in stock.
							module.sum.addValue(1);

							if (module.moduleBean.coinType == 0) {
								client.user.credits.subValue(module.moduleBean.price.getValue());
							} else if (module.moduleBean.coinType == 1) {
								client.user.crystals.subValue(module.moduleBean.price.getValue());
							}

							if (module.moduleBean.type == 6 || module.moduleBean.type == 7) {

								if (usedTech_0 > module.moduleBean.tech) {
									if (tech - usedTech < -usedTech_0 + module.moduleBean.tech) {
										dialog = Dialog.createDialog(null, null, Lan.dialogTitle[0], Lan.moduleTips[0],
												Lan.ok);

										allow = false;
										playError();
									}
								} else {
									allow = false;
								}
							} else {
								// After buying, the module is attached only if its tech exceeds
								// the slot's current one; otherwise it stays in stock with no
								// dialog.
								if (usedTech_0 >= module.moduleBean.tech) {
									allow = false;
								} else if (usedTech - usedTech_0 + module.moduleBean.tech > tech) {
									dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.moduleTips[1],
											Lan.ok);

									allow = false;
									playError();
								}
							}
							saveUserRMS();
							handler.showToast(Lan.buyInfos[0]);
						} else {
							if (module.moduleBean.coinType == 0) {
								showBuyCredits = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
								handler.showToast(Lan.youdonthavepointsbuy);
							} else if (module.moduleBean.coinType == 1) {
								showBuyCrystals = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
								handler.showToast(Lan.youdonthavecrystalsbuy);
							}

							allow = false;
							playError();
						}
					}

					// A swap keeps counts: one copy leaves stock and the replaced module returns
					// to it.
					if (allow) {
						module.sum.subValue(1);
						if (temp != null) {
							temp.sum.addValue(1);
						}
						client.user.towerConfigs[assemblyTower].modules[selectedModulePos] = module.id;

						saveUserRMS();
					}

				} else if (itemSelected) {
					int side = xx < 100 ? -1 : (xx == 100 ? 0 : 1);
				}
				btnSelected = false;
				itemSelected = false;
			}

		}

	}

	
}
