package com.brivavan.littlecommander2.entity;

import java.io.Serializable;

/**
 * One game server of the server list. StreamUtils sends and saves the public fields in name
 * order: server_id, server_ip, server_location, server_name, server_ping, server_status.
 */
public class ServerInfo implements Serializable {
	public int server_id;
	/**
	 * The strings start empty, so a new instance prints no "null" in toString.
	 */
	public String server_ip = "";
	/** "USA", "AISA", "CN", "JP" or "KO". */
	public String server_location = "";
	public String server_name = "";
	public int server_ping;
	/** Index into Lan.serverStatus. */
	public int server_status;

	public String getServer_ip() {
		return server_ip;
	}

	public void setServer_ip(String server_ip) {
		this.server_ip = server_ip;
	}

	@Override
	public String toString() {
		// Ping and status are not part of this text.
		return server_id + " " + server_name + " " + server_ip + " " + server_location;
	}
}
