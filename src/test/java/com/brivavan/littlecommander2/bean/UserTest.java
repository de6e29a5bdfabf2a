/*
 * Checks the local user archive and the name filter on the desktop backend. A single LSClient,
 * built once on the GL thread through OnlineJobsTest.newCover, is shared by both tests. The
 * archive test fills a User and a ServerInfo and saves them through the client. It then clears the
 * client's server and reads the stored record back directly through DataBase into a new User. It
 * compares every field and expects client.currServer to hold the saved server again. The name test
 * only calls User's account and nick checks.
 */
package com.brivavan.littlecommander2.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brivavan.GdxTest;
import com.brivavan.coupon.CouponNetClient;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.littlecommander2.Statics;
import com.brivavan.littlecommander2.entity.ServerInfo;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.net.NetClient;
import com.brivavan.littlecommander2.net.OnlineJobsTest;
import com.brivavan.passport.PPNetClient;

/**
 * The user archive: saved by LSClient.saveUserData and read back the way LSClient.loadUserData
 * reads it, and the name rules that User applies before an account or nick is sent.
 */
public class UserTest {
	private static LSClient client;

	/**
	 * Runs once before both tests, so user.home must point at the temp folder before any archive
	 * is written or read.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		// The archive goes to the external storage, which the desktop backend puts in user.home.
		System.setProperty("user.home", Files.createTempDirectory("lc2-user").toString());
		// No server lookups: the clients stay on the loopback address and no request is made.
		NetClient.serverDomain = new String[0];
		NetClient.serverIP = "127.0.0.1";
		PPNetClient.testServer = true;
		CouponNetClient.testServer = true;
		// newCover builds the module table of 141 entries with type i / 20, which is why
		// modules[139] exists here.
		client = GdxTest.gl(new Callable<LSClient>() {
			public LSClient call() {
				return OnlineJobsTest.newCover().client;
			}
		});
	}

	@Test
	public void archiveKeepsModulesServerAndCounters() throws Exception {
		User read = GdxTest.gl(new Callable<User>() {
			public User call() throws Exception {
				User u = new User();
				u.user_nick = "Rommel";
				u.credits.setValue(12345);
				u.crystals.setValue(678);
				u.user_honor.setValue(4321);
				u.commanderUsedStars[2].setValue(7);
				u.endlessSum[59].setValue(150);
				// The value is above the int range, so this checks that allScore survives the save
				// and read as a long.
				u.allScore.setValue(9876543210L);
				u.modules[0].sum.setValue(3);
				u.modules[139].sum.setValue(2);
				ServerInfo s = new ServerInfo();
				s.server_id = 20002;
				s.server_name = "世界爭霸";
				s.setServer_ip("127.0.0.1");
				s.server_location = "CN";
				s.server_ping = 200;
				s.server_status = 3;
				client.user = u;
				client.setCurrServer(s);
				client.saveUserData(false);

				// As at start-up: no server yet, the archive brings it back.
				client.currServer = null;
				// Opens the same record the save wrote; anti-crack is switched on before isLegal
				// and getCrackedRec read the protected form.
				DataBase db = new DataBase("brivavan/littlecommander2/", Statics.levelRecUserInfo);
				db.setAntiCrack(true);
				assertTrue(db.isLegal());
				User r = new User();
				r.read(new DataInputStream(new ByteArrayInputStream(db.getCrackedRec())), false);
				return r;
			}
		});
		assertEquals("Rommel", read.user_nick);
		assertEquals(12345, read.credits.getIntValue());
		assertEquals(678, read.crystals.getIntValue());
		assertEquals(4321, read.user_honor.getValue());
		assertEquals(7, read.commanderUsedStars[2].getValue());
		assertEquals(150, read.endlessSum[59].getValue());
		assertEquals(9876543210L, read.allScore.getValue());
		assertEquals(3, read.modules[0].sum.getValue());
		assertEquals(2, read.modules[139].sum.getValue());
		// A module never set reads back as 0.
		assertEquals(0, read.modules[1].sum.getValue());
		assertEquals(139, read.modules[139].id);
		// Worked number: module 139 has type 139 / 20 = 6 in the table newCover built.
		assertEquals(6, read.modules[139].moduleBean.type);

		// currServer was set to null before the read, so these values can only come back from the
		// archive.
		ServerInfo s = client.currServer;
		assertNotSame(read, client.user);
		assertEquals(20002, s.server_id);
		assertEquals("世界爭霸", s.server_name);
		assertEquals("127.0.0.1", s.getServer_ip());
		assertEquals("CN", s.server_location);
		assertEquals(200, s.server_ping);
		assertEquals(3, s.server_status);
	}

	@Test
	public void filteredNamesAreRefused() throws Exception {
		User u = GdxTest.gl(new Callable<User>() {
			public User call() {
				return new User();
			}
		});
		// Ordinary names pass, including an underscore, digits and a space. Names the filter
		// matches are refused, for accounts and nicks alike.
		assertTrue(u.accLegal("rommel_44"));
		assertTrue(u.nickLegal("Desert Fox"));
		assertFalse(u.accLegal("Admin007"));
		assertFalse(u.nickLegal("GM"));
		assertFalse(u.nickLegal("官方客服"));
	}
}
