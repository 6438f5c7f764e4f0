/*
 * Request message carrying only the "getUserScore" message id, set at construction.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetUserScoreRequest extends RequestSupport {
    public GetUserScoreRequest(){
        setMessageId("getUserScore");
    }
}
