/*
 * Runs one redemption of a fixed code for game id 0 and prints each granted item, or a connection
 * or invalid-code message.
 */
package com.brivavan.coupon;

public class CouponDemo {

	public static void main(String[] args) {
		
		new CouponClient(0).checkCode("CAT", new CouponCallback() {
			
			@Override
			public void onSuccess(int[] type, int[] value) {
				System.out.print("使用成功！增加");
				for (int i = 0; i < type.length; i++) {
					System.out.print("【游戏币" + type[i] + "数量" + value[i] + "】");
				}
				System.out.println();
			}
			
			@Override
			public void onFail(int state) {
				//get_coupon_fail_cant_connect网络问题或者域名解析不到服务器IP
				if (state == CouponClient.get_coupon_fail_cant_connect) {
					System.out.println("无法连接到服务器！请检查网络！");
				}else
					//get_coupon_fail优惠码无效
					System.out.println("激活码无效！");
			}
		});
		
	}
}
