/*
 * Request message carrying only the "getUploadPic" message id, set at construction.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetUploadPicRequest extends RequestSupport {
    public GetUploadPicRequest(){
        setMessageId("getUploadPic");
    }

}
