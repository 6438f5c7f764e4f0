/*
 * Response carrying only the "getVfcodeForTradepass" message id, set at construction.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetVfcodeForTradepassResponse extends ResponseSupport {
    public GetVfcodeForTradepassResponse(){
        setMessageId("getVfcodeForTradepass");
    }
}
