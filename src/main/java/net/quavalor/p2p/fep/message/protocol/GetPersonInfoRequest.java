/*
 * Request message carrying only the "getPersonInfo" message id, set at construction.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetPersonInfoRequest extends RequestSupport {
    public GetPersonInfoRequest(){
        setMessageId("getPersonInfo");
    }

}
