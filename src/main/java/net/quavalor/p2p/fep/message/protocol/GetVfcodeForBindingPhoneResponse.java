/*
 * Response carrying only the "getVfcodeForBindingPhone" message id, set at construction.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetVfcodeForBindingPhoneResponse extends ResponseSupport {
    public GetVfcodeForBindingPhoneResponse() {
        setMessageId("getVfcodeForBindingPhone");
    }
}
