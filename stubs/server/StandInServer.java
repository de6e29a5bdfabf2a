/*
 * Stand-in for the four servers the game talks to, for runs and tests on this machine only:
 * the game server (/LittleCommanderServer/), the account ("passport") server (/CatUserServer/),
 * the redeem server (/RedeemServer/) and the remote-vars files (/gamevars/NAME.htm).
 * It listens on 127.0.0.1 only (port 8080, the port in the clients' serverPath) and answers in the
 * clients' wire formats (net/LSClient, passport/PPClient, coupon/CouponClient,
 * remote/servervars/RemoteClient, util/StreamUtils) from its own state, a small properties file
 * that it writes after each change and seeds on first start (redeem codes, key/values, vars files).
 * Its server list carries its own address. It never answers the "crack" status 103.
 *
 * Run: java stubs/server/StandInServer.java [state file, default stubs/server/state.properties] [port]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Properties;
import java.util.TreeMap;

public class StandInServer {
	static final String HOST = "127.0.0.1";

	/** The public fields of entity.UserInfo with their wire types; a TreeMap keeps StreamUtils' name order. */
	static final TreeMap<String, Character> TYPES = new TreeMap<String, Character>();
	static {
		String[] f = { "arvhive_no:i", "credits:i", "crystals:i", "curr_reward:i", "kill_total:i", "last_checkin_time:i",
				"lose_sum:i", "medal_unlock:i", "score_total:l", "tileforce_reward_day:i", "user_account:s", "user_email:s",
				"user_force:i", "user_global_rank:i", "user_honor:i", "user_id:i", "user_imei:s", "user_m_rank:i",
				"user_nick:s", "user_password:s", "user_power:i", "user_sex:i", "win_sum:i" };
		for (String s : f)
			TYPES.put(s.substring(0, s.indexOf(':')), s.charAt(s.length() - 1));
	}
	/** The name lists of LSClient: registerInfos, updateDatas, ladderInfos. */
	static final String[] REGISTER = { "user_id", "user_account", "user_password", "user_email", "user_nick", "user_sex",
			"user_imei", "user_force", "user_power", "user_honor", "user_m_rank", "win_sum", "lose_sum", "kill_total",
			"score_total", "medal_unlock", "credits", "crystals", "curr_reward", "last_checkin_time", "arvhive_no",
			"tileforce_reward_day" };
	static final String[] DATAS = { "user_id", "user_force", "user_power", "user_honor", "user_m_rank", "win_sum",
			"lose_sum", "kill_total", "score_total", "medal_unlock", "credits", "crystals", "curr_reward",
			"last_checkin_time", "tileforce_reward_day" };
	static final String[] LADDER = { "user_nick", "user_force", "user_m_rank", "user_honor", "win_sum", "lose_sum",
			"kill_total", "user_power", "medal_unlock", "user_global_rank" };
	static final int TILES = 60;

	static Properties state = new Properties();
	static File file;

	public static void main(String[] args) throws Exception {
		file = new File(args.length > 0 ? args[0] : "stubs/server/state.properties");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				state.load(in);
			}
		} else {
			seed();
			save();
		}
		// One dispatcher thread: requests are handled one at a time, so the state needs no locks.
		HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
		server.createContext("/", StandInServer::handle);
		server.start();
		System.out.println("stand-in server on http://" + HOST + ":" + port + "/, state " + file);
	}

	static void seed() {
		state.setProperty("next_user_id", "1");
		for (int i = 0; i < TILES; i++)
			state.setProperty("tile." + i, (i < 3 ? i : -1) + ",0,0,0,0");
		// Redeem codes: code = type:value,... (type 1 credits, 0 crystals).
		state.setProperty("coupon.CAT", "1:500,0:50");
		state.setProperty("coupon.CREDITS1000", "1:1000");
		state.setProperty("coupon.CRYSTALS100", "0:100");
		String[] kv = { "battle_base_value", "0.07", "ladder_base_value", "0.001", "honor_credits_value", "10",
				"honor_crsytal_value", "1", "tile_credit_value", "1", "tile_crystal_value", "0.1", "force_add_base", "1",
				"diff_base_value", "1.0", "default_force", "2", "login_msg", "empty" };
		for (int i = 0; i < kv.length; i += 2)
			state.setProperty("kv." + kv[i], kv[i + 1]);
		state.setProperty("server.20001", "Clash of Powers,USA,0");
		state.setProperty("server.20002", "\u4e16\u754c\u722d\u9738,CN,0");
		// Remote vars files, served as key=value lines ended by CRLF.
		state.setProperty("gamevars.lc2.htm", "menu_redeem=15\r\nmenu_redeem_cn=16\r\n");
		state.setProperty("gamevars.guoneidanji.htm", "zhihuiguan1=true\r\n");
	}

	static void save() throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			state.store(out, "state of stubs/server/StandInServer.java");
		}
	}

	static void handle(HttpExchange ex) throws IOException {
		byte[] reply;
		try {
			String path = ex.getRequestURI().getPath();
			DataInputStream in = new DataInputStream(ex.getRequestBody());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (path.startsWith("/gamevars/")) {
				String text = state.getProperty("gamevars." + name);
				if (text == null) {
					send(ex, 404, new byte[0]);
					return;
				}
				out.write(text.getBytes("UTF-8"));
			} else if (path.startsWith("/LittleCommanderServer/")) {
				game(name, in, out);
			} else if (path.startsWith("/CatUserServer/")) {
				passport(name, in, out);
			} else if (path.startsWith("/RedeemServer/") && name.equals("GetCoupon")) {
				coupon(in, out);
			} else {
				send(ex, 404, new byte[0]);
				return;
			}
			out.flush();
			reply = bytes.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, new byte[0]);
			return;
		}
		send(ex, 200, reply);
	}

	static void send(HttpExchange ex, int code, byte[] body) throws IOException {
		System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + code + " " + body.length);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			ex.getResponseBody().write(body);
		ex.close();
	}

	// ------------------------------------------------------------------------------ game server

	static void game(String name, DataInputStream in, DataOutputStream out) throws IOException {
		switch (name) {
		case "GetStaticKeyValues": {
			in.readUTF();
			out.writeInt(1000);
			writeCountryAndValues(out);
			String[] ids = { "20001", "20002" };
			out.writeInt(ids.length);
			for (String id : ids) {
				String[] s = state.getProperty("server." + id).split(",");
				// ServerInfo in name order: server_id, server_ip, server_location, server_name, server_ping, server_status
				out.writeInt(Integer.parseInt(id));
				out.writeUTF(HOST);
				out.writeUTF(s[1]);
				out.writeUTF(s[0]);
				out.writeInt(0);
				out.writeInt(Integer.parseInt(s[2]));
			}
			break;
		}
		case "Login": {
			String account = in.readUTF();
			String password = in.readUTF();
			int archiveNo = in.readInt();
			String avatarCRC = in.readUTF();
			int id = findUser("user_account", account, world(account));
			if (id == 0 || !get(id, "user_password").equals(password)) {
				out.writeInt(101);
				break;
			}
			out.writeInt(100);
			writeFields(out, id, TYPES.keySet().toArray(new String[0]));
			byte[] archive = blob(id, "archive");
			if (archive.length > 0 && num(id, "arvhive_no") > archiveNo) {
				out.writeInt(archive.length);
				out.write(archive);
			} else {
				out.writeInt(0);
			}
			byte[] avatar = blob(id, "avatar");
			if (avatar.length > 8 && !md5(avatar).equalsIgnoreCase(avatarCRC)) {
				out.writeInt(avatar.length);
				out.write(avatar);
			} else {
				out.writeInt(0);
			}
			writeCountryAndValues(out);
			break;
		}
		case "Register": {
			TreeMap<String, String> f = readFields(in, REGISTER);
			byte[] avatar = readBlob(in);
			String account = f.get("user_account");
			int world = world(account);
			int known = findUser("user_account", account, world);
			if (known != 0) {
				// The account comes back to a server where it has a commander (the account server has just
				// taken its password): that commander is its own again, and the login that follows gives back its archive.
				out.writeInt(200);
				out.writeInt(known);
			} else if (findUser("user_nick", f.get("user_nick"), world) != 0) {
				out.writeInt(203);
				out.writeInt(0);
			} else {
				int id = Integer.parseInt(state.getProperty("next_user_id"));
				state.setProperty("next_user_id", "" + (id + 1));
				f.put("user_id", "" + id);
				f.put("world", "" + world);
				putAll(id, f);
				putBlob(id, "avatar", avatar);
				save();
				out.writeInt(200);
				out.writeInt(id);
			}
			break;
		}
		case "UpdateArchive": {
			int id = in.readInt();
			int archiveNo = in.readInt();
			byte[] archive = readBlob(in);
			if (!exists(id)) {
				out.writeInt(301);
				break;
			}
			put(id, "arvhive_no", "" + archiveNo);
			putBlob(id, "archive", archive);
			save();
			out.writeInt(300);
			break;
		}
		case "UpdateUserData": {
			TreeMap<String, String> f = readFields(in, DATAS);
			int id = Integer.parseInt(f.get("user_id"));
			if (!exists(id)) {
				out.writeInt(301);
				break;
			}
			putAll(id, f);
			save();
			out.writeInt(300);
			break;
		}
		case "UpdateUserInfo": {
			int id = in.readInt();
			String password = in.readUTF();
			String email = in.readUTF();
			String nick = in.readUTF();
			byte[] avatar = readBlob(in);
			if (!exists(id)) {
				out.writeInt(301);
				break;
			}
			int other = findUser("user_nick", nick, (int) num(id, "world"));
			if (other != 0 && other != id) {
				out.writeInt(304);
				break;
			}
			put(id, "user_password", password);
			put(id, "user_email", email);
			put(id, "user_nick", nick);
			putBlob(id, "avatar", avatar);
			// The account server keeps the same account, so its password follows.
			String account = get(id, "user_account");
			if (state.getProperty("account." + account + ".password") != null) {
				state.setProperty("account." + account + ".password", password);
				state.setProperty("account." + account + ".email", email);
				state.setProperty("account." + account + ".nick", nick);
			}
			save();
			out.writeInt(300);
			break;
		}
		case "Rankings_V2": {
			int userId = in.readInt();
			int type = in.readInt();
			int value = in.readInt();
			final String key = type == 2 ? "user_honor" : "user_power";
			ArrayList<Integer> all = users();
			all.sort(Comparator.comparingLong((Integer id) -> -num(id, key)).thenComparingInt(id -> id));
			int myRank = 0;
			for (int id : all)
				if (num(id, key) > value)
					myRank++;
			ArrayList<Integer> list = new ArrayList<Integer>();
			if (type == 0) {
				// The players around the given power, best first, with their place in the whole ladder.
				int from = Math.max(0, myRank - 10);
				for (int i = from; i < all.size() && i < myRank + 10; i++)
					list.add(all.get(i));
			} else {
				// The top players, sent worst first: the client reverses the list.
				for (int i = Math.min(all.size(), 50) - 1; i >= 0; i--)
					list.add(all.get(i));
			}
			out.writeInt(800);
			// The own place counted from 1, as the client counts the leaderboard's places.
			out.writeInt(myRank + 1);
			out.writeInt(list.size());
			for (int id : list) {
				put(id, "user_global_rank", "" + (all.indexOf(id) + 1));
				writeFields(out, id, LADDER);
			}
			break;
		}
		case "Forces":
		case "Forces_V2": {
			in.readInt();
			out.writeInt(500);
			out.writeInt(TILES);
			for (int i = 0; i < TILES; i++) {
				String[] t = state.getProperty("tile." + i).split(",");
				int lord = Integer.parseInt(t[4]);
				// TileForces fields: force, id, power0, power1, power2 (+ user_avatar, user_id, user_nick for V2)
				out.writeInt(Integer.parseInt(t[0]));
				out.writeInt(i);
				for (int p = 1; p <= 3; p++)
					out.writeFloat(Float.parseFloat(t[p]));
				if (name.equals("Forces_V2")) {
					byte[] avatar = exists(lord) ? blob(lord, "avatar") : new byte[0];
					out.writeInt(avatar.length);
					out.write(avatar);
					out.writeInt(lord);
					out.writeUTF(exists(lord) ? get(lord, "user_nick") : "");
				}
			}
			break;
		}
		case "ForcePowerUp": {
			int id = in.readInt();
			int tile = in.readInt();
			int force = in.readInt();
			float power = in.readFloat();
			if (tile < 0 || tile >= TILES || force < 0 || force > 2) {
				out.writeInt(501);
				break;
			}
			String[] t = state.getProperty("tile." + tile).split(",");
			float[] p = { Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3]) };
			p[force] += power;
			String owner = t[0];
			String lord = t[4];
			// The force with the most power holds the tile; its lord is the player who raised it last.
			if (p[force] > p[(force + 1) % 3] && p[force] > p[(force + 2) % 3]) {
				owner = "" + force;
				lord = "" + id;
			}
			state.setProperty("tile." + tile, owner + "," + p[0] + "," + p[1] + "," + p[2] + "," + lord);
			save();
			out.writeInt(500);
			break;
		}
		default:
			throw new IOException("unknown request " + name);
		}
	}

	/** CountryInfo list (one entry: players and tiles per force), then the key/values. */
	static void writeCountryAndValues(DataOutputStream out) throws IOException {
		int[] people = new int[3], tiles = new int[3];
		for (int id : users()) {
			int f = (int) num(id, "user_force");
			if (f >= 0 && f < 3)
				people[f]++;
		}
		for (int i = 0; i < TILES; i++) {
			int f = Integer.parseInt(state.getProperty("tile." + i).split(",")[0]);
			if (f >= 0 && f < 3)
				tiles[f]++;
		}
		out.writeInt(1);
		// CountryInfo in name order: people0..2, tile_sum0..2
		for (int v : people)
			out.writeInt(Math.max(1, v));
		for (int v : tiles)
			out.writeInt(Math.max(1, v));
		ArrayList<String> keys = new ArrayList<String>();
		for (String k : state.stringPropertyNames())
			if (k.startsWith("kv."))
				keys.add(k);
		out.writeInt(keys.size());
		for (String k : keys) {
			out.writeUTF(k.substring(3));
			out.writeUTF(state.getProperty(k));
		}
	}

	// --------------------------------------------------------------------------- account server

	static void passport(String name, DataInputStream in, DataOutputStream out) throws IOException {
		switch (name) {
		case "Login": {
			String account = in.readUTF();
			String password = in.readUTF();
			int gameId = in.readInt();
			if (!password.equals(state.getProperty("account." + account + ".password"))) {
				out.writeInt(101);
				break;
			}
			// The account now plays on this game server.
			state.setProperty("account." + account + ".game_id", "" + gameId);
			save();
			out.writeInt(100);
			break;
		}
		case "Register": {
			int gameId = in.readInt();
			String account = in.readUTF();
			String password = in.readUTF();
			String email = in.readUTF();
			String nick = in.readUTF();
			int sex = in.readInt();
			String imei = in.readUTF();
			String known = state.getProperty("account." + account + ".password");
			// The same account and password again is accepted, so that a failed game registration can be retried.
			if (known != null && !known.equals(password)) {
				out.writeInt(201);
				break;
			}
			String p = "account." + account + ".";
			putAccount(p, password, email, nick, sex);
			state.setProperty(p + "imei", imei);
			state.setProperty(p + "game_id", "" + gameId);
			save();
			out.writeInt(200);
			break;
		}
		case "UpdateUserInfo": {
			String account = in.readUTF();
			String oldPassword = in.readUTF();
			String password = in.readUTF();
			String email = in.readUTF();
			String nick = in.readUTF();
			int sex = in.readInt();
			String p = "account." + account + ".";
			if (!oldPassword.equals(state.getProperty(p + "password"))) {
				out.writeInt(301);
				break;
			}
			putAccount(p, password, email, nick, sex);
			save();
			out.writeInt(300);
			break;
		}
		default:
			throw new IOException("unknown request " + name);
		}
	}

	/** The fields that registering and updating an account both set, under the account's prefix p. */
	static void putAccount(String p, String password, String email, String nick, int sex) {
		state.setProperty(p + "password", password);
		state.setProperty(p + "email", email);
		state.setProperty(p + "nick", nick);
		state.setProperty(p + "sex", "" + sex);
	}

	/** The game server an account plays on: the one it last registered or logged in with at the account server. */
	static int world(String account) {
		return Integer.parseInt(state.getProperty("account." + account + ".game_id", "20001"));
	}

	// ---------------------------------------------------------------------------- redeem server

	static void coupon(DataInputStream in, DataOutputStream out) throws IOException {
		String code = in.readUTF();
		in.readInt();
		String items = state.getProperty("coupon." + code);
		if (items == null) {
			out.writeInt(101);
			return;
		}
		String[] list = items.split(",");
		out.writeInt(100);
		out.writeInt(list.length);
		for (String item : list) {
			String[] tv = item.split(":");
			out.writeInt(Integer.parseInt(tv[0]));
			out.writeInt(Integer.parseInt(tv[1]));
		}
	}

	// ------------------------------------------------------------------------------------ state

	static ArrayList<Integer> users() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		int next = Integer.parseInt(state.getProperty("next_user_id"));
		for (int id = 1; id < next; id++)
			if (exists(id))
				ids.add(id);
		return ids;
	}

	static int findUser(String field, String value, int world) {
		for (int id : users())
			if (get(id, field).equalsIgnoreCase(value) && num(id, "world") == world)
				return id;
		return 0;
	}

	static boolean exists(int id) {
		return state.getProperty("user." + id + ".user_account") != null;
	}

	static String get(int id, String field) {
		return state.getProperty("user." + id + "." + field, "");
	}

	static long num(int id, String field) {
		String v = get(id, field);
		return v.isEmpty() ? 0 : Long.parseLong(v);
	}

	static void put(int id, String field, String value) {
		state.setProperty("user." + id + "." + field, value);
	}

	static void putAll(int id, TreeMap<String, String> fields) {
		for (String k : fields.keySet())
			put(id, k, fields.get(k));
	}

	static byte[] blob(int id, String field) {
		return Base64.getDecoder().decode(get(id, field));
	}

	static void putBlob(int id, String field, byte[] data) {
		put(id, field, Base64.getEncoder().encodeToString(data));
	}

	static byte[] readBlob(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return b;
	}

	static TreeMap<String, String> readFields(DataInputStream in, String[] names) throws IOException {
		TreeMap<String, String> f = new TreeMap<String, String>();
		for (String n : names) {
			char t = TYPES.get(n);
			f.put(n, t == 's' ? in.readUTF() : t == 'l' ? "" + in.readLong() : "" + in.readInt());
		}
		return f;
	}

	static void writeFields(DataOutputStream out, int id, String[] names) throws IOException {
		for (String n : names) {
			char t = TYPES.get(n);
			if (t == 's')
				out.writeUTF(get(id, n));
			else if (t == 'l')
				out.writeLong(num(id, n));
			else
				out.writeInt((int) num(id, n));
		}
	}

	static String md5(byte[] data) throws IOException {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
