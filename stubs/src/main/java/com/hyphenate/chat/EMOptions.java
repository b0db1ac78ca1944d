/* Stand-in for the Hyphenate (Easemob) IM SDK (not served): IM client options. */
package com.hyphenate.chat;

public class EMOptions {

    private boolean acceptInvitationAlways = true;
    private boolean requireAck;
    private boolean requireDeliveryAck;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }
}
