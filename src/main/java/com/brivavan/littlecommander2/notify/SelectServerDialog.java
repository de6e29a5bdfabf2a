/*
 * Shows a modal panel listing up to six servers from the client's server list. The player taps
 * one, then OK either switches the current server directly or runs a chain of network calls that
 * moves the account to the chosen server. Both touch handlers and paint use the collision areas of
 * frame 0 of the UI_SelectServer sprite: area 0 is the title, 1 to 6 are server slots, 7 is OK and
 * 9 is close. paint draws the panel and also advances the slide animation. The dialog therefore
 * finishes and frees its sprite either at the end of a slide-out in paint or at once on OK in
 * SELECT_SERVER mode.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CatMD5;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.entity.ServerInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

public class SelectServerDialog extends Notification {
	
	public static final int CHANGE_SERVER = 0;
    public static final int SELECT_SERVER = 1;

	/**
	 * Set through setMode and read only when OK is released; left at its default 0 it behaves as
	 * CHANGE_SERVER.
	 */
	private int mode;
	
	/**
	 * Vertical panel offset per animation step. paint moves the index by two, so only even indices
	 * are shown and the visible path is -600, -500, ... 0, 20, 40, 40, 20, 0, a drop from above
	 * with a small bounce.
	 */
	private int[] menuOffset = {-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0};
	/**
	 * Zero-based index into serverList; it starts at 0, so the first server is preselected, and a
	 * tap on slot area i stores i - 1.
	 */
	public int selectedServer;
	
	/**
	 * Receives the button outcome on release; the no-argument constructor installs a plain
	 * Callback so it is never null.
	 */
	public Callback callback;
	/**
	 * True while the panel should slide in or stay shown; false makes paint walk the offset index
	 * back to 0 and finish.
	 */
	private boolean menuIn = true;
	private int menuOffsetIndex;
	public Playerr selectServer;
	public CollisionArea[] selectServerArea;
	private boolean okPressed;
    private boolean closePressed;
	
	public SelectServerDialog(Callback callback) {
		this();
		this.callback = callback;
	}
	
	public SelectServerDialog() {
		super(1000000);
		this.callback = new Callback();
		menuIn = true;
		menuOffsetIndex = 0;
		selectServer = new Playerr(Sys.spriteRoot + "UI_SelectServer", true, true);
		// These areas are the hit boxes for input and the anchors for everything paint draws.
		selectServerArea = selectServer.getFrame(0).getReformedCollisionAreas();
	}
	
	@Override
	public boolean HUDPointerDragged(float x, float y, int pointerId) {
		return true;
	}

	@Override
	public boolean HUDPointerPressed(float x, float y, int pointerId) {
		// count is 0 for a null list, and the loop tests only slots that hold a server, e.g. with
		// 3 servers only slots 1 to 3 can be selected.
		int count = LSDefenseCover.instance.client.serverList != null ? LSDefenseCover.instance.client.serverList.length : 0;
		if (LSDefenseCover.instance.client.serverList != null) {
			for (int i = 1; i < 7 && i < count + 1; ++i) {
				if (selectServerArea[i].contains(x, y)) {
					selectedServer = i - 1;
				}
			}
		}
        // Close is tested before OK, so a point inside both areas counts as close.
        if (selectServerArea[9].contains(x, y)) {
            closePressed = true;
        } else if (selectServerArea[7].contains(x, y)) {
        	okPressed = true;
        }
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int pointerId) {
		// Pressed flags are cleared on every release, so the shrunken button look ends even when
		// the finger slides off the button.
		okPressed = false;
        closePressed = false;
		if (selectServerArea[9].contains(x, y)) {
			// Close passes SELECT_SERVER to the callback and only starts the slide-out; no server
			// is changed.
			callback.callback(SELECT_SERVER);
			menuIn = false;
		} else if (selectServerArea[7].contains(x, y)) {
			// OK passes CHANGE_SERVER and starts the slide-out before the mode-specific work, so
			// in CHANGE_SERVER mode the panel animates away while the network chain below runs.
			callback.callback(CHANGE_SERVER);
			menuIn = false;
			switch (mode) {
			case CHANGE_SERVER:// 此时不仅要换服务器,还要切换帐号
				// 如果目标服务器不同
				LSClient client = LSDefenseCover.instance.client;
				if (client.serverList != null) {
					// The switch runs only when the chosen server's id differs from the current
					// server's.
					if (client.currServer.server_id != client.serverList[selectedServer].server_id) {
						// One fetching notification is shared by every step of the chain; each
						// callback returns at once once it is marked finished.
						final FetchingDataNotification fetching = new FetchingDataNotification();
						LSDefenseCover.notifications.add(fetching);
						client.uploadArchiveImmediately(new Callback() {

							public void callback(int ret) {
								if (fetching.finished)
									return;
								// Only upload codes 300 and 303 let the switch go on; any other
								// code stops the chain here.
								if (ret == 300 || ret == 303) {
									// The passport game id is set to the target server before
									// auth, so the account is authenticated against that server.
									client.passportClient.setGameId(client.serverList[selectedServer].server_id);
									client.passportClient.auth(client.user.user_account, client.user.user_password, new Callback() {

										public void callback(int ret) {
											if (fetching.finished)
												return;
											// After auth code 100 the local user data is reset to
											// archive 0 and the target becomes the current server
											// before the game is registered there.
											if (ret == 100) {
												client.user.resetData();
												client.user.archive_no = 0;
												client.setCurrServer(client.serverList[selectedServer]);
												client._registerGame(LSDefenseCover.instance.getAvatarByte(), false, false, new Callback() {

													public void callback(int ret) {
														if (fetching.finished)
															return;
														// Any registration reply ends the fetching
														// notification.
														fetching.finished = true;
														// On 200 the user data is saved and a login is sent
														// with archive 0 and the MD5 of the avatar bytes.
														if (ret == 200) {
															client.saveUserData(false);
															client.user.archive_no = 0;// 账号重置数据
															String md5 = CatMD5.getMD5ofStr(LSDefenseCover.instance.getAvatarByte());
															client.login(client.user.user_account, client.user.user_password, client.user.archive_no, md5, true, new Callback() {

																public void callback(int ret) {
																	if (fetching.finished)
																		return;
																	if (ret == 100) {
																		client.setCurrServer(client.serverList[selectedServer]);
																	}
																}

															});
														}
													}

												});
											}
										}

									});
								}
							}

						});
					}
				}
				break;
			case SELECT_SERVER:
				// The current server is set only when the client, a selection, the list and the
				// chosen entry all exist.
				LSClient client1 = LSDefenseCover.instance.client;
				if (client1 != null) {
					if (selectedServer != -1) {
						if (client1.serverList != null) {
							if (client1.serverList[selectedServer] != null) {
								client1.setCurrServer(client1.serverList[selectedServer]);
							}
						}
					}
				}
				// Finishing here frees the sprite at once and skips the slide-out that paint would
				// otherwise play.
				menuIn = false;
				menuOffsetIndex = 0;
				finished = true;
				clear();
				break;
			}
		}
		return true;
	}

	@Override
	public void clear() {
		// Null-safe, so a second call after finishing does nothing.
		if (selectServer != null) {
			selectServer.clear();
			selectServer = null;
		}
	}
	
	/**
	 * Only starts the slide-out; paint sets finished when the offset index is back at 0.
	 */
	public void doClose() {
		menuIn = false;
	}

	@Override
	public void logic() {
		if (finished)
			return;
	}

	@Override
	public void paint(Graphics g, float mx, float my) {
		if (finished)
			return;
		// Dim strength follows the slide, e.g. index 22 gives alpha 22 * 0.5 / 23, about 0.48.
		g.setColor(0, 0, 0, menuOffsetIndex * .5f / (menuOffset.length - 0));
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1);

		if (menuIn) {// 弹出
			// Steps of two from 0 land exactly on 22, the last index, after 11 paints; the
			// slide-out takes 11 more to return to 0.
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex++;
				menuOffsetIndex++;
			}
		} else {// 消失
			if (menuOffsetIndex > 0) {
				menuOffsetIndex--;
				menuOffsetIndex--;
			}
		}

		if (menuOffsetIndex == 0 && !menuIn) {
			finished = true;
			clear();
			return;
		}

		selectServer.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		LSDefenseGame.instance.font.setSize(22);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.selectServer, selectServerArea[0].centerX(), selectServerArea[0].centerY() + menuOffset[menuOffsetIndex], 3, 0x44000000, 0xffffff);
		
		ServerInfo[] serverList = LSDefenseCover.instance.client.serverList;
		
		// paint servers
		if (serverList != null) {
			for (int i = 0; i < serverList.length; i++) {
				// Only six slot areas exist, so servers past the sixth are not drawn.
				if (i >= 6)
					break;

				// paint server slot
				selectServer.getFrame(1).paintNinePatch(g,
						selectServerArea[i + 1].centerX(),
						selectServerArea[i + 1].centerY() + menuOffset[menuOffsetIndex],
						selectServerArea[i + 1].width,
						selectServerArea[i + 1].height,
						13);

				// paint selection
				if (selectedServer == i) {
					selectServer.getFrame(2).paintNinePatch(g,
							selectServerArea[i + 1].centerX(),
							selectServerArea[i + 1].centerY() + menuOffset[menuOffsetIndex],
							selectServerArea[i + 1].width,
							selectServerArea[i + 1].height,
							13);
				}

				selectServer.getFrame(3).paintFrame(g,
						selectServerArea[i + 1].centerX() + 10,
						selectServerArea[i + 1].centerY() + menuOffset[menuOffsetIndex]);

				LSDefenseGame.instance.font.setSize(18);
				LSDefenseGame.instance.font.drawString(g,
						serverList[i].server_name,
						selectServerArea[i + 1].x + 15,
						selectServerArea[i + 1].y + 25 + menuOffset[menuOffsetIndex],
						6,
						selectedServer == i ? 0x00ffff : 0xffffff);

				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.drawString(g,
						Lan.serverInfo[0],
						selectServerArea[i + 1].x + 15,
						selectServerArea[i + 1].centerY() + menuOffset[menuOffsetIndex],
						6,
						0xffff00);

				// server_status is used directly as an index into Lan.serverStatus.
				LSDefenseGame.instance.font.drawStringWithColor(g,
						Lan.serverStatus[serverList[i].server_status],
						selectServerArea[i + 1].x + 15,
						selectServerArea[i + 1].centerY() + 25 + menuOffset[menuOffsetIndex],
						6,
						1000);

				// Bars are ping / 100, at least 1 and drawn up to 10, 7 px apart; e.g. 450 gives 4
				// bars of frame 5 and 1200 gives 10 bars of frame 6.
				int ping = serverList[i].server_ping / 100;
				if (ping <= 0) {
					ping = 1;
				}
				for (int j = 0; j < ping && j < 10; j++) {
					if (ping < 4) {
						selectServer.getFrame(4).paintFrame(
								g,
								selectServerArea[i + 1].centerX() + 10 + j * 7,
								selectServerArea[i + 1].centerY() + menuOffset[menuOffsetIndex]);
					} else if (ping < 7) {
						selectServer.getFrame(5).paintFrame(
								g,
								selectServerArea[i + 1].centerX() + 10 + j * 7,
								selectServerArea[i + 1].centerY() + menuOffset[menuOffsetIndex]);
					} else {
						selectServer.getFrame(6).paintFrame(
								g,
								selectServerArea[i + 1].centerX() + 10 + j * 7,
								selectServerArea[i + 1].centerY() + menuOffset[menuOffsetIndex]);
					}
				}

				// Location strings map to flag frames 10 to 13; any other location draws no flag.
				if (serverList[i].server_location.equals("USA")) {
					selectServer.getFrame(10).paintFrame(
							g,
							selectServerArea[i + 1].right() - 32,
							selectServerArea[i + 1].y + 27 + menuOffset[menuOffsetIndex]);
				} else if (serverList[i].server_location.equals("AISA")	|| serverList[i].server_location.equals("CN")) {
					selectServer.getFrame(11).paintFrame(
							g,
							selectServerArea[i + 1].right() - 32,
							selectServerArea[i + 1].y + 27 + menuOffset[menuOffsetIndex]);
				} else if (serverList[i].server_location.equals("JP")) {
					selectServer.getFrame(12).paintFrame(
							g,
							selectServerArea[i + 1].right() - 32,
							selectServerArea[i + 1].y + 27 + menuOffset[menuOffsetIndex]);
				} else if (serverList[i].server_location.equals("KO")) {
					selectServer.getFrame(13).paintFrame(
							g,
							selectServerArea[i + 1].right() - 32,
							selectServerArea[i + 1].y + 27 + menuOffset[menuOffsetIndex]);
				}
			}
		}

		// OK and close shrink to 0.9 while pressed; the close art is frame 8 drawn on area 9.
		selectServer.getFrame(7).paintFrame(g, selectServerArea[7].centerX(), selectServerArea[7].centerY() + menuOffset[menuOffsetIndex], 0, false, (okPressed ? 0.9f : 1f), (okPressed ? 0.9f : 1f));
		selectServer.getFrame(8).paintFrame(g, selectServerArea[9].centerX(), selectServerArea[9].centerY() + menuOffset[menuOffsetIndex], 0, false, (closePressed ? 0.9f : 1f), (closePressed ? 0.9f : 1f));
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.setScale(okPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.ok, selectServerArea[7].centerX(), selectServerArea[7].centerY() + menuOffset[menuOffsetIndex], 3, 0xffff00);
	}

	/**
	 * Returns this so the mode can be set in the same expression that creates the dialog.
	 */
	public SelectServerDialog setMode(int mode) {
		this.mode = mode;
		return this;
	}

}
