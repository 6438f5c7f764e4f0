/*
 * Request message carrying only the "getPersonData" message id, set at construction.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetPersonDataRequest extends RequestSupport {
    public GetPersonDataRequest(){
        setMessageId("getPersonData");
    }
}
