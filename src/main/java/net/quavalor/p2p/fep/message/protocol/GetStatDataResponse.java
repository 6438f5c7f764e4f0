/*
 * Response message tagged at construction with "getstatdata", the same id its request uses.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetStatDataResponse extends ResponseSupport {
    public GetStatDataResponse(){
        setMessageId("getstatdata");
    }

}
