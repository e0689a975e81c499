/*
 * Request body pairing an identity card number with a ticket under the keys identityCard and
 * ticket; both start null and are set by void setters.
 */
package com.u51.android.u51usersdk.model.bean.risk.v2;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

public class IdentityCardRiskBodyV2 {

	@SerializedName("identityCard")
	@Encrypt
	private String identityCard = null;

	@SerializedName("ticket")
	private String ticket = null;

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	@Override
 	public String toString() {
		return "IdentityCardRiskBodyV2{" +
				"identityCard='" + identityCard + '\'' +
				", ticket='" + ticket + '\'' +
				'}';
	}
}
