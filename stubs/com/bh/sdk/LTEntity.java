// Stand-in for the channel's login/pay SDK (sign-in and billing, not rebuilt): the signed-in account.
package com.bh.sdk;

public class LTEntity {
	private final String uid, channelid, token;
	public LTEntity(String uid, String channelid, String token) {
		this.uid = uid;
		this.channelid = channelid;
		this.token = token;
	}
	public String getUid() { return uid; }
	public String getChannelid() { return channelid; }
	public String getToken() { return token; }
}
