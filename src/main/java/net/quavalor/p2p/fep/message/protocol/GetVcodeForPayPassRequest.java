/*
 * Request carrying only the "getVcodeForPayPass" id, with no phone number field of its own.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetVcodeForPayPassRequest extends RequestSupport {
    public GetVcodeForPayPassRequest(){
        setMessageId("getVcodeForPayPass");
    }
}
