package sms;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /sms/send/ticket: the risk ticket whose mobile gets the code.
 */
public class TicketSmsBody {
    @SerializedName("ticket")
    private String ticket;

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
