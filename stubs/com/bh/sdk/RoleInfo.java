// Stand-in for the channel's login/pay SDK (sign-in and billing, not rebuilt): the player's role.
package com.bh.sdk;

public class RoleInfo {
	private String playerid, rolename, rolelevel, viplevel, serverid, servername, laborunion;
	public void setPlayerid(String v) { playerid = v; }
	public void setRolename(String v) { rolename = v; }
	public void setRolelevel(String v) { rolelevel = v; }
	public void setViplevel(String v) { viplevel = v; }
	public void setServerid(String v) { serverid = v; }
	public void setServername(String v) { servername = v; }
	public void setLaborunion(String v) { laborunion = v; }
	@Override
	public String toString() {
		return "playerid=" + playerid + " rolename=" + rolename + " rolelevel=" + rolelevel + " viplevel=" + viplevel
				+ " serverid=" + serverid + " servername=" + servername + " laborunion=" + laborunion;
	}
}
