/*
 * Runs the game's network side: it keeps the server list, the local player record (user) and the
 * ranking lists, and swaps them with the game server over HTTP. Most request methods start their
 * own thread, poll the inherited serverReturned flag every 100 ms, open a connection with
 * connect(getServerUrl(n)), write a binary request, read an int status and then a payload, pass
 * the status to a Callback and close the connection and streams in finally. At startup
 * loadUserData reads the local record, then getBaseInfo replaces serverList and the server
 * key/values and may go on to login; init starts the endless uploadArchive loop that pushes the
 * saved record back. Shared fields such as user, userInfo, values and tilesForce are written from
 * these background threads without synchronization.
 */
package com.brivavan.littlecommander2.net;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CatMD5;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMain;
import com.brivavan.littlecommander2.Statics;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.entity.CountryInfo;
import com.brivavan.littlecommander2.entity.ServerInfo;
import com.brivavan.littlecommander2.entity.StaticKeyValues;
import com.brivavan.littlecommander2.entity.TileForces;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.CountryRewardNotification;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Gifts2_Commander1;
import com.brivavan.littlecommander2.util.StreamUtils;
import com.brivavan.passport.PPClient;
import com.brivavan.passport.lan.PP_Lan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;

public class LSClient extends NetClient {
	/**
	 * Seconds the uploadArchive loop waits between uploads. presetValues overwrites it from the
	 * server key "userdata_update_secs" and raises anything below 600 to 600.
	 */
	public static int archiveIntevalSecs = 600;

	/**
	 * presetValues sets this from the server key "archive_update_secs" and raises anything below
	 * 600 to 600.
	 */
	public static int statistcsIntevalSecs = 600;

	/**
	 * Field names, in this order, that StreamUtils.write sends from a UserInfo in _registerGame
	 * and registerDirectGameServer.
	 */
	public static String[] registerInfos = { "user_id", "user_account", "user_password", "user_email", "user_nick",
			"user_sex", "user_imei", "user_force", "user_power", "user_honor", "user_m_rank", "win_sum", "lose_sum",
			"kill_total", "score_total", "medal_unlock", "credits", "crystals", "curr_reward", "last_checkin_time",
			"arvhive_no", "tileforce_reward_day" };

	/**
	 * Field names sent by updateUserInfo.
	 */
	public static String[] updateInfos = { "user_id", "user_password", "user_email", "user_nick" };

	/**
	 * Field names sent in the statistics upload that follows each archive upload in uploadArchive.
	 */
	public static final String[] updateDatas = { "user_id", "user_force", "user_power", "user_honor", "user_m_rank",
			"win_sum", "lose_sum", "kill_total", "score_total", "medal_unlock", "credits", "crystals", "curr_reward",
			"last_checkin_time", "tileforce_reward_day" };

	/**
	 * Field names read for each entry of the ladder, leaderboard and honour lists.
	 */
	public static final String[] ladderInfos = { "user_nick", "user_force", "user_m_rank", "user_honor", "win_sum",
			"lose_sum", "kill_total", "user_power", "medal_unlock", "user_global_rank" };

	/**
	 * Fields read per tile by the deprecated getTilesForce; sendForceVar2 adds the avatar and
	 * owner fields and is used by getTilesForce_V2.
	 */
	public static final String[] sendForceVar = { "force", "id", "power0", "power1", "power2" };
	public static final String[] sendForceVar2 = { "force", "id", "power0", "power1", "power2", "user_avatar",
			"user_id", "user_nick" };

	/**
	 * Working wire object. _registerGame, registerDirectGameServer and login replace it, while
	 * updateUserInfo and the statistics upload change fields on whatever instance is current.
	 */
	public UserInfo userInfo = new UserInfo();

	/**
	 * Set at the end of the constructor, so it points to the most recently built client.
	 */
	public static LSClient instance;

	public LSDefenseCover cover;

	/**
	 * Per-entry country statistics from the last base-info or login reply; info holds their summed
	 * totals.
	 */
	public CountryInfo[] lastDayInfo;
	public CountryInfo info = new CountryInfo();

	/**
	 * Counts archive uploads rejected by the uploadArchive loop; it is reset to 0 when an upload
	 * gets status 300.
	 */
	private int failureSum;

	/**
	 * Local player record. It stays null until loadUserData or login builds one, and
	 * getLadderData, getRankData, getRankHonorData, uploadForce and _registerGame dereference it
	 * directly, so they expect it to be set.
	 */
	public User user;

	public ServerInfo[] serverList;

	/**
	 * Filled by getRankHonorData, getLadderData and getRankData, which clear each list before
	 * refilling it.
	 */
	public ArrayList<UserInfo> honorBean = new ArrayList<UserInfo>();

	public ArrayList<UserInfo> ladderBean = new ArrayList<UserInfo>();

	public ArrayList<UserInfo> leaderboardBean = new ArrayList<UserInfo>();

	/**
	 * Server-supplied key/value settings. Each base-info or login reply replaces the whole object,
	 * so keys missing from the new reply don't carry over; presetValues reads them.
	 */
	public StaticKeyValues values = new StaticKeyValues();

	/**
	 * Set through saveUserData(true). It ends uploadArchive's wait early, and while set it skips
	 * the extra local save before an upload.
	 */
	public boolean keyDataArrival;

	public boolean userLogined = false;

	/**
	 * Increased once per getBaseInfo attempt and never reset. Retries happen only while it is
	 * below 3, so a run of failures gives attempts 1, 2 and 3 and then stops.
	 */
	private int serverInfoUpdateRetryTime = 0;

	/**
	 * Stays false until setServerList runs. Until then setCurrServer leaves serverIP alone, so the
	 * constructor's default entries don't override it.
	 */
	private boolean serverListUpdated = false;

	/**
	 * Tile slots. Replies with more tiles than the array length (60) are rejected, and slots
	 * beyond the reply's count keep old data unless a reset replaced the array.
	 */
	public TileForces[] tilesForce = new TileForces[60];

	// /////////////////////////////////////////////////////间隔的时间
	private long lastTileForceDataTime;
	/**
	 * Times of the last successful fetch. A new request within 10 seconds of one of these returns
	 * at once with the throttle code and does not contact the server.
	 */
	private long lastLadderDataTime;
	private long lastRankDataTime;
	private long lastRankHonorDataTime;

	public ServerInfo currServer;

	public PPClient passportClient;

	/**
	 * Reset to false when register starts and set when the passport step returns 200; execAutoReg
	 * uses it to choose which messages to show.
	 */
	public boolean passportRegistered;

	/**
	 * Cleared when each getTilesForce_V2 attempt starts and set only after a full tile reply is
	 * stored.
	 */
	public boolean lastTileRequestSuccess;

	/**
	 * Server that supplied the last stored tile data. The 10-second throttle in getTilesForce_V2
	 * applies only while currServer equals it.
	 */
	private ServerInfo lastRequestServer;

	/**
	 * Builds a two-entry default list, both pointing at Sys.serverHost, with index 0 (id 20001)
	 * used for non-China channels and index 1 (id 20002) for the China channel. A successful
	 * getBaseInfo replaces this list.
	 */
	public LSClient(LSDefenseCover cover) {
		this.cover = cover;
		serverList = new ServerInfo[2];

		serverList[0] = new ServerInfo();
		serverList[0].server_name = "Clash of Powers";
		serverList[0].setServer_ip(Sys.serverHost);
		serverList[0].server_id = 20001;
		serverList[0].server_location = "USA";
		serverList[0].server_ping = 200;
		serverList[0].server_status = 0;

		serverList[1] = new ServerInfo();
		serverList[1].server_name = "世界爭霸";
		serverList[1].setServer_ip(Sys.serverHost);
		serverList[1].server_id = 20002;
		serverList[1].server_location = "CN";
		serverList[1].server_ping = 200;
		serverList[1].server_status = 0;

		// The passport client starts with game id 20001; setCurrServer later switches it to the
		// chosen server's id.
		int lan = cover.handler.getSystemLanguage();
		passportClient = new PPClient(lan, 20001);

		instance = this;
	}

	/**
	 * Fetches country statistics, server key/values and the server list on a background thread,
	 * then picks the server, applies settings, starts pings and totals the country figures. The
	 * callback gets the raw server status, or 1001 on any exception.
	 */
	private void getBaseInfo(final boolean execAutoLogin, final Callback callback) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}
				serverInfoUpdateRetryTime++;

				DataInputStream input = null;
				HttpURLConnection conn = null;
				DataOutputStream out = null;
				try {
					conn = connect(getServerUrl(8));
					out = getDataOutputStream(conn);
					// The request body is only the device IMEI string.
					out.writeUTF(LSDefenseCover.instance.handler.getIMEI());
					out.flush();
					input = getDataInputStream(conn);
					int status = input.readInt();
					if (status == 1000) {
						lastDayInfo = readCountryInfos(input);
						int ssum = input.readInt();
						// A fresh StaticKeyValues is built, so the clear() that follows acts on
						// the new, empty map.
						values = new StaticKeyValues();
						values.maps.clear();
						for (int i = 0; i < ssum; i++) {
							String key = input.readUTF();
							String value = input.readUTF();
							values.maps.put(key, value);
						}
						checkSign();

						ssum = input.readInt();
						// A negative count is thrown as IOException, so the caller receives 1001
						// and may retry.
						if (ssum < 0)
							throw new IOException("negative server count");
						ArrayList<ServerInfo> servers = new ArrayList<ServerInfo>();
						for (int i = 0; i < ssum; i++) {
							servers.add((ServerInfo) StreamUtils.read(input, ServerInfo.class));
						}
						ServerInfo[] serverList = servers.toArray(new ServerInfo[servers.size()]);

						// Pairwise swaps sort the list by ascending server_id, so [20002, 20001]
						// becomes [20001, 20002] and index 0 holds the lowest id, as in the
						// defaults.
						for (int i = 0; i < serverList.length; i++) {
							for (int s = i + 1; s < serverList.length; s++) {
								ServerInfo info0 = serverList[i];
								ServerInfo info1 = serverList[s];
								if (info0.server_id > info1.server_id) {
									serverList[i] = info1;
									serverList[s] = info0;
								}
							}
						}

						// The list must be installed before presetValues, because
						// presetValues(true) can call execAutoLogin, which indexes serverList
						// through setCurrServer.
						setServerList(serverList);
						presetValues(execAutoLogin);
						System.out.print("取得基本信息：");
						for (int i = 0; i < serverList.length; i++) {
							final ServerInfo server = serverList[i];
							// The 99999 placeholder stays if the probe throws. Each server gets
							// its own probe thread: reachable within 10 s gives elapsed ms divided
							// by 6, so 300 ms shows 50, and unreachable gives 999999.
							server.server_ping = 99999;
							Thread t = new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										long totalTime = System.currentTimeMillis();
										if (InetAddress.getByName(server.getServer_ip()).isReachable(10 * 1000)) {
											server.server_ping = (int) ((System.currentTimeMillis() - totalTime)) / 6;
										} else {
											server.server_ping = 999999;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
							t.start();
						}

						// Each count is summed across all entries into a fresh object that is
						// published as this.info. Only tile_sum0 and people0 are raised from 0 to
						// 1.
						final CountryInfo info = new CountryInfo();
						LSClient.this.info = info;
						for (int i = 0; i < lastDayInfo.length; i++) {
							info.people0 += lastDayInfo[i].people0;
							info.people1 += lastDayInfo[i].people1;
							info.people2 += lastDayInfo[i].people2;
							info.tile_sum0 += lastDayInfo[i].tile_sum0;
							info.tile_sum1 += lastDayInfo[i].tile_sum1;
							info.tile_sum2 += lastDayInfo[i].tile_sum2;
						}
						if (info.tile_sum0 == 0)
							info.tile_sum0 = 1;
						if (info.people0 == 0)
							info.people0 = 1;

						// The reward notice is built here only when no local user is loaded. It is
						// created on the render thread through postRunnable and queued only if
						// legal().
						if (user == null) {
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									CountryRewardNotification n = new CountryRewardNotification(info);
									if (n.legal())
										LSDefenseCover.notifications.add(n);
								}
							});
						}

					}
					// Statuses other than 1000 are passed on unchanged, with nothing read after
					// them.
					callback.callback(status);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception is reported as 1001, which onlyGetServerBaseInfo and
					// loadUserData treat as retryable.
					callback.callback(1 + 1000);
				} finally {
					// The close helpers accept null, so a failure before a resource is opened
					// still reaches these calls safely.
					close(conn);
					close(out);
					close(input);
				}
			}
		});
		t.start();

	}

	/**
	 * Empty hook, called right after the key/values are read in both getBaseInfo and login.
	 */
	public void checkSign() {
	}

	/**
	 * Reads an int count and then that many CountryInfo records. A count of 0 gives an empty
	 * array, and a negative count throws.
	 */
	private static CountryInfo[] readCountryInfos(DataInputStream input) throws Exception {
		int ssum = input.readInt();
		if (ssum < 0)
			throw new IOException("negative country count");
		ArrayList<CountryInfo> list = new ArrayList<CountryInfo>();
		for (int i = 0; i < ssum; i++) {
			list.add((CountryInfo) StreamUtils.read(input, CountryInfo.class));
		}
		return list.toArray(new CountryInfo[list.size()]);
	}

	/**
	 * Reads exactly size bytes in chunks of at most 8192, for example 20000 as 8192, 8192 and 3616
	 * when each read fills its chunk. The initial buffer is capped at 8192, so a large declared
	 * size is not allocated up front. A stream that ends early throws EOFException, and size 0
	 * gives an empty array.
	 */
	private static byte[] readBytes(DataInputStream input, int size) throws IOException {
		if (size < 0)
			throw new IOException("negative length");
		ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(size, 8192));
		byte[] buf = new byte[8192];
		int remaining = size;
		while (remaining > 0) {
			int n = input.read(buf, 0, Math.min(buf.length, remaining));
			if (n < 0)
				throw new EOFException();
			bos.write(buf, 0, n);
			remaining -= n;
		}
		return bos.toByteArray();
	}

	@Deprecated
	private void getTilesForce(final Callback callback) {
		if (System.currentTimeMillis() - lastTileForceDataTime < 10 * 1000) {
			callback.callback(100 + 400);
			return;
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}
				DataInputStream input = null;
				HttpURLConnection conn = null;
				DataOutputStream out = null;
				try {
					conn = connect(getServerUrl(1));
					out = getDataOutputStream(conn);
					// With no user loaded, force 0 is sent.
					out.writeInt(user == null ? 0 : user.user_force);
					out.flush();
					input = getDataInputStream(conn);
					int status = input.readInt();
					if (status == 500) {
						int ssum = input.readInt();
						if (ssum > tilesForce.length)
							throw new IOException("too many tiles");
						for (int i = 0; i < ssum; i++) {
							tilesForce[i] = (TileForces) StreamUtils.read(input, TileForces.class, sendForceVar);
						}
						lastTileForceDataTime = System.currentTimeMillis();
					}
					callback.callback(status);
				} catch (Exception e) {
					e.printStackTrace();
					callback.callback(500 + 1);
				} finally {
					close(conn);
					close(out);
					close(input);
				}
			}
		});
		t.start();
	}

	/**
	 * Fetches base info without auto-login. On 1001 it re-runs getBaseInfo with this same callback
	 * while serverInfoUpdateRetryTime is below 3.
	 */
	private void onlyGetServerBaseInfo() {
		getBaseInfo(false, new Callback() {
			@Override
			public void callback(int i) {
				if (i == 1000) {
					System.out.println("取得服务器参数成功！");
				} else if (i == 1001) {
					if (serverInfoUpdateRetryTime < 3) {
						getBaseInfo(false, this);
					}
				}
			}
		});
	}

	/**
	 * Sends the registration to the game server after the passport step. For auto-registration,
	 * user.user_account is blanked after it has been copied into userInfo, so the request still
	 * carries the account; it is restored here only on 200 with showMessage, and otherwise by the
	 * caller.
	 */
	public void _registerGame(final byte[] bytes, final boolean showMessage, final boolean isAutoReg,
			final Callback callback) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}
				DataInputStream input = null;
				HttpURLConnection conn = null;
				DataOutputStream out = null;
				try {
					conn = connect(getServerUrl(4));
					out = getDataOutputStream(conn);
					userInfo = new UserInfo();
					userInfo.loadInfoFrom(user);
					if (isAutoReg) {
						user.user_account = "";
					}
					StreamUtils.write(out, userInfo, registerInfos);
					out.writeInt(bytes.length);
					out.write(bytes);
					out.flush();
					input = getDataInputStream(conn);
					int status = input.readInt();
					// user_id is read whatever the status and written into both userInfo and user.
					int user_id = input.readInt();
					userInfo.user_id = user_id;
					user.user_id = user_id;

					if (status == 200) {
						userLogined = true;
					}

					if (showMessage) {
						if (status == 200) {
							LSDefenseMain.instance.handler.showToast(Lan.registerInfo[0]);

							user.user_account = userInfo.user_account;
							cover.checkCheckInReward();
						} else if (status == 201) {
							LSDefenseMain.instance.handler.showToast(Lan.registerInfo[1]);
						} else if (status == 202) {
							LSDefenseMain.instance.handler.showToast(Lan.registerInfo[2]);
						} else if (status == 203) {
							LSDefenseMain.instance.handler.showToast(Lan.registerInfo[3]);
						}
					}
					callback.callback(status);
				} catch (Exception e) {
					e.printStackTrace();
					// Exceptions report 102 and, when messages are on, show the failure toast.
					callback.callback(2 + 100);
					if (showMessage)
						LSDefenseMain.instance.handler.showToast(Lan.registerInfo[2]);
				} finally {
					close(conn);
					close(out);
					close(input);
				}
			}
		});
		t.start();
	}

	/**
	 * The three close helpers ignore null and print rather than rethrow close errors, so closing
	 * in finally cannot hide the request's own outcome.
	 */
	protected void close(DataInputStream input) {
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	protected void close(DataOutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	protected void close(HttpURLConnection conn) {
		if (conn != null) {
			conn.disconnect();
		}
	}

	/**
	 * Picks the server by channel, then, if there is no user or its account is empty, logs in with
	 * the handler's auto account and a fixed password. Any result other than 100 falls through to
	 * execAutoReg.
	 */
	public void execAutoLogin() {
		if (LSDefenseMain.instance.isChinaChannel()) {
			setCurrServer(serverList[1]);
		} else {
			setCurrServer(serverList[0]);
		}
		if (user == null || user.user_account.equals("")) {
			login(cover.handler.getAutoUser(), "123456", 0, "", false, new Callback() {
				@Override
				public void callback(int i) {
					if (i == 100) {
						System.out.println("自动账号登录成功！");
					} else {
						System.out.println("自动账号登录失败！");
						execAutoReg();
					}
				}
			});
		}
	}

	/**
	 * Prompts for a nickname, then registers the auto account with silent messages and isAutoReg
	 * set. The user fields are filled before register because register reads them, and filled
	 * again on 200 because _registerGame blanked the account. Any other result clears all four
	 * fields.
	 */
	public void execAutoReg() {
		if (LSDefenseMain.instance.isChinaChannel()) {
			setCurrServer(serverList[1]);
		} else {
			setCurrServer(serverList[0]);
		}
		if (user != null && user.user_account.equals("")) {
			input(Lan.pleaseinputnick, "", new Callback() {
				public void callback(Object obj) {
					final String account = cover.handler.getAutoUser();
					final String nick = obj.toString();
					if (user.nickLegal(nick)) {
						user.user_account = account;
						user.user_password = "123456";
						user.user_email = "auto@mail.example";
						user.user_nick = nick;

						register(new byte[8], new Callback() {
							@Override
							public void callback(int i) {
								if (i == 200) {
									user.user_account = account;
									user.user_password = "123456";
									user.user_email = "auto@mail.example";
									user.user_nick = nick;
									saveUserData(true);
									cover.checkCheckInReward();
								} else {
									user.user_account = "";
									user.user_password = "";
									user.user_email = "";
									user.user_nick = "";
								}
								// Message choice depends on whether the passport step succeeded. A
								// 202 before passport success clears the account and starts the
								// prompt again.
								if (passportRegistered) {
									if (i == 201) {
										LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[4]);
									} else if (i == 202) {
										LSDefenseMain.instance.handler.showToast(Lan.registerInfo[2]);
									} else if (i == 203) {
										LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[4]);
									}
								} else {
									if (i == 201) {
										LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[4]);
									} else if (i == 202) {
										LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[3]);
										user.user_account = "";
										execAutoReg();
									} else if (i == 203) {
										LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[2]);
									} else if (i == 205) {
										LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[2]);
									}
								}
							}
						}, true, true);
					} else {
						cover.handler.showToast(Lan.illegalInput);
						LSDefenseCover.playError();
					}
				}

				// The text-input cancel path arrives here as -1 and clears the partly filled
				// fields.
				@Override
				public void callback(int i) {
					if (i == -1) {
						user.user_account = "";
						user.user_password = "";
						user.user_email = "";
						user.user_nick = "";
					}
				}
			});
		} else {
			// With no user at all, an auto-login is tried without a registration fallback. A user
			// with a non-empty account gets nothing here.
			if (user == null) {
				login(cover.handler.getAutoUser(), "123456", 0, "", false, new Callback() {
					@Override
					public void callback(int i) {
						if (i == 100) {
							System.out.println("自动账号登录成功！");
						}
					}
				});
			}
		}
	}

	/**
	 * Sends user_id, 0 and power. On 800 it reads the caller's rank and then the entries, leaving
	 * out any entry whose nick matches the user's. A throttled call reports 800 without fetching,
	 * an exception reports 801, and for any status other than 800 or 801 the callback is not
	 * called.
	 */
	public void getLadderData(final int user_id, final int power, final Callback callback) {
		if (System.currentTimeMillis() - lastLadderDataTime < 10 * 1000) {
			callback.callback(100 + 700);
			return;
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}
				DataInputStream input = null;
				HttpURLConnection conn = null;
				DataOutputStream out = null;
				try {
					conn = connect(getServerUrl(9));
					out = getDataOutputStream(conn);
					out.writeInt(user_id);
					out.writeInt(0);
					out.writeInt(power);
					out.flush();
					input = getDataInputStream(conn);
					int status = input.readInt();
					if (status == 800) {
						int myRank = input.readInt();
						int ssum = input.readInt();
						ladderBean.clear();
						for (int i = 0; i < ssum; i++) {
							UserInfo info = (UserInfo) StreamUtils.read(input, UserInfo.class, ladderInfos);
							if (!info.user_nick.equalsIgnoreCase(user.user_nick))
								ladderBean.add(info);
						}
						user.user_rank = myRank;

						lastLadderDataTime = System.currentTimeMillis();

						callback.callback(status);
					} else if (status == 801) {
						LSDefenseMain.instance.handler.showToast(Lan.ladderInfo[0]);
						callback.callback(status);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.callback(100 + 701);
				} finally {
					close(conn);
					close(out);
					close(input);
				}
			}
		});
		t.start();
	}

	/**
	 * Sends -1, 1 and 0. Each entry is inserted at index 0, so the list ends in the reverse of
	 * server order, and the rank int after the status is read and discarded.
	 */
	public void getRankData(final Callback callback) {
		if (System.currentTimeMillis() - lastRankDataTime < 10 * 1000) {
			callback.callback(100 + 700);
			return;
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}
				DataInputStream input = null;
				HttpURLConnection conn = null;
				DataOutputStream out = null;
				try {
					conn = connect(getServerUrl(9));
					out = getDataOutputStream(conn);
					out.writeInt(-1);
					out.writeInt(1);
					out.writeInt(0);
					out.flush();
					input = getDataInputStream(conn);
					int status = input.readInt();

					if (status == 800) {
						input.readInt();
						int ssum = input.readInt();
						leaderboardBean.clear();
						Gdx.app.debug("lc2", "LSClient.getRankData()" + ssum);
						for (int i = 0; i < ssum; i++) {
							UserInfo info = (UserInfo) StreamUtils.read(input, UserInfo.class, ladderInfos);
							leaderboardBean.add(0, info);
						}

						UserInfo last = null;
						// Ties share the rank of the first entry in their run, and the next
						// distinct value skips ahead. For powers [90, 80, 80, 70] the ranks come
						// out 1, 2, 2, 4: at i=2 count becomes -1, so 3-1=2; at i=3 count resets,
						// giving 4.
						for (int i = 0, count = 0; i < leaderboardBean.size(); i++) {
							UserInfo info = leaderboardBean.get(i);
							info.user_global_rank = i + 1;
							if (last != null) {
								if (info.user_power == last.user_power) {
									count--;
									info.user_global_rank += count;
								} else {
									count = 0;
								}
							}
							// The player's own rank is taken from a case-insensitive nick match in
							// the list.
							if (info.user_nick.equalsIgnoreCase(user.user_nick)) {
								user.user_rank = info.user_global_rank;
							}
							last = info;
						}

						lastRankDataTime = System.currentTimeMillis();

						callback.callback(status);
					} else if (status == 801) {
						LSDefenseMain.instance.handler.showToast(Lan.ladderInfo[0]);
						callback.callback(status);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.callback(100 + 701);
				} finally {
					close(conn);
					close(out);
					close(input);
				}
			}
		});
		t.start();
	}

	/**
	 * Sends -1, 2 and the honour value. The rank read after the status is stored first and then
	 * overwritten if the player's nick appears in the list. Ties are handled as in getRankData,
	 * but compared on user_honor.
	 */
	public void getRankHonorData(final Callback callback) {
		if (System.currentTimeMillis() - lastRankHonorDataTime < 10 * 1000) {
			callback.callback(100 + 700);
			return;
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}
				DataInputStream input = null;
				HttpURLConnection conn = null;
				DataOutputStream out = null;
				try {
					conn = connect(getServerUrl(9));
					out = getDataOutputStream(conn);
					out.writeInt(-1);
					out.writeInt(2);
					out.writeInt(user.user_honor.getValue());
					out.flush();
					input = getDataInputStream(conn);
					int status = input.readInt();

					if (status == 800) {
						int myRank = input.readInt();
						user.user_honor_rank = myRank;
						int ssum = input.readInt();
						honorBean.clear();
						for (int i = 0; i < ssum; i++) {
							UserInfo info = (UserInfo) StreamUtils.read(input, UserInfo.class, ladderInfos);
							honorBean.add(0, info);
						}

						UserInfo last = null;
						for (int i = 0, count = 0; i < honorBean.size(); i++) {
							UserInfo info = honorBean.get(i);
							info.user_global_rank = i + 1;
							if (last != null) {
								if (info.user_honor == last.user_honor) {
									count--;
									info.user_global_rank += count;
								} else {
									count = 0;
								}
							}
							if (info.user_nick.equalsIgnoreCase(user.user_nick)) {
								user.user_honor_rank = info.user_global_rank;
							}
							last = info;
						}

						lastRankHonorDataTime = System.currentTimeMillis();

						callback.callback(status);
					} else if (status == 801) {
						LSDefenseMain.instance.handler.showToast(Lan.ladderInfo[0]);
						callback.callback(status);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.callback(100 + 701);
				} finally {
					close(conn);
					close(out);
					close(input);
				}
			}
		});
		t.start();
	}

	/**
	 * Returns the IP of the listed server whose id matches and, as a side effect, sets serverIP to
	 * it. With no match or no list it returns server_ip unchanged and leaves serverIP alone.
	 */
	public String getServer(String server_ip, int server_id) {
		if (serverList != null) {
			for (int i = 0; i < serverList.length; i++) {
				if (serverList[i].server_id == server_id) {
					serverIP = serverList[i].getServer_ip();
					return serverList[i].getServer_ip();
				}
			}
		}
		return server_ip;
	}

	/**
	 * Tile fetch with retries. The throttle applies only within 10 s and for the same server, and
	 * it reads currServer, which must already be set. On failure it calls itself with retryTime-1
	 * on a new thread, so retryTime n allows up to n+1 attempts; only the last failure reports 501
	 * to the callback.
	 */
	public void getTilesForce_V2(final Callback callback, final boolean resetTileForce, final int retryTime) {
		if (System.currentTimeMillis() - lastTileForceDataTime < 10 * 1000 && currServer.equals(lastRequestServer)) {
			callback.callback(100 + 400);
			return;
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}
				DataInputStream input = null;
				HttpURLConnection conn = null;
				DataOutputStream out = null;
				try {
					lastTileRequestSuccess = false;
					// resetTileForce swaps in an empty array both before the request and after a
					// failure, so no stale tiles survive either case.
					if (resetTileForce)
						tilesForce = new TileForces[60];
					conn = connect(getServerUrl(10));
					out = getDataOutputStream(conn);
					out.writeInt(user == null ? 0 : user.user_force);
					out.flush();
					input = getDataInputStream(conn);
					int status = input.readInt();
					if (status == 500) {
						int ssum = input.readInt();
						if (ssum > tilesForce.length)
							throw new IOException("too many tiles");
						for (int i = 0; i < ssum; i++) {
							TileForces tfs = (TileForces) StreamUtils.read(input, TileForces.class, sendForceVar2);
							tilesForce[i] = tfs;
							// A null tile raises an exception, which sends this attempt into the
							// retry path.
							if (tilesForce[i] == null)
								throw new Exception("contains null tile");
							// Avatars and images are prepared on this background thread as each
							// tile is read.
							tilesForce[i].saveAvatars();
							tilesForce[i].initImage();
						}
						lastTileForceDataTime = System.currentTimeMillis();
						lastRequestServer = currServer;
						lastTileRequestSuccess = true;
					}
					callback.callback(status);
				} catch (Exception e) {
					e.printStackTrace();
					if (resetTileForce)
						tilesForce = new TileForces[60];
					if (retryTime > 0) {
						getTilesForce_V2(callback, resetTileForce, retryTime - 1);
					} else {
						callback.callback(500 + 1);
					}
				} finally {
					close(conn);
					close(out);
					close(input);
				}
			}
		});
		t.start();
	}

	@Override
	public void init() {
		uploadArchive();
	}

	/**
	 * Shows the platform text prompt. Entered text goes to the Object overload of callback, and
	 * cancelling goes to the int overload with -1.
	 */
	public void input(String inputTip, String str, final Callback callback) {
		Gdx.app.getInput().getTextInput(new Input.TextInputListener() {
			@Override
			public void input(String text) {
				callback.callback(text);
			}

			@Override
			public void canceled() {
				callback.callback(-1);
			}
		}, inputTip, "", "");
	}

	/**
	 * Loads the anti-crack local record and handles four cases. No record: fetch base info only.
	 * Readable record with an account: get base info, then log in with the stored credentials and
	 * the MD5 of the avatar bytes. Readable record without an account: fetch base info and check
	 * the check-in reward. Record that fails isLegal: start a blank User, show a warning and make
	 * no request.
	 */
	public void loadUserData() {
		try {
			DataBase db = new DataBase("brivavan/littlecommander2/", Statics.levelRecUserInfo);
			db.setAntiCrack(true);
			if (!db.exists()) {
				onlyGetServerBaseInfo();
			} else if (db.isLegal()) {
				byte[] bytes = db.getCrackedRec();
				DataInputStream input = new DataInputStream(new ByteArrayInputStream(bytes));
				user = new User();
				user.read(input, false);
				cover.playBGM(user.user_force);
				if (!user.user_account.equals("")) {
					// Set before logging in, so a later presetValues(true) won't start
					// execAutoLogin as well.
					autoRegisterExecuted = true;
					getBaseInfo(false, new Callback() {
						@Override
						public void callback(int i) {
							if (i == 1000) {
								String avatarCRC = CatMD5.getMD5ofStr(cover.getAvatarByte());
								login(user.user_account, user.user_password, user.archive_no, avatarCRC, false,
										new Callback() {
											@Override
											public void callback(int i) {
												Gdx.app.debug("lc2", "login status=" + i);
												if (i == 100) {
													LSDefenseMain.instance.handler.showToast(Lan.loginInfo[0]);
												}
											}
										});
							} else if (i == 1001) {
								if (serverInfoUpdateRetryTime < 3) {
									getBaseInfo(false, this);
								}
							}
						}
					});
				} else {
					onlyGetServerBaseInfo();
					cover.checkCheckInReward();
				}
			} else {
				user = new User();
				LSDefenseCover.instance.handler.showToast(Lan.dontModifyArchive);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try block as well, so the gift check also happens after a load exception
		// if a user was created. It needs a user, a regular file at that external path, an untaken
		// gift and channel 0.
		boolean gifts2_lc1_exists = user != null
				&& Gdx.files.external("brivavan/littlecommander2/lc1_user_gift2").exists()
				&& !Gdx.files.external("brivavan/littlecommander2/lc1_user_gift2").isDirectory()
				&& !user.gift1Getted;
		if (gifts2_lc1_exists && LSDefenseCover.instance.handler.getChannel() == 0) {
			Gifts2_Commander1 gift2 = new Gifts2_Commander1();
			LSDefenseCover.notifications.add(gift2);
		}
	}

	/**
	 * Logs in and, on 100, reads the reply in order: UserInfo, archive length and bytes, avatar
	 * size and bytes, country infos, then key/values. The reads must stay in this order. An empty
	 * account reports 101 with a toast and sends nothing.
	 */
	public void login(final String account, final String password, final int archive_no, final String avatarCRC,
			final boolean showMsg, final Callback callback) {
		Gdx.app.debug("lc2", "登录账号: " + account + ", 于服务器：" + currServer + ", 本地存档号: " + archive_no + " Avatar:" + avatarCRC);
		System.out.println("服务器IP=" + serverIP);
		Thread t = new Thread(new Runnable() {
			public void run() {
				if (account.equals("")) {
					LSDefenseMain.instance.handler.showToast(Lan.loginInfo[3]);
					callback.callback(1 + 100);
					return;
				}
				DataInputStream input = null;
				DataOutputStream out = null;
				HttpURLConnection conn = null;

				while (!serverReturned) {
					sleep(100);
				}
				try {
					conn = connect(getServerUrl(2));
					out = getDataOutputStream(conn);
					out.writeUTF(account);
					out.writeUTF(password);
					out.writeInt(archive_no);
					out.writeUTF(avatarCRC);
					out.flush();
					input = getDataInputStream(conn);
					int status = input.readInt();
					if (status == 100) {
						userInfo = (UserInfo) StreamUtils.read(input, UserInfo.class);
						int len = input.readInt();
						// The server archive is used only when len is positive and no more than
						// available(); if parsing it fails, the existing user is kept.
						if ((len > 0) && (len <= input.available())) {
							Gdx.app.debug("lc2", "本地存档版本太低（" + archive_no + "），需要加载新存档！");
							byte[] bb = new byte[len];
							input.readFully(bb);
							User userok = new User();
							DataInputStream inputok = new DataInputStream(new ByteArrayInputStream(bb));
							try {
								userok.read(inputok, true);
								Gdx.app.debug("lc2", "存档加载完毕！");
								user = userok;
							} catch (Exception e) {
								e.printStackTrace();
								Gdx.app.debug("lc2", "存档加载异常！");
							}
						} else {
							Gdx.app.debug("lc2", "服务端没有存档记录或者版本过低！");
						}
						// Account and ladder fields from userInfo then override whatever the
						// archive held.
						if (user == null)
							user = new User();
						user.user_id = userInfo.user_id;
						user.user_account = userInfo.user_account;
						user.user_password = userInfo.user_password;
						user.user_email = userInfo.user_email;
						user.user_nick = userInfo.user_nick;
						user.user_force = userInfo.user_force;
						user.archive_no = userInfo.arvhive_no;
						user.ladderWin = userInfo.win_sum;
						user.ladderLose = userInfo.lose_sum;
						user.tileforce_reward_day = userInfo.tileforce_reward_day;
						cover.checkCheckInReward();

						int size = input.readInt();
						if (size > 0) {
							Gdx.app.debug("lc2", "有头像！");
							// The avatar overwrites avatar.jpg, and the texture is built on the
							// render thread because libGDX textures need the GL thread.
							byte[] bts = readBytes(input, size);

							FileHandle path = Gdx.files.external("brivavan/littlecommander2/");
							if (!path.exists()) {
								path.mkdirs();
							}
							path = Gdx.files.external("brivavan/littlecommander2/avatar.jpg");
							if (!path.exists()) {
								path.file().createNewFile();
							}
							OutputStream o = path.write(false);
							o.write(bts);
							o.close();
							Gdx.app.postRunnable(new Runnable() {
								public void run() {
									try {
										LSDefenseCover.instance.avatar = Image
												.createImage(new Texture(Gdx.files.external("brivavan/littlecommander2/avatar.jpg")));
									} catch (Exception e) {
									}
								}
							});
						}

						lastDayInfo = readCountryInfos(input);

						int ssum = input.readInt();
						values = new StaticKeyValues();
						values.maps.clear();
						for (int i = 0; i < ssum; i++) {
							String key = input.readUTF();
							String value = input.readUTF();
							values.maps.put(key, value);
						}
						checkSign();

						presetValues(false);

						Date now = new Date();
						// Whole days since the epoch, using 86400000 ms per day; for example
						// 172800000 ms gives day 2. The reward notice is queued at most once per
						// day value stored in tileforce_reward_day, and only when there are
						// country entries.
						int nowDays = (int) (System.currentTimeMillis() / 86400000);
						if (user.tileforce_reward_day < nowDays && lastDayInfo.length > 0) {
							user.tileforce_reward_day = nowDays;

							final CountryInfo info = new CountryInfo();
							LSClient.this.info = info;
							for (int i = 0; i < lastDayInfo.length; i++) {
								info.people0 += lastDayInfo[i].people0;
								info.people1 += lastDayInfo[i].people1;
								info.people2 += lastDayInfo[i].people2;
								info.tile_sum0 += lastDayInfo[i].tile_sum0;
								info.tile_sum1 += lastDayInfo[i].tile_sum1;
								info.tile_sum2 += lastDayInfo[i].tile_sum2;
							}
							if (info.tile_sum0 == 0)
								info.tile_sum0 = 1;
							if (info.people0 == 0)
								info.people0 = 1;
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									CountryRewardNotification n = new CountryRewardNotification(info);
									if (n.legal())
										LSDefenseCover.notifications.add(n);
								}
							});
						}

						if (showMsg) {
							LSDefenseMain.instance.handler.showToast(Lan.loginInfo[0]);
						}
						// 连接成功!
						userLogined = true;
					} else if (status == 101) {
						if (showMsg)
							LSDefenseMain.instance.handler.showToast(Lan.loginInfo[1]);
						userLogined = false;
					} else if (status == 102) {
						if (showMsg)
							LSDefenseMain.instance.handler.showToast(Lan.loginInfo[2]);
						userLogined = false;
					} else if (status == 103) {
						// For 103 the dialog is built on the render thread, and any choice in it
						// exits the app.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								cover.dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
									@Override
									public void callback(int selection) {
										Gdx.app.exit();
									}
								}, Lan.dialogTitle[0], "Please don't try to crack this game!", Lan.ok);
							}
						});
					}
					// The user record is saved locally after every status, including failures, as
					// long as a user exists.
					saveUserData(false);
					callback.callback(status);
				} catch (Exception e) {
					e.printStackTrace();
					// Exceptions report 102.
					callback.callback(2 + 100);
				} finally {
					close(conn);
					close(out);
					close(input);
				}
			}
		});
		t.start();
	}

	/**
	 * Applies the server key/values. On non-China channels it shows a non-empty announcement
	 * (literal "\n" escapes become line breaks, and "null" or "empty" count as none). It also sets
	 * the difficulty base (default 1.0), the upload intervals, the user's life bonuses and
	 * AUTO_REGISTER, which is forced true on desktop. autoRegisterExecuted makes execAutoLogin run
	 * at most once.
	 */
	protected void presetValues(boolean autoLogin) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				String loginMsg = LSClient.this.values.getStringValue("login_msg").replace("\\n", "\n");
				if (!LSDefenseMain.instance.isChinaChannel() && !loginMsg.equals("") && !loginMsg.equals("null")
						&& !loginMsg.equals("empty")) {
					LSDefenseCover.instance.dialog = Dialog.createDialog(null, null,
							"Announcement", loginMsg, "YES");
				}
			}
		});
		LevelData.baseDiffOrg = LSClient.this.values.getDoubleValue("diff_base_value", 1.0d);

		// The intervals are clamped to a floor of 600: a server value of 300 becomes 600, while
		// 900 is kept.
		LSClient.statistcsIntevalSecs = LSClient.this.values.getIntValue("archive_update_secs", 600);
		LSClient.archiveIntevalSecs = LSClient.this.values.getIntValue("userdata_update_secs", 600);
		if (LSClient.statistcsIntevalSecs < 600)
			LSClient.statistcsIntevalSecs = 600;
		if (LSClient.archiveIntevalSecs < 600)
			LSClient.archiveIntevalSecs = 600;

		if (user != null) {
			user.local_life_add = LSClient.this.values.getIntValue("local_life_add", 15);
			user.ladder_life_add = LSClient.this.values.getIntValue("ladder_life_add", 20);
			user.battle_life_add = LSClient.this.values.getIntValue("battle_life_add", 30);
		}

		Statics.AUTO_REGISTER = Tool.getProb(LSClient.this.values.getIntValue("auto_register_prob", 0), 100);
		if (Gdx.app.getType() == Application.ApplicationType.Desktop)
			Statics.AUTO_REGISTER = true;
		if (autoLogin) {
			if (Statics.AUTO_REGISTER && !autoRegisterExecuted) {
				autoRegisterExecuted = true;
				execAutoLogin();
			}
		}
	}

	/**
	 * Guards presetValues so that it starts execAutoLogin at most once.
	 */
	private boolean autoRegisterExecuted;

	/**
	 * Registers with the passport service first. Only a 200 there sets passportRegistered and goes
	 * on to _registerGame, with messages shown unless silence is set; any other passport code goes
	 * straight to the callback.
	 */
	public void register(final byte[] bytes, final Callback callback, final boolean silence, final boolean isAutoReg) {
		passportRegistered = false;
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				passportClient.register(user.user_account, user.user_password, user.user_email, user.user_nick,
						user.user_sex, user.user_imei, new Callback() {
							@Override
							public void callback(int i) {
								if (i == 200) {
									passportRegistered = true;
									_registerGame(bytes, !silence, isAutoReg, callback);
								} else {
									callback.callback(i);
								}
							}
						}, silence);
			}
		});
		t.start();
	}

	/**
	 * Sends the same request as _registerGame but skips the passport step, does not read a user_id
	 * back, and always shows the result toasts.
	 */
	public void registerDirectGameServer(final byte[] bytes, final Callback callback) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}
				DataInputStream input = null;
				HttpURLConnection conn = null;
				DataOutputStream out = null;
				try {
					conn = connect(getServerUrl(4));
					out = getDataOutputStream(conn);
					userInfo = new UserInfo();
					userInfo.loadInfoFrom(user);
					StreamUtils.write(out, userInfo, registerInfos);
					out.writeInt(bytes.length);
					out.write(bytes);
					out.flush();
					input = getDataInputStream(conn);
					int status = input.readInt();
					if (status == 200) {
						LSDefenseMain.instance.handler.showToast(Lan.registerInfo[0]);
						userLogined = true;
					} else if (status == 201) {
						LSDefenseMain.instance.handler.showToast(Lan.registerInfo[1]);
					} else if (status == 202) {
						LSDefenseMain.instance.handler.showToast(Lan.registerInfo[2]);
					} else if (status == 203) {
						LSDefenseMain.instance.handler.showToast(Lan.registerInfo[3]);
					}
					callback.callback(status);
				} catch (Exception e) {
					e.printStackTrace();
					callback.callback(2 + 100);
					LSDefenseMain.instance.handler.showToast(Lan.registerInfo[2]);
				} finally {
					close(conn);
					close(out);
					close(input);
				}
			}
		});
		t.start();
	}

	/**
	 * Writes user into the anti-crack local store. arrived=true also raises keyDataArrival, which
	 * makes uploadArchive upload early.
	 */
	public void saveUserData(boolean arrived) {
		Gdx.app.debug("lc2", "============玩家数据已经保存，位置：本地存储============");

		if (user != null) {
			DataBase db = new DataBase("brivavan/littlecommander2/", Statics.levelRecUserInfo);
			db.setAntiCrack(true);
			user.write(db);
			db.storeRec();
		}
		if (arrived) {
			setKeyDataArrival(arrived);
		}
	}

	/**
	 * The argument must not be null. The passport game id follows the chosen server, and serverIP
	 * switches only once a server-provided list exists.
	 */
	public void setCurrServer(ServerInfo svrInfo) {
		currServer = svrInfo;
		passportClient.setGameId(currServer.server_id);
		if (serverListUpdated) {
			serverIP = currServer.getServer_ip();
			Gdx.app.debug("lc2", "设置当前服务器【包括IP】：" + currServer);
		} else {
			Gdx.app.debug("lc2", "设置当前服务器：" + currServer);
		}
	}

	public void setKeyDataArrival(boolean keyDataArrival) {
		this.keyDataArrival = keyDataArrival;
	}

	/**
	 * Keeps the current server by id, switching to the matching entry of the new list so its
	 * fields refresh; if no id matches, currServer stays as it was. With no current server it
	 * picks index 1 for the China channel and index 0 otherwise, so the list needs enough entries.
	 */
	public void setServerList(ServerInfo[] serverList) {
		this.serverList = serverList;
		serverListUpdated = true;
		if (currServer != null) {
			for (int i = 0; i < serverList.length; i++) {
				if (currServer.server_id == serverList[i].server_id) {
					setCurrServer(serverList[i]);
					break;
				}
			}
		} else {
			if (LSDefenseMain.instance.isChinaChannel()) {
				setCurrServer(serverList[1]);
			} else {
				setCurrServer(serverList[0]);
			}
		}
	}

	/**
	 * Overwrites fields on the shared userInfo and sends only updateInfos. Statuses 300, 301, 302
	 * and 304 each show a toast, and an exception reports 302 with the failure toast.
	 */
	public void updateUserInfo(final int user_id, final String user_password, final String user_email,
			final String user_nick, final byte[] bytes, final Callback callback) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}
				DataInputStream input = null;
				HttpURLConnection conn = null;
				DataOutputStream out = null;
				try {
					conn = connect(getServerUrl(6));
					out = getDataOutputStream(conn);
					userInfo.user_id = user_id;
					userInfo.user_password = user_password;
					userInfo.user_email = user_email;
					userInfo.user_nick = user_nick;
					StreamUtils.write(out, userInfo, updateInfos);
					out.writeInt(bytes.length);
					out.write(bytes);
					out.flush();
					input = getDataInputStream(conn);
					int status = input.readInt();
					if (status == 300) {
						LSDefenseMain.instance.handler.showToast(Lan.changeInfo[0]);
					} else if (status == 301) {
						LSDefenseMain.instance.handler.showToast(Lan.changeInfo[1]);
					} else if (status == 302) {
						LSDefenseMain.instance.handler.showToast(Lan.changeInfo[2]);
					} else if (status == 304) {
						LSDefenseMain.instance.handler.showToast(Lan.changeInfo[3]);
					}
					callback.callback(status);
				} catch (Exception e) {
					e.printStackTrace();
					callback.callback(302);
					LSDefenseMain.instance.handler.showToast(Lan.changeInfo[2]);
				} finally {
					close(conn);
					close(out);
					close(input);
				}
			}
		});
		t.start();
	}

	/**
	 * Endless loop on one thread. It waits up to archiveIntevalSecs one second at a time, skips
	 * the cycle when there is no account or cover.state is 17 or 18, then posts the local record
	 * with user_id, archive_no and length. After that it sends the statistics fields.
	 */
	public void uploadArchive() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (true) {
					for (int i = 0; i < LSClient.archiveIntevalSecs; i++) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (keyDataArrival) {
							keyDataArrival = false;
							Gdx.app.debug("lc2", "发现关键数据");
							break;
						}
						// 不在主界面时重新计时
						if (!cover.game.currSubSys.equals(cover)) {
							// Setting -1 makes the loop's i++ bring i back to 0, so leaving the
							// cover screen restarts the full wait; 599 s in, the count starts
							// again at 0.
							i = -1;
						}
					}
					if (user == null || user.user_account.equals("") || cover.state == 18
							|| cover.state == 17) {
						keyDataArrival = false;
						continue;
					}
					while (!serverReturned) {
						sleep(100);
					}
					Gdx.app.debug("lc2", "准备上传存档！");
					// keyDataArrival was cleared when the wait broke, so this save is skipped only
					// if it was raised again in the meantime.
					if (!keyDataArrival) {
						saveUserData(false);
					}
					DataInputStream input = null;
					DataOutputStream out = null;
					HttpURLConnection conn = null;
					try {
						conn = null;
						out = null;
						input = null;
						DataBase db = new DataBase("brivavan/littlecommander2/", Statics.levelRecUserInfo);
						db.setAntiCrack(true);
						byte[] bytes = db.getCrackedRec();
						// With no stored record the cycle is skipped, including the statistics
						// upload.
						if (bytes == null) {
							keyDataArrival = false;
							continue;
						}
						conn = connect(getServerUrl(5));
						out = getDataOutputStream(conn);
						out.writeInt(user.user_id);
						out.writeInt(user.archive_no);
						out.writeInt(bytes.length);
						out.write(bytes);
						out.flush();
						input = getDataInputStream(conn);
						int status = input.readInt();
						if (status != 300) {
							failureSum++;
							// On any status other than 300, archive_no is lowered by one and the
							// record saved again.
							user.archive_no--;
							if (!keyDataArrival) {
								saveUserData(false);
							}
							Gdx.app.debug("lc2", "========上传存档失败！！！！" + status);
						} else {
							failureSum = 0;
							Gdx.app.debug("lc2", "========上传存档成功！！！！========最新版本号：" + user.archive_no);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						close(conn);
						close(out);
						close(input);
						keyDataArrival = false;
					}
					// The statistics upload runs after every archive attempt that got this far,
					// whether that attempt succeeded or not.
					Gdx.app.debug("lc2", "准备上传统计数据。");
					try {
						conn = connect(getServerUrl(7));
						out = getDataOutputStream(conn);
						userInfo.loadInfoFrom(user);
						StreamUtils.write(out, userInfo, updateDatas);
						out.flush();
						input = getDataInputStream(conn);
						int status = input.readInt();
						if (status == 300) {
							Gdx.app.debug("lc2", "上传统计数据成功。");
						} else {
							Gdx.app.debug("lc2", "上传统计数据失败。" + status);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						close(conn);
						close(out);
						close(input);
					}
				}
			}
		});
		t.start();
	}

	/**
	 * One-shot upload. It reports 300 without uploading when there is no account or cover.state is
	 * 17 or 18, returns without calling back when no record is stored, and reports 302 on
	 * exception. A rejection lowers archive_no but leaves failureSum unchanged.
	 */
	public void uploadArchiveImmediately(final Callback callback) {
		Gdx.app.debug("lc2", "准备上传存档：于" + currServer);
		Thread t = new Thread(new Runnable() {
			public void run() {
				if (user == null || user.user_account.equals("") || cover.state == 18
						|| cover.state == 17) {
					callback.callback(300);
					return;
				}
				while (!serverReturned) {
					sleep(100);
				}
				if (!keyDataArrival) {
					saveUserData(false);
				}
				DataInputStream input = null;
				HttpURLConnection conn = null;
				DataOutputStream out = null;
				try {
					conn = null;
					out = null;
					input = null;
					DataBase db = new DataBase("brivavan/littlecommander2/", Statics.levelRecUserInfo);
					db.setAntiCrack(true);
					byte[] bytes = db.getCrackedRec();
					if (bytes == null) {
						return;
					}
					conn = connect(getServerUrl(5));
					out = getDataOutputStream(conn);
					out.writeInt(user.user_id);
					out.writeInt(user.archive_no);
					out.writeInt(bytes.length);
					out.write(bytes);
					out.flush();
					input = getDataInputStream(conn);
					int status = input.readInt();
					if (status != 300) {
						user.archive_no--;
						if (!keyDataArrival) {
							saveUserData(false);
						}
						Gdx.app.debug("lc2", "========上传存档失败！！！！" + status);
						callback.callback(status);
					} else {
						failureSum = 0;
						Gdx.app.debug("lc2", "========上传存档成功！！！！========最新版本号：" + user.archive_no);
						callback.callback(status);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.callback(300 + 2);
				} finally {
					close(conn);
					close(out);
					close(input);
				}
			}
		});
		t.start();
	}

	/**
	 * Sends user_id, tile_id, force and power, then only prints the status; no callback is
	 * involved.
	 */
	public void uploadForce(final int tile_id, final float power) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}
				DataInputStream input = null;
				HttpURLConnection conn = null;
				DataOutputStream out = null;
				try {
					conn = connect(getServerUrl(0));
					out = getDataOutputStream(conn);
					out.writeInt(user.user_id);
					out.writeInt(tile_id);
					out.writeInt(user.user_force);
					out.writeFloat(power);
					out.flush();
					input = getDataInputStream(conn);
					int status = input.readInt();

					System.out.println("status=" + status);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					close(conn);
					close(out);
					close(input);
				}
			}
		});
		t.start();
	}
}
