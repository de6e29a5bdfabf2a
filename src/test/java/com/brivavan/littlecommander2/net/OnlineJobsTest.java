package com.brivavan.littlecommander2.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brivavan.GdxTest;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.coupon.CouponCallback;
import com.brivavan.coupon.CouponClient;
import com.brivavan.coupon.CouponNetClient;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CatMD5;
import com.brivavan.littlecommander2.ILSDefenseHandlerAdapter;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMain;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.def.ModuleBeans;
import com.brivavan.littlecommander2.entity.ServerInfo;
import com.brivavan.littlecommander2.lan.EN;
import com.brivavan.passport.PPNetClient;

/**
 * The online jobs through the game's own clients (LSClient, its PPClient, CouponClient) against the
 * server stand-in, stubs/server/StandInServer.java, run as its own program with a fresh state file.
 */
public class OnlineJobsTest {
	private static int port;
	private static LSClient client;
	private Process server;
	private File state;

	@BeforeClass
	public static void setUp() throws Exception {
		// A fresh home for each run, so no local archive is left from an earlier one.
		System.setProperty("user.home", Files.createTempDirectory("lc2-online").toString());
		port = usePort();
		client = GdxTest.gl(new Callable<LSClient>() {
			public LSClient call() {
				LSDefenseCover cover = newCover();
				cover.state = 1;
				return cover.client;
			}
		});
	}

	/**
	 * On the GL thread: the program's main object, the English texts and a module table of 141
	 * modules (no assets read), then a cover with its LSClient, as the program makes them.
	 */
	public static LSDefenseCover newCover() {
		new LSDefenseMain(new ILSDefenseHandlerAdapter());
		EN.init();
		// No tracks: the archive sets the music volume, as after initSound.
		MusicPlayer.init(new String[0]);
		ModuleBeans.datas = new ModuleBeans.ModuleBean[141];
		for (int i = 0; i < ModuleBeans.datas.length; i++) {
			ModuleBeans.datas[i] = new ModuleBeans.ModuleBean();
			ModuleBeans.datas[i].id = i;
			// Type = i / 20: modules 0 to 19 are type 0, and 139 is type 6.
			ModuleBeans.datas[i].type = i / 20;
			ModuleBeans.datas[i].price = new AntiCrackNum(100 + i);
		}
		LSDefenseCover cover = new LSDefenseCover(null);
		cover.client = new LSClient(cover);
		return cover;
	}

	@Before
	public void startServer() throws Exception {
		state = File.createTempFile("standin", ".properties");
		// Only a unique path is wanted. With the file deleted, the server starts with no saved
		// state.
		state.delete();
		start();
	}

	@After
	public void stopServer() throws Exception {
		if (server != null) {
			// Waits for the old process to end so that start() can bind the same port again.
			server.destroy();
			server.waitFor(10, TimeUnit.SECONDS);
		}
	}

	private void start() throws Exception {
		server = startStandIn(state, port);
	}

	/** Runs stubs/server/StandInServer.java with the state file and port, and waits until it listens. */
	public static Process startStandIn(File state, int port) throws Exception {
		// The running JDK's java launcher, given a .java file, runs it as a single-file source
		// program.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/StandInServer.java",
				state.getPath(), "" + port).redirectErrorStream(true).start();
		BufferedReader r = new BufferedReader(new InputStreamReader(server.getInputStream()));
		String line = r.readLine();
		// Error output is merged in, so a failed start shows its first line in this message.
		assertTrue("stand-in did not start: " + line, line != null && line.startsWith("stand-in server"));
		// Keep reading its output so that it never blocks on a full pipe.
		Thread t = new Thread(() -> {
			try {
				while (r.readLine() != null) {
				}
			} catch (Exception e) {
			}
		});
		// A daemon, so the reader never keeps the test JVM alive.
		t.setDaemon(true);
		t.start();
		return server;
	}

	/** A free port on 127.0.0.1, set in the clients' server paths instead of 8080, so that a stand-in already running here does not get in the way. */
	public static int usePort() throws Exception {
		// Port 0 lets the system pick a free port; it is released so that the server can bind it.
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = s.getLocalPort();
		s.close();
		// All three clients point to the same port and one server process.
		NetClient.serverPath = ":" + port + "/LittleCommanderServer/";
		PPNetClient.serverPath = ":" + port + "/CatUserServer/";
		CouponNetClient.serverPath = ":" + port + "/RedeemServer/";
		return port;
	}

	/** Runs a request and waits for the status its callback reports. */
	private interface Request {
		void send(Callback cb);
	}

	private static int call(Request r) throws Exception {
		final CompletableFuture<Integer> f = new CompletableFuture<Integer>();
		r.send(new Callback() {
			public void callback(int i) {
				f.complete(i);
			}
		});
		// The 60 s cap turns a callback that never comes into a failure, not a hang.
		return f.get(60, TimeUnit.SECONDS);
	}

	/** A local user that has taken today's check-in and country rewards (their notifications need the UI files). */
	private static User newUser() {
		User u = GdxTest.gl(new Callable<User>() {
			public User call() {
				return new User();
			}
		});
		rewardsTakenToday(u);
		return u;
	}

	private static void rewardsTakenToday(User u) {
		// Days since the epoch in UTC: 172800000 ms gives day 2.
		int today = (int) (System.currentTimeMillis() / 86400000L);
		u.lastCheckinTime = today;
		u.tileforce_reward_day = today;
	}

	/** A new commander as the registration screen fills it in, registered at the account server, then the game server. */
	private static User register(String account, String password, String nick, int mRank, int honor) throws Exception {
		User u = newUser();
		u.user_account = account;
		u.user_password = password;
		u.user_email = "auto@games.example";
		u.user_nick = nick;
		u.user_force = 1;
		u.user_m_rank = mRank;
		u.user_honor.setValue(honor);
		client.user = u;
		client.userLogined = false;
		assertEquals(200, call(cb -> client.register(new byte[8], cb, false, false)));
		return u;
	}

	private static String avatarCRC() {
		// The MD5 of the same eight zero bytes that register sends as the avatar.
		return CatMD5.getMD5ofStr(new byte[8]);
	}

	@Test
	public void registerThenLogInAgainAfterRestart() throws Exception {
		User u = register("rommel44", "secret", "Desert Fox", 0, 0);
		assertTrue(client.userLogined);
		int id = u.user_id;
		assertTrue(id > 0);

		// Both the server and the game start again: the account is read back from the stored state.
		stopServer();
		start();
		client.userLogined = false;
		client.user = newUser();
		// 101 is a wrong password and 100 is a login.
		assertEquals(101, call(cb -> client.login("rommel44", "wrong", 0, avatarCRC(), false, cb)));
		assertFalse(client.userLogined);
		assertEquals(100, call(cb -> client.login("rommel44", "secret", 0, avatarCRC(), false, cb)));
		assertTrue(client.userLogined);
		assertEquals(id, client.user.user_id);
		assertEquals("Desert Fox", client.user.user_nick);
		assertEquals(1, client.user.user_force);

		// The same account with another password is refused by the account server, a taken nick by the game server.
		client.user.user_password = "other";
		client.userLogined = false;
		// 201 means the account is known with another password, and 203 means the nick is taken.
		assertEquals(201, call(cb -> client.register(new byte[8], cb, true, false)));
		client.user.user_account = "guderian";
		client.user.user_password = "secret";
		assertEquals(203, call(cb -> client.register(new byte[8], cb, true, false)));
		assertFalse(client.userLogined);
	}

	@Test
	public void archiveUploadedAndRestored() throws Exception {
		User u = register("archivist", "pw1234", "Archivist", 0, 0);
		u.credits.setValue(43210);
		u.crystals.setValue(765);
		client.saveUserData(false);
		assertEquals(300, call(cb -> client.uploadArchiveImmediately(cb)));

		// Another device: a fresh local user with archive 0 gets the uploaded one.
		client.user = newUser();
		assertEquals(100, call(cb -> client.login("archivist", "pw1234", 0, avatarCRC(), false, cb)));
		assertNotSame(u, client.user);
		assertEquals(43210, client.user.credits.getIntValue());
		assertEquals(765, client.user.crystals.getIntValue());
		assertEquals("Archivist", client.user.user_nick);

		// A local archive as new as the uploaded one is kept.
		client.user.credits.setValue(1);
		int local = client.user.archive_no;
		// The local archive number is sent, so the server's copy is not newer and the local one
		// stays.
		assertEquals(100, call(cb -> client.login("archivist", "pw1234", local, avatarCRC(), false, cb)));
		assertEquals(1, client.user.credits.getIntValue());
	}

	@Test
	public void redeemCodeGivesItsRewardAndUnknownCodeIsRefused() throws Exception {
		CouponClient coupon = new CouponClient(23);
		final CompletableFuture<int[][]> ok = new CompletableFuture<int[][]>();
		final CompletableFuture<Integer> fail = new CompletableFuture<Integer>();
		CouponCallback cb = new CouponCallback() {
			public void onSuccess(int[] type, int[] value) {
				ok.complete(new int[][] { type, value });
			}

			public void onFail(int state) {
				fail.complete(state);
			}
		};
		coupon.checkCode("CAT", cb);
		int[][] reward = ok.get(60, TimeUnit.SECONDS);
		// Types and values pair up by index.
		assertArrayEquals(new int[] { 1, 0 }, reward[0]);
		assertArrayEquals(new int[] { 500, 50 }, reward[1]);
		coupon.checkCode("NO-SUCH-CODE", cb);
		assertEquals(101, (int) fail.get(60, TimeUnit.SECONDS));
	}

	@Test
	public void rankingsInTheOrderTheClientShows() throws Exception {
		// register replaces client.user each time, so the ranking calls below run as Charlie.
		register("cmdr_a", "pw", "Alpha", 2, 300);
		register("cmdr_b", "pw", "Bravo", 5, 100);
		User c = register("cmdr_c", "pw", "Charlie", 0, 200);

		assertEquals(800, call(cb -> client.getRankData(cb)));
		// Ordered by m_rank, highest first: Bravo 5, Alpha 2, Charlie 0.
		assertEquals("Bravo", client.leaderboardBean.get(0).user_nick);
		assertEquals("Alpha", client.leaderboardBean.get(1).user_nick);
		assertEquals("Charlie", client.leaderboardBean.get(2).user_nick);
		assertEquals(3, client.leaderboardBean.get(2).user_global_rank);
		assertEquals(3, c.user_rank);

		assertEquals(800, call(cb -> client.getRankHonorData(cb)));
		// Ordered by honour: Alpha 300, Charlie 200, Bravo 100, so Charlie is 2nd.
		assertEquals("Alpha", client.honorBean.get(0).user_nick);
		assertEquals("Charlie", client.honorBean.get(1).user_nick);
		assertEquals("Bravo", client.honorBean.get(2).user_nick);
		assertEquals(2, c.user_honor_rank);

		// The ladder: the others around the own power, each with its place.
		assertEquals(800, call(cb -> client.getLadderData(c.user_id, c.getPowerValue(), cb)));
		// Only the other two commanders are listed; the own entry is left out.
		assertEquals(2, client.ladderBean.size());
		assertEquals("Bravo", client.ladderBean.get(0).user_nick);
		assertEquals(1, client.ladderBean.get(0).user_global_rank);
		assertEquals(3, c.user_rank);
	}

	/** The chain SelectServerDialog runs to change server: upload, account-server auth, register there, log in. */
	private static void changeServer(ServerInfo to) throws Exception {
		assertEquals(300, call(cb -> client.uploadArchiveImmediately(cb)));
		client.passportClient.setGameId(to.server_id);
		assertEquals(100, call(cb -> client.passportClient.auth(client.user.user_account, client.user.user_password, cb)));
		// The reset clears the check-in marks, so they are set again. archive_no 0 lets the login
		// take the server's archive.
		client.user.resetData();
		rewardsTakenToday(client.user);
		client.user.archive_no = 0;
		client.setCurrServer(to);
		assertEquals(200, call(cb -> client._registerGame(new byte[8], false, false, cb)));
		client.saveUserData(false);
		assertEquals(100, call(cb -> client.login(client.user.user_account, client.user.user_password, 0, avatarCRC(), true, cb)));
	}

	@Test
	public void changingBackToAServerRestoresItsCommander() throws Exception {
		User u = register("traveller", "pw", "Traveller", 0, 0);
		int first = u.user_id;
		u.credits.setValue(4321);
		client.saveUserData(false);
		changeServer(client.serverList[1]);
		assertNotEquals(first, client.user.user_id);
		// The other server has its own commander, with a different id and credits.
		assertNotEquals(4321, client.user.credits.getIntValue());

		changeServer(client.serverList[0]);
		assertEquals(first, client.user.user_id);
		assertEquals(4321, client.user.credits.getIntValue());
		assertEquals(300, call(cb -> client.uploadArchiveImmediately(cb)));
	}

	@Test
	public void battleMapTakesTheAttackedTile() throws Exception {
		User u = register("attacker", "pw", "Attacker", 0, 0);
		client.uploadForce(5, 3f);
		// uploadForce takes no callback, so the pause gives it time to reach the server.
		Thread.sleep(2000);
		assertEquals(500, call(cb -> client.getTilesForce_V2(cb, true, 0)));
		assertEquals(0, client.tilesForce[0].force);
		assertEquals(2, client.tilesForce[2].force);
		assertEquals(5, client.tilesForce[5].id);
		assertEquals(u.user_force, client.tilesForce[5].force);
		assertEquals(3f, client.tilesForce[5].power1, 0f);
		assertEquals("Attacker", client.tilesForce[5].user_nick);
		// Tile 6 has no force, shown as -1.
		assertEquals(-1, client.tilesForce[6].force);
	}

	@Test
	public void stoppedServerLeavesTheCampaignPlayable() throws Exception {
		User u = register("offline1", "pw", "Offline", 0, 0);
		u.credits.setValue(999);
		client.saveUserData(false);
		stopServer();
		// Cleared so that the @After method does not stop the process a second time.
		server = null;

		client.userLogined = false;
		// With no server, login, upload and map fetch report 102, 302 and 501.
		assertEquals(102, call(cb -> client.login("offline1", "pw", 0, avatarCRC(), false, cb)));
		assertFalse(client.userLogined);
		assertEquals(302, call(cb -> client.uploadArchiveImmediately(cb)));
		assertEquals(501, call(cb -> client.getTilesForce_V2(cb, false, 0)));

		// The next start reads the local archive as before: the campaign goes on with it.
		client.user = null;
		GdxTest.gl(new Callable<Void>() {
			public Void call() {
				client.loadUserData();
				return null;
			}
		});
		assertEquals("offline1", client.user.user_account);
		assertEquals(999, client.user.credits.getIntValue());
		assertFalse(client.userLogined);
	}
}
