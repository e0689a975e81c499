/*
 * Request body pairing an Integer livingResult with a ticket; both start null.
 */
package com.u51.android.u51usersdk.model.bean.risk.v2;

import com.google.gson.annotations.SerializedName;

public class RiskLivingBodyV2 {

	@SerializedName("livingResult")
	private Integer livingResult = null;

	@SerializedName("ticket")
	private String ticket = null;

	/**
	 * Returns this, but setTicket returns void, so setTicket must come last in a chain.
	 */
	public RiskLivingBodyV2 setLivingResult(Integer livingResult) {
		this.livingResult = livingResult;
		return this;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	@Override
	public String toString() {
		return "RiskLivingBodyV2{" +
				"livingResult=" + livingResult +
				", ticket='" + ticket + '\'' +
				'}';
	}
}
