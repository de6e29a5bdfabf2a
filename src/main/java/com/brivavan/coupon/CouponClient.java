/*
 * Redeems a coupon code for one game against the GetCoupon endpoint of the base class. checkCode
 * does all its work on a new thread. It waits until the base class has finished choosing a server,
 * then posts the code and game id. It reads a status and an item list from the buffered response
 * and reports through the callback on that same worker thread.
 */
package com.brivavan.coupon;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public class CouponClient extends CouponNetClient {
	/**
	 * Status codes from the server. The client sets 102 itself as the starting state, so onFail
	 * receives 102 when the request fails before any status is read.
	 */
	public static final int get_coupon_successful = 100;
	public static final int get_coupon_fail = 101;
	public static final int get_coupon_fail_cant_connect = 102;

	public int game_id;

	public CouponClient(int game_id) {
		super();
		this.game_id = game_id;
	}

	private void close(HttpURLConnection conn) {
		if (conn != null) {
			conn.disconnect();
		}
	}

	private void close(DataOutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void close(DataInputStream input) {
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void checkCode(final String game_coupon, final CouponCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Polls every 100 ms until the base class sets serverReturned. That happens at
				// construction in test mode, or after host probing ends.
				while (!serverReturned) {
					sleep(100);
				}
				DataOutputStream os = null;
				DataInputStream input = null;
				HttpURLConnection conn = null;
				int state = get_coupon_fail_cant_connect;
				try {
					conn = connect(getServerUrl(GetCoupon));
					os = getDataOutputStream(conn);
					// 传递优惠码，服务器端check这个码是否有效
					os.writeUTF(game_coupon);
					os.writeInt(game_id);
					os.flush();

					input = getDataInputStream(conn);
					// 返回优惠码是否有效 get_coupon_successful (返回的硬币礼物，包) /
					// get_coupon_fail
					state = input.readInt();
					if (state == get_coupon_successful) {
						int count = input.readInt();
						// Each item is two ints, 8 bytes, and the whole body is already in memory,
						// so available() is the count of unread bytes. With 20 bytes left at most
						// 2 items fit, so a count of 3 is rejected.
						if (count < 0 || count > input.available() / 8) {
							throw new IOException("Invalid coupon item count: " + count);
						}

						int[] type = new int[count];
						int[] value = new int[count];
						for (int i = 0; i < count; i++) {
							type[i] = input.readInt();
							value[i] = input.readInt();
						}

						callback.onSuccess(type, value);
					} else if (state == get_coupon_fail) {
						callback.onFail(state);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// state holds the last value read: 102 if connecting failed, or 100 if the
					// item count was rejected.
					callback.onFail(state);
				} finally {
					close(conn);
					close(os);
					close(input);
				}
			}
		}).start();
	}
}
