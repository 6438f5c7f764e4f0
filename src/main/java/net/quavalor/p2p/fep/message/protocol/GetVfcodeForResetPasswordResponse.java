/*
 * Response carrying only the "getVfcodeForResetPassword" message id, set at construction.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetVfcodeForResetPasswordResponse extends ResponseSupport {
    public GetVfcodeForResetPasswordResponse() {
        setMessageId("getVfcodeForResetPassword");
    }
}
